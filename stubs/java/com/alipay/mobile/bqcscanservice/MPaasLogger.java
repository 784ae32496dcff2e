/*
 * Stand-in for mPaaS scan's MPaasLogger (part of the mini-app host's scanner, not served by Maven
 * Central; the host is not rebuilt here). Joins its message parts and writes them to Android's log.
 */
package com.alipay.mobile.bqcscanservice;

import android.util.Log;

public final class MPaasLogger {
    private MPaasLogger() {
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
