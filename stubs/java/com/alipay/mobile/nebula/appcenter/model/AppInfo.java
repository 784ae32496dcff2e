/*
 * Stand-in for mPaaS Nebula's AppInfo (the mini-app host's app-center record, not served by Maven
 * Central; the host is not rebuilt here). Only the field this project reads.
 */
package com.alipay.mobile.nebula.appcenter.model;

public class AppInfo {
    /** Address to fetch the app's package again from when a download failed. */
    public String downloadRetryUrl;
}
