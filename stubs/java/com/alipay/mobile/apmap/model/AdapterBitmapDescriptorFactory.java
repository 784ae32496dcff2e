/*
 * Stand-in for mPaaS's AdapterBitmapDescriptorFactory (the mini-app host's map adapter over AMap,
 * not served by Maven Central; the map is a renderer that is not rebuilt here).
 */
package com.alipay.mobile.apmap.model;

public final class AdapterBitmapDescriptorFactory {
    private AdapterBitmapDescriptorFactory() {
    }

    public static AdapterBitmapDescriptor fromResource(int resourceId) {
        return new AdapterBitmapDescriptor(resourceId);
    }
}
