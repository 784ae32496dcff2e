/*
 * Splits a permission answer into two hooks, so a caller can react either to any answer or only to
 * full success.
 */
package com.fenvolin.xixianbus.common.utils.permission;

import java.util.List;

/**
 * Receives the outcome of a permission request. Every outcome arrives at onResult first, which
 * passes it on to onPermissionResult and, when everything was granted, to onGranted; subclasses
 * override the step they need and call super.
 */
public abstract class PermissionCallback {

    /**
     * @param permissions the permissions concerned; null when nothing had to be asked
     * @param allGranted  whether every requested permission is granted
     */
    public void onResult(List<String> permissions, boolean allGranted) {
        // onPermissionResult runs first on every answer, a denial included, so it sees the result
        // before onGranted does.
        onPermissionResult(permissions, allGranted);
        if (allGranted) {
            onGranted(permissions, true);
        }
    }

    /**
     * It is empty by default, so a subclass that overrides only onGranted ignores denials.
     */
    public void onPermissionResult(List<String> permissions, boolean allGranted) {
    }

    public void onGranted(List<String> permissions, boolean allGranted) {
    }
}
