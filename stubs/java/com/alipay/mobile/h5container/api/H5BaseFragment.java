/*
 * Stand-in for mPaaS Nebula's H5BaseFragment (the mini-app host's H5 container, not served by
 * Maven Central; the host is not rebuilt here): the host's screen part that holds a page.
 */
package com.alipay.mobile.h5container.api;

public abstract class H5BaseFragment {
    public abstract H5Page getH5Page();
}
