/*
 * Stand-in for mPaaS Nebula's H5Service (the mini-app host's page service, not served by Maven
 * Central; the host is not rebuilt here). Only the member this project calls.
 */
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5BaseFragment;

public interface H5Service {
    /** The page part on top of the host's stack; null when no page is shown. */
    H5BaseFragment getTopH5BaseFragment();
}
