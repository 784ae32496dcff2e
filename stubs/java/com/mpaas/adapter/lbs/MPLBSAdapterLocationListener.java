/*
 * Stand-in for mPaaS's MPLBSAdapterLocationListener (the mini-app host's location adapter, not
 * served by Maven Central; the host is not rebuilt here).
 */
package com.mpaas.adapter.lbs;

import com.alipay.mobile.mpaas.adapter.MPLocation;

public interface MPLBSAdapterLocationListener {
    void onLocationFailed(int errorCode);

    void onLocationUpdate(MPLocation location);
}
