/*
 * Two overloads, one per confirm type, each call the confirm's callback once with granted false,
 * and do nothing when that callback is null.
 */
package app.media.common.util.system.permission;

import java.util.Collections;

import permission.dialog.MultiPermissionConfirm;
import permission.dialog.PermissionHelper;
import permission.dialog.SinglePermissionConfirm;

/**
 * What a "cancel" on the permission prompt means: nothing is asked of the system, and the callback
 * hears that the permissions were not granted.
 */
public final class PermissionCancelHandler {
    private PermissionCancelHandler() {
    }

    public static void handle(SinglePermissionConfirm confirm) {
        if (confirm.callback != null) {
            // The single confirm holds only a request type; the permission reported is element 2
            // of the array that PermissionHelper.permissionTypes maps that type to.
            confirm.callback.onResult(Collections.singletonList(PermissionHelper.permissionTypes.get(confirm.requestType)[2]), false);
        }
    }

    public static void handle(MultiPermissionConfirm confirm) {
        if (confirm.callback != null) {
            confirm.callback.onResult(confirm.permissions, false);
        }
    }
}
