/*
 * Stand-in for mPaaS beehive's image LogUtils (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here): writes to Android's log.
 */
package com.alipay.mobile.beehive.imagebase.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
