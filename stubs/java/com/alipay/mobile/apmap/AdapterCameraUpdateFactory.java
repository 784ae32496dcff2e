/*
 * Stand-in for mPaaS's AdapterCameraUpdateFactory (the mini-app host's map adapter over AMap, not
 * served by Maven Central; the map is a renderer that is not rebuilt here).
 */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterLatLngBounds;

public final class AdapterCameraUpdateFactory {
    private AdapterCameraUpdateFactory() {
    }

    /** Shows the box with the given padding on the left, right, top and bottom, in pixels. */
    public static AdapterCameraUpdate newLatLngBoundsRect(AdapterLatLngBounds bounds, int left, int right, int top, int bottom) {
        return new AdapterCameraUpdate(bounds, left, right, top, bottom);
    }
}
