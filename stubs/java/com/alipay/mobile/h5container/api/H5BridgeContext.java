/*
 * Stand-in for mPaaS Nebula's H5BridgeContext (the mini-app host's H5 container, not served by
 * Maven Central; the host is not rebuilt here). Written from this project's callers: it carries a
 * call's results back to the page that made the call. Each result is kept in order, and handed on
 * to the page's bridge when there is a page.
 */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class H5BridgeContext {
    /** Action name under which results are handed to the page's bridge. */
    public static final String RESULT_ACTION = "bridgeResult";

    private final Activity activity;
    private final H5Page page;
    private final List<JSONObject> results = Collections.synchronizedList(new ArrayList<>());

    public H5BridgeContext(Activity activity) {
        this(activity, null);
    }

    public H5BridgeContext(Activity activity, H5Page page) {
        this.activity = activity;
        this.page = page;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Sends one result back to the page; a null result is sent as an empty object. */
    public boolean sendBridgeResult(JSONObject result) {
        JSONObject sent = result != null ? result : new JSONObject();
        results.add(sent);
        H5Bridge bridge = page != null ? page.getBridge() : null;
        if (bridge != null) {
            bridge.sendToWeb(RESULT_ACTION, sent, null);
        }
        return true;
    }

    /** The results sent so far, oldest first. */
    public List<JSONObject> getSentResults() {
        synchronized (results) {
            return new ArrayList<>(results);
        }
    }
}
