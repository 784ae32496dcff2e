/*
 * Stand-in for mPaaS Nebula's H5Page (the mini-app host's H5 container, not served by Maven
 * Central; the host is not rebuilt here): a page shown by the host, reached through its bridge.
 */
package com.alipay.mobile.h5container.api;

public interface H5Page {
    H5Bridge getBridge();
}
