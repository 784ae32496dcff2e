/*
 * Stand-in for mPaaS Quinoxless's IInitCallback (mini-app host framework, not served by Maven
 * Central; the host is not rebuilt here).
 */
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {
    /** Called once the framework has finished starting. */
    void onPostInit();
}
