/*
 * Stand-in for mPaaS Nebula's H5CallBack (the mini-app host's H5 container, not served by Maven
 * Central; the host is not rebuilt here): receives a page's answer to H5Bridge.sendToWeb.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5CallBack {
    void onCallBack(JSONObject result);
}
