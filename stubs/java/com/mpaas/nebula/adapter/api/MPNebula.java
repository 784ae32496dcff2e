/*
 * Stand-in for mPaaS's MPNebula (the mini-app host's entry points, not served by Maven Central;
 * the host is not rebuilt here). Written from this project's callers and kept plain:
 * - registerH5Plugin keeps each plugin's registration in a static registry;
 * - startUrl opens the page in an activity of this app when one can show it: first one that
 *   handles ACTION_VIEW for the address inside this app, else the project's own web page activity
 *   (looked up by name, with its "title" and "url" extras); startApp has no mini-app runtime to
 *   start. Every request is recorded in order, so a test can see what was asked for;
 * - startApp shows the mini-app's window as the host would: the project's title bar
 *   (TinyNavigationBar) and start-up loading view (TinyStartupLoadingView), found by name as the
 *   host's configuration names them; with no runtime here, the loading view is then told that the
 *   app failed to start;
 * - callFromPage is a page's script calling the bridge (AlipayJSBridge.call): the call reaches each
 *   registered plugin that lists the action, as an H5Event with an H5BridgeContext that carries
 *   the plugin's results back to the page.
 */
package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.view.AbsTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MPNebula {
    /** The project's page for web addresses, tried when no activity of the app handles the URL. */
    static final String WEB_PAGE_ACTIVITY = "com.fenvolin.xixianbus.common.CommonWebViewActivity";

    /** The project's title bar and start-up loading view, as the host's configuration names them. */
    static final String TITLE_VIEW = "com.fenvolin.xixianbus.common.mpaas.TinyNavigationBar";
    static final String LOADING_VIEW = "com.fenvolin.xixianbus.common.mpaas.TinyStartupLoadingView";

    private static final List<PluginRegistration> PLUGINS = new ArrayList<>();
    private static final java.util.Map<String, H5Plugin> PLUGIN_INSTANCES = new java.util.HashMap<>();
    private static final java.util.Map<String, H5EventFilter> PLUGIN_FILTERS = new java.util.HashMap<>();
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
        /** For a mini-app: the window's title bar and loading view; null when none could be made. */
        public AbsTitleView titleView;
        public View loadingView;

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
            PLUGIN_INSTANCES.remove(className);
            PLUGIN_FILTERS.remove(className);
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
        StartRequest request = new StartRequest(null, appId, copy, false);
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context != null) {
            try {
                request.titleView = (AbsTitleView) Class.forName(TITLE_VIEW)
                        .getConstructor(Context.class).newInstance(context);
                request.titleView.setTitle(appId);
                request.titleView.showBackButton(copy.getBoolean("showTitleBar", true));
            } catch (ReflectiveOperationException | RuntimeException e) {
                request.titleView = null;
            }
            try {
                View loading = (View) Class.forName(LOADING_VIEW)
                        .getConstructor(Context.class).newInstance(context);
                if (loading instanceof MPTinyBaseIntermediateLoadingView) {
                    MPTinyBaseIntermediateLoadingView view = (MPTinyBaseIntermediateLoadingView) loading;
                    view.initView(new AppInfo());
                    // No mini-app runtime here: the app cannot start.
                    view.onError();
                }
                request.loadingView = loading;
            } catch (ReflectiveOperationException | RuntimeException e) {
                request.loadingView = null;
            }
        }
        record(request);
    }

    /**
     * A page's script calls the bridge: each registered plugin whose actions include this one gets
     * it (interceptEvent first, then handleEvent) until one handles it. Returns the call's context,
     * whose sent results are what the page got back.
     */
    public static H5BridgeContext callFromPage(Activity activity, String action, JSONObject param) {
        return callFromPage(activity, null, action, param);
    }

    /** The same, from a page whose bridge also gets the events the plugins send it. */
    public static H5BridgeContext callFromPage(Activity activity, com.alipay.mobile.h5container.api.H5Page page,
                                               String action, JSONObject param) {
        H5Event event = new H5Event(action, param, activity, page);
        H5BridgeContext context = new H5BridgeContext(activity, page);
        for (PluginRegistration registration : getRegisteredPlugins()) {
            if (!registration.events.contains(action)) {
                continue;
            }
            H5Plugin plugin;
            H5EventFilter filter;
            synchronized (PLUGINS) {
                plugin = PLUGIN_INSTANCES.get(registration.className);
                filter = PLUGIN_FILTERS.get(registration.className);
                if (plugin == null) {
                    try {
                        plugin = (H5Plugin) Class.forName(registration.className).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create plugin " + registration.className, e);
                    }
                    filter = new H5EventFilter();
                    plugin.onPrepare(filter);
                    PLUGIN_INSTANCES.put(registration.className, plugin);
                    PLUGIN_FILTERS.put(registration.className, filter);
                }
            }
            if (!filter.getEventsList().contains(action)) {
                continue;
            }
            if (plugin.interceptEvent(event, context) || plugin.handleEvent(event, context)) {
                break;
            }
        }
        return context;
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
