/*
 * Stand-in for mPaaS Nebula's H5Bridge (the mini-app host's H5 container, not served by Maven
 * Central; the host is not rebuilt here): the channel from native code to a page's script.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Bridge {
    /** Sends an event with its data to the page; the callback, if any, gets the page's answer. */
    void sendToWeb(String action, JSONObject data, H5CallBack callback);
}
