/*
 * Stand-in for AMap's PolylineOptions (AMap map SDK, not served by Maven Central; the map is a
 * renderer that is not rebuilt here). What a polyline is made from.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xFF000000;
    private float width = 10f;
    private boolean visible = true;
    private boolean dottedLine;
    private float zIndex;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... more) {
        for (LatLng point : more) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> more) {
        for (LatLng point : more) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public float getZIndex() {
        return zIndex;
    }
}
