/*
 * Stand-in for mPaaS's AdapterLatLngBounds (the mini-app host's map adapter over AMap, not served
 * by Maven Central; the map is a renderer that is not rebuilt here). Used as its own builder:
 * include points, then build() gives the smallest box holding them.
 */
package com.alipay.mobile.apmap.model;

public class AdapterLatLngBounds {
    private double south = Double.NaN;
    private double north = Double.NaN;
    private double west = Double.NaN;
    private double east = Double.NaN;

    public AdapterLatLngBounds include(AdapterLatLng point) {
        if (point == null) {
            return this;
        }
        if (Double.isNaN(south)) {
            south = north = point.latitude;
            west = east = point.longitude;
        } else {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
        }
        return this;
    }

    public AdapterLatLngBounds build() {
        if (Double.isNaN(south)) {
            throw new IllegalStateException("no point included");
        }
        AdapterLatLngBounds built = new AdapterLatLngBounds();
        built.south = south;
        built.north = north;
        built.west = west;
        built.east = east;
        return built;
    }

    public AdapterLatLng getSouthwest() {
        return new AdapterLatLng(south, west);
    }

    public AdapterLatLng getNortheast() {
        return new AdapterLatLng(north, east);
    }
}
