/*
 * Stand-in for mPaaS Quinoxless's QuinoxlessFramework (mini-app host framework, not served by Maven
 * Central; the host is not rebuilt here). setup keeps the application and the callback; init()
 * finishes initialising, as the host has no start-up work of its own here, and calls the callback's
 * onPostInit(), once per callback.
 */
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class QuinoxlessFramework {
    private static IInitCallback callback;
    private static boolean initialised;

    private QuinoxlessFramework() {
    }

    public static void setup(Application app, IInitCallback initCallback) {
        LauncherApplicationAgent.getInstance().setApplication(app);
        synchronized (QuinoxlessFramework.class) {
            if (initCallback != callback) {
                callback = initCallback;
                initialised = false;
            }
        }
    }

    public static void init() {
        IInitCallback toCall;
        synchronized (QuinoxlessFramework.class) {
            if (initialised || callback == null) {
                return;
            }
            initialised = true;
            toCall = callback;
        }
        toCall.onPostInit();
    }
}
