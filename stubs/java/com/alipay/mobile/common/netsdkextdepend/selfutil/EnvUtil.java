/*
 * Stand-in for mPaaS network SDK's EnvUtil (part of the mini-app host's network library, not
 * served by Maven Central; the host is not rebuilt here): the application context.
 */
package com.alipay.mobile.common.netsdkextdepend.selfutil;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class EnvUtil {
    private EnvUtil() {
    }

    public static Context getContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
