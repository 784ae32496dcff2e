/*
 * Stand-in for AMap's MyLocationStyle (AMap map SDK, not served by Maven Central; the map is a
 * renderer that is not rebuilt here). How the map draws the user's location; kept, not drawn.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
