/*
 * Wraps one PermissionHelper made for the given activity and passes every request on to it,
 * together with the explanatory text, the request type or types, and the callback that receives
 * onResult.
 */
package com.fenvolin.xixianbus.common.utils.permission;

import android.app.Activity;

import permission.dialog.PermissionHelper;

/**
 * Asks for permissions from an activity by request type (1 camera, 2 storage, 3 location). When a
 * permission is missing, a dialog with content explains why before the system asks; when all are
 * already granted the callback gets the result at once.
 */
public final class PermissionRequester {
    private final PermissionHelper helper;

    private PermissionRequester(Activity activity) {
        helper = PermissionHelper.create(activity);
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    /**
     * Same as with; both make a new requester on each call.
     */
    public static PermissionRequester from(Activity activity) {
        return with(activity);
    }

    public void request(String content, int requestType, PermissionCallback callback) {
        helper.requestWithRationale(content, requestType, callback);
    }

    /**
     * Several types at once, such as 1 and 3 for camera and location, share one explanation and
     * one callback.
     */
    public void request(String content, PermissionCallback callback, int... requestTypes) {
        helper.requestMultiplePermissions(content, callback, requestTypes);
    }

    /**
     * The type is passed on unchanged, so it must itself name location.
     */
    public void requestLocation(String content, int requestType, PermissionCallback callback) {
        request(content, requestType, callback);
    }
}
