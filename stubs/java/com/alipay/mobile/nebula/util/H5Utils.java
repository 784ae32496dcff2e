/*
 * Stand-in for mPaaS Nebula's H5Utils (the mini-app host's utilities, not served by Maven Central;
 * the host is not rebuilt here). Written from this project's callers: a provider registry kept in
 * a map, and the few helpers the vendor-package files call.
 */
package com.alipay.mobile.nebula.util;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class H5Utils {
    private static final Map<String, Object> PROVIDERS = new ConcurrentHashMap<>();
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "H5Utils-background");
        t.setDaemon(true);
        return t;
    });

    private H5Utils() {
    }

    /** Registers a provider under a name, usually its interface's class name; null removes it. */
    public static void setProvider(String name, Object provider) {
        if (name == null) {
            return;
        }
        if (provider == null) {
            PROVIDERS.remove(name);
        } else {
            PROVIDERS.put(name, provider);
        }
    }

    /** The provider registered under the name, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        return name == null ? null : (T) PROVIDERS.get(name);
    }

    /** A string from the bundle, or the fallback when it is missing or not a string. */
    public static String getString(Bundle bundle, String key, String fallback) {
        if (bundle == null || key == null) {
            return fallback;
        }
        Object value = bundle.get(key);
        return value instanceof String ? (String) value : fallback;
    }

    public static Context getContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /** Looks a host service up by its interface name; null when the host has no such service. */
    public static <T> T findServiceByInterface(String interfaceName) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(interfaceName);
    }

    /** Mini-apps run in the app's own process here, never in a separate mini-app process. */
    public static boolean isInTinyProcess() {
        return false;
    }

    /** Runs the task off the main thread; the pool name is only a hint here. */
    public static void runNotOnMain(String poolName, Runnable task) {
        BACKGROUND.execute(task);
    }
}
