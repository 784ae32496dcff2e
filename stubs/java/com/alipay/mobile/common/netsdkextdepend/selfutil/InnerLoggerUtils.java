/*
 * Stand-in for mPaaS network SDK's InnerLoggerUtils (part of the mini-app host's network library,
 * not served by Maven Central; the host is not rebuilt here): writes to Android's log.
 */
package com.alipay.mobile.common.netsdkextdepend.selfutil;

import android.util.Log;

public final class InnerLoggerUtils {
    private InnerLoggerUtils() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
