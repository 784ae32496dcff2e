/*
 * Stand-in for mPaaS's VideoUtils (video helpers of the mini-app host's UC web view, not served by
 * Maven Central; the host is not rebuilt here).
 */
package com.alipay.mobile.nebulauc.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public final class VideoUtils {
    private VideoUtils() {
    }

    /** Whether the device reports OpenGL ES 3.0 or later. */
    public static boolean supportGles30(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x30000;
    }
}
