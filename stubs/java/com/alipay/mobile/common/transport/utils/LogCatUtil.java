/*
 * Stand-in for mPaaS transport's LogCatUtil (the mini-app host's network library logger, not
 * served by Maven Central; the host is not rebuilt here): writes to Android's log.
 */
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public final class LogCatUtil {
    private LogCatUtil() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }
}
