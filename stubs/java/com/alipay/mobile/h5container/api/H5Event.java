/*
 * Stand-in for mPaaS Nebula's H5Event (the mini-app host's H5 container, not served by Maven
 * Central; the host is not rebuilt here). Written from this project's callers: a call from a page,
 * with its action name, its parameters as a fastjson object, the activity showing the page and
 * the page itself.
 */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    private final String action;
    private final JSONObject param;
    private final Activity activity;
    private final H5Page h5page;

    public H5Event(String action, JSONObject param, Activity activity) {
        this(action, param, activity, null);
    }

    public H5Event(String action, JSONObject param, Activity activity, H5Page h5page) {
        this.action = action;
        this.param = param != null ? param : new JSONObject();
        this.activity = activity;
        this.h5page = h5page;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public Activity getActivity() {
        return activity;
    }

    public H5Page getH5page() {
        return h5page;
    }

    @Override
    public String toString() {
        return "H5Event{action=" + action + ", param=" + param + "}";
    }
}
