/*
 * Stand-in for mPaaS's AdapterMarkerOptions (the mini-app host's map adapter over AMap, not served
 * by Maven Central; the map is a renderer that is not rebuilt here).
 */
package com.alipay.mobile.apmap.model;

public class AdapterMarkerOptions {
    private AdapterLatLng position;
    private AdapterBitmapDescriptor icon;
    private String title;
    private String snippet;

    public AdapterMarkerOptions position(AdapterLatLng position) {
        this.position = position;
        return this;
    }

    public AdapterMarkerOptions icon(AdapterBitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public AdapterMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public AdapterMarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public AdapterLatLng getPosition() {
        return position;
    }

    public AdapterBitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
