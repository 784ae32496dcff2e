/*
 * Stand-in for mPaaS Nebula's H5AppProvider (the mini-app host's app center, not served by Maven
 * Central; the host is not rebuilt here). Only the member this project calls.
 */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

public interface H5AppProvider {
    AppInfo getAppInfo(String appId);
}
