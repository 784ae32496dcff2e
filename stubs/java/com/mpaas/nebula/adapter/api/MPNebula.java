/*
 * Stand-in for mPaaS's MPNebula (the mini-app host's entry points, not served by Maven Central;
 * the host is not rebuilt here). Written from this project's callers and kept plain:
 * - registerH5Plugin keeps each plugin's registration in a static registry;
 * - startUrl opens the page in an activity of this app when one can show it: first one that
 *   handles ACTION_VIEW for the address inside this app, else the project's own web page activity
 *   (looked up by name, with its "title" and "url" extras); startApp has no mini-app runtime to
 *   start. Every request is recorded in order, so a test can see what was asked for.
 */
package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MPNebula {
    /** The project's page for web addresses, tried when no activity of the app handles the URL. */
    static final String WEB_PAGE_ACTIVITY = "com.fenvolin.xixianbus.common.CommonWebViewActivity";

    private static final List<PluginRegistration> PLUGINS = new ArrayList<>();
    private static final List<StartRequest> REQUESTS = new ArrayList<>();

    private MPNebula() {
    }

    /** One plugin as registered: its class, bundle, scope ("page", "session", ...) and actions. */
    public static final class PluginRegistration {
        public final String className;
        public final String bundleName;
        public final String scope;
        public final List<String> events;

        PluginRegistration(String className, String bundleName, String scope, String... events) {
            this.className = className;
            this.bundleName = bundleName;
            this.scope = scope;
            this.events = events == null ? Collections.emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(events)));
        }
    }

    /** One request to open a URL or a mini-app, and whether an activity was started for it. */
    public static final class StartRequest {
        public final String url;
        public final String appId;
        public final Bundle params;
        public final boolean activityStarted;

        StartRequest(String url, String appId, Bundle params, boolean activityStarted) {
            this.url = url;
            this.appId = appId;
            this.params = params;
            this.activityStarted = activityStarted;
        }
    }

    public static void registerH5Plugin(String className, String bundleName, String scope, String... events) {
        PluginRegistration registration = new PluginRegistration(className, bundleName, scope, events);
        synchronized (PLUGINS) {
            PLUGINS.removeIf(p -> p.className != null && p.className.equals(className));
            PLUGINS.add(registration);
        }
    }

    public static List<PluginRegistration> getRegisteredPlugins() {
        synchronized (PLUGINS) {
            return new ArrayList<>(PLUGINS);
        }
    }

    public static void startUrl(String url) {
        startUrl(url, null);
    }

    public static void startUrl(String url, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        boolean started = openWebPage(url, copy);
        record(new StartRequest(url, null, copy, started));
    }

    public static void startApp(String appId, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        record(new StartRequest(null, appId, copy, false));
    }

    public static List<StartRequest> getStartRequests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    private static void record(StartRequest request) {
        synchronized (REQUESTS) {
            REQUESTS.add(request);
        }
    }

    private static boolean openWebPage(String url, Bundle params) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null || url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            try {
                Class<?> page = Class.forName(WEB_PAGE_ACTIVITY, false, MPNebula.class.getClassLoader());
                if (!Activity.class.isAssignableFrom(page)) {
                    return false;
                }
                intent = new Intent().setComponent(new ComponentName(context, page));
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        intent.putExtras(params);
        intent.putExtra("url", url);
        if (!intent.hasExtra("title")) {
            intent.putExtra("title", params.getString("title", ""));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
