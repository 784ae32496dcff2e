/*
 * Stand-in for Bugly's crash reporting (com.tencent.bugly:crashreport). The served SDK sends its
 * reports to Bugly's servers, which runs here must not reach; this keeps the two calls the app
 * makes and reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static String appChannel;

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }
}
