/*
 * Listener for the dialog that asks for several permissions at once. It stores the helper, the
 * permission strings and the callback, and on confirm passes them to
 * PermissionHelper.onMultiConfirmed, which starts one request for all of them; cancel goes to
 * PermissionCancelHandler.
 */
package permission.dialog;

import android.app.Dialog;

import com.fenvolin.xixianbus.common.utils.permission.PermissionCornerDialog;

import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback;
import app.media.common.util.system.permission.PermissionCancelHandler;

import java.util.ArrayList;

/**
 * 多个权限申请弹框的监听
 */
public final class MultiPermissionConfirm implements PermissionCornerDialog.PermissionDialogListener {
    public final PermissionHelper presenter;
    /**
     * Raw list; PermissionHelper fills it with permission strings and later turns it into a
     * String[] for the request.
     */
    public final ArrayList permissions;
    public final PermissionCallback callback;

    public MultiPermissionConfirm(PermissionHelper presenter, ArrayList permissions, PermissionCallback callback) {
        this.presenter = presenter;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        presenter.onMultiConfirmed(this.permissions, this.callback, dialog);
    }

    @Override
    public void onCancel() {
        PermissionCancelHandler.handle(this);
    }
}
