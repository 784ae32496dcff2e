/*
 * Stand-in for mPaaS's AdapterCameraUpdate (the mini-app host's map adapter over AMap, not served
 * by Maven Central; the map is a renderer that is not rebuilt here): a camera move to a box, with
 * padding in pixels.
 */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterLatLngBounds;

public class AdapterCameraUpdate {
    public final AdapterLatLngBounds bounds;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final int paddingBottom;

    AdapterCameraUpdate(AdapterLatLngBounds bounds, int left, int right, int top, int bottom) {
        this.bounds = bounds;
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }
}
