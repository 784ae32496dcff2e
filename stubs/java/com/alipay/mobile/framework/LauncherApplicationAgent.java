/*
 * Stand-in for the mPaaS framework's LauncherApplicationAgent (mini-app host, not served by Maven
 * Central, and the host itself is not rebuilt here). Written from this project's callers: it hands
 * out the application context and the host's service registry.
 */
package com.alipay.mobile.framework;

import android.app.Application;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private volatile Application application;
    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** Kept by QuinoxlessFramework.setup. */
    public void setApplication(Application application) {
        this.application = application;
    }

    /** The process's current application; the one given to setup only when that is unknown. */
    public Application getApplicationContext() {
        Application app = currentApplication();
        return app != null ? app : application;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    /** The application of this process, read from the framework's ActivityThread; null if none. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
