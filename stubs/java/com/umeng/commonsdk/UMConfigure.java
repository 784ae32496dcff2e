/*
 * Stand-in for Umeng's UMConfigure (analytics SDK; com.umeng.umsdk:common is not served by Maven
 * Central here). Analytics is a remote service that is not part of this build: the calls are
 * accepted and nothing is recorded or sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
