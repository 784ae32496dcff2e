/*
 * Stand-in for mPaaS Nebula's H5LogUtil (the mini-app host's log uploader, not served by Maven
 * Central; the host is not rebuilt here). There is no log server: records go to Android's log.
 */
package com.alipay.mobile.nebula.log;

import android.util.Log;

public final class H5LogUtil {
    private H5LogUtil() {
    }

    public static void logNebulaTech(H5LogData data) {
        Log.i("H5LogUtil", String.valueOf(data));
    }
}
