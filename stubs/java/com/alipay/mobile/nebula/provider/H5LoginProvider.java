/*
 * Stand-in for mPaaS Nebula's H5LoginProvider (the mini-app host's login hook, not served by Maven
 * Central; the host is not rebuilt here). Only the member this project calls.
 */
package com.alipay.mobile.nebula.provider;

public interface H5LoginProvider {
    String getUserId();
}
