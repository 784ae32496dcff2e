/*
 * Stand-in for mPaaS's AdapterBitmapDescriptor (the mini-app host's map adapter over AMap, not
 * served by Maven Central; the map is a renderer that is not rebuilt here): a marker image, kept
 * as its drawable resource id.
 */
package com.alipay.mobile.apmap.model;

public class AdapterBitmapDescriptor {
    private final int resourceId;

    AdapterBitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
