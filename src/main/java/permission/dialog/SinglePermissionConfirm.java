/*
 * Listener for the single-permission dialog. It keeps the helper, the requestType key into
 * PermissionHelper.permissionTypes and the callback, and on confirm hands them to
 * onSingleConfirmed, which requests that one permission; cancel is passed to
 * PermissionCancelHandler.
 */
package permission.dialog;

import android.app.Dialog;

import com.fenvolin.xixianbus.common.utils.permission.PermissionCornerDialog;

import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback;
import app.media.common.util.system.permission.PermissionCancelHandler;

/**
 * 单个权限申请弹框的监听
 */
public final class SinglePermissionConfirm implements PermissionCornerDialog.PermissionDialogListener {
    public final PermissionHelper presenter;
    /**
     * Must be a key in permissionTypes, since the request looks up the permission string by it.
     */
    public final int requestType;
    public final PermissionCallback callback;

    public SinglePermissionConfirm(PermissionHelper presenter, int requestType, PermissionCallback callback) {
        this.presenter = presenter;
        this.requestType = requestType;
        this.callback = callback;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        presenter.onSingleConfirmed(this.requestType, this.callback, dialog);
    }

    @Override
    public void onCancel() {
        PermissionCancelHandler.handle(this);
    }
}
