/*
 * Stand-in for mPaaS LBS's LBSLocationListener (the mini-app host's location callback, not served
 * by Maven Central; location is a device that does not exist on this host).
 */
package com.alipay.mobile.common.lbs;

public interface LBSLocationListener {
    void onLocationFailed(int errorCode);

    void onLocationUpdate(LBSLocation location);
}
