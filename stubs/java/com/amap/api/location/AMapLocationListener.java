/*
 * Stand-in for AMap's AMapLocationListener (AMap location SDK, not served by Maven Central;
 * location is a device that does not exist on this host).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
