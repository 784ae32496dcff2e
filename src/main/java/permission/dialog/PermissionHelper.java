/*
 * Maps the integer request types 1, 2 and 3 to a display name, a privacy text and an Android
 * permission, and drives the request flow. requestWithRationale and requestMultiplePermissions
 * check what is still missing and show a PermissionCornerDialog only when something is; otherwise
 * they report success to the callback at once. Confirming the dialog comes back through
 * SinglePermissionConfirm or MultiPermissionConfirm into onSingleConfirmed or onMultiConfirmed,
 * which build a PermissionRequest on the activity and start it. The type table is static and
 * rebuilt by each constructor, so every helper shares the strings loaded from the most recently
 * created helper's resources.
 */
package permission.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.fenvolin.xixianbus.common.R;
import com.fenvolin.xixianbus.common.utils.permission.PermissionCornerDialog;

import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback;
import app.media.common.util.system.permission.PermissionChecker;
import app.media.common.util.system.permission.PermissionRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相机、存储、定位等权限工具类
 */
public class PermissionHelper {

    public Activity activity;
    /**
     * Shared by every instance. Each entry is {name, description, permission}; index 0 gives
     * dialog titles and index 2 gives the requested permission.
     */
    public static HashMap<Integer, String[]> permissionTypes;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        // 初始化权限
        initPermissionTypes();
    }

    public static PermissionHelper create(Activity activity) {
        return new PermissionHelper(activity);
    }

    public final Activity getActivity() {
        return activity;
    }

    public final String getResourceString(int id) {
        return getActivity().getResources().getString(id);
    }

    /**
     * Replaces the whole map on each call. getResourceString needs activity, which is why the
     * constructor assigns it before calling this.
     */
    public final void initPermissionTypes() {
        permissionTypes = new HashMap<>();
        // 所有权限的初始化：{名称, 说明, 权限}
        permissionTypes.put(2, new String[]{"存储", getResourceString(R.string.privacy_storage), Manifest.permission.WRITE_EXTERNAL_STORAGE});
        permissionTypes.put(1, new String[]{"拍照", getResourceString(R.string.privacy_camera), Manifest.permission.CAMERA});
        permissionTypes.put(3, new String[]{"定位", getResourceString(R.string.privacy_location), Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * 请求权限
     *
     * @param requestType 请求的类型
     * @param callback    权限回调
     */
    public final void requestPermission(final int requestType, final PermissionCallback callback) {
        PermissionRequest request = PermissionRequest.of(getActivity());
        // Index 2 holds the permission string. requestType must be a key of permissionTypes,
        // because get returns null for any other value.
        request.setPermissions(permissionTypes.get(requestType)[2]);
        request.setCallback(callback);
        request.request();
    }

    /**
     * 显示权限申请框
     */
    public final void showPermissionDialog(String content, final int requestType, final PermissionCallback callback) {
        PermissionCornerDialog mDialog = new PermissionCornerDialog(getActivity());
        // Index 0 is the short name the dialog shows, e.g. type 1 gives 拍照.
        mDialog.setPermissionName(permissionTypes.get(requestType)[0]);
        mDialog.setContent(content);
        mDialog.setListener(new SinglePermissionConfirm(this, requestType, callback));
        mDialog.show();
    }

    public void onSingleConfirmed(final int requestType, final PermissionCallback callback, Dialog dialog) {
        requestFromDialog(requestType, callback, dialog);
    }

    public void onMultiConfirmed(final ArrayList permissions, final PermissionCallback callback, Dialog dialog) {
        requestAllFromDialog(permissions, callback, dialog);
    }

    /**
     * 请求权限
     *
     * @param requestType 请求的类型
     * @param callback    权限回调
     */
    private void requestFromDialog(final int requestType, final PermissionCallback callback, Dialog dialog) {
        requestPermission(requestType, callback);
    }

    private void requestAllFromDialog(final ArrayList permissions, final PermissionCallback callback, Dialog dialog) {
        PermissionRequest request = PermissionRequest.of(getActivity());
        // The list is raw, so toArray is typed as returning Object[] and the cast is needed.
        // Passing a String[0] makes the runtime array a String[], so the cast holds.
        request.setPermissions((String[]) permissions.toArray(new String[0]));
        request.setCallback(callback);
        request.request();
    }

    /**
     * 权限未授予时显示权限弹框，否则直接回调
     *
     * @param content     提示内容
     * @param requestType 请求的类型
     */
    public void requestWithRationale(String content, int requestType, PermissionCallback callback) {
        // Only registered types are accepted; any other type throws before any check or dialog.
        if (permissionTypes.containsKey(requestType)) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(permissionTypes.get(requestType)[2]);
            ArrayList<String> result = PermissionChecker.checkPermissions(getActivity(), permissions);
            // A non-empty list from the checker means the permission still needs asking, so the
            // dialog is shown. Null or empty skips the dialog and reports onResult(null, true)
            // directly; with a null callback nothing is reported.
            if (result != null && result.size() != 0) {
                // 显示权限申请弹框
                showPermissionDialog(content, requestType, callback);
            } else if (callback != null) {
                callback.onResult(null, true);
            }
        } else {
            throw new IllegalArgumentException("没有约定的类型，请添加！！！");
        }
    }

    /**
     * 请求多个权限
     *
     * @param content      提示内容
     * @param requestTypes 请求的类型
     */
    public void requestMultiplePermissions(String content, PermissionCallback callback, int... requestTypes) {
        // 要检查的权限
        ArrayList<String> permissions = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < requestTypes.length; i++) {
            // Unlike requestWithRationale, types are not validated here, so each must be a key of
            // permissionTypes.
            permissions.add(permissionTypes.get(requestTypes[i])[2]);
            stringBuilder.append(permissionTypes.get(requestTypes[i])[0]);
            // Adds a separator after every name except the last, e.g. types 1 and 3 give 拍照、定位; a
            // single type gets none.
            if (requestTypes.length > 1 && i < requestTypes.length - 1) {
                stringBuilder.append("、");
            }
        }
        String permissionNames = stringBuilder.toString();
        ArrayList<String> result = PermissionChecker.checkPermissions(getActivity(), permissions);
        if (result != null && result.size() != 0) {
            // 显示权限申请弹框
            PermissionCornerDialog mDialog = new PermissionCornerDialog(getActivity());
            mDialog.setPermissionName(permissionNames);
            mDialog.setContent(content);
            mDialog.setListener(new MultiPermissionConfirm(this, permissions, callback));
            mDialog.show();
        } else if (callback != null) {
            callback.onResult(null, true);
        }
    }
}
