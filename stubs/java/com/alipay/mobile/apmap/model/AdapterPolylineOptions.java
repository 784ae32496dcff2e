/*
 * Stand-in for mPaaS's AdapterPolylineOptions (the mini-app host's map adapter over AMap, not
 * served by Maven Central; the map is a renderer that is not rebuilt here).
 */
package com.alipay.mobile.apmap.model;

import java.util.ArrayList;
import java.util.List;

public class AdapterPolylineOptions {
    private final List<AdapterLatLng> points = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private float zIndex;
    private boolean dottedLine;

    public AdapterPolylineOptions addAll(Iterable<AdapterLatLng> latLngs) {
        for (AdapterLatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public AdapterPolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public AdapterPolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** One color per segment, in order. */
    public AdapterPolylineOptions colorValues(List<Integer> segmentColors) {
        colors.clear();
        colors.addAll(segmentColors);
        return this;
    }

    public AdapterPolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public AdapterPolylineOptions setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public List<AdapterLatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public List<Integer> getColorValues() {
        return new ArrayList<>(colors);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }
}
