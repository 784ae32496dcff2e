/*
 * Filters a permission list down to the entries not yet granted, asking
 * ContextCompat.checkSelfPermission for each.
 */
package app.media.common.util.system.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Tells which runtime permissions an app does not hold yet.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /** The permissions of the list that are not granted, in the order given. */
    public static ArrayList<String> checkPermissions(Context context, ArrayList<String> permissions) {
        // A new list is always returned: it is empty when everything is granted or the input is
        // empty, and a missing permission listed twice appears twice.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
