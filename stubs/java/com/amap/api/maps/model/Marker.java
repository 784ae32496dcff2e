/*
 * Stand-in for AMap's Marker (AMap map SDK, not served by Maven Central; the map is a renderer
 * that is not rebuilt here). A marker on the stand-in map; it keeps its state so a test can read
 * it, and remove() takes it off the map.
 */
package com.amap.api.maps.model;

public final class Marker {
    private final Runnable onRemove;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean visible;
    private float zIndex;
    private float rotateAngle;
    private Object object;
    private boolean removed;

    /** Made by AMap.addMarker; onRemove takes the marker off its map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
        this.rotateAngle = options.getRotateAngle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            onRemove.run();
        }
    }

    public void destroy() {
        remove();
    }

    private boolean infoWindowShown;
    private android.graphics.Point pixelPosition;

    public void showInfoWindow() {
        // Only a flag is set and nothing is drawn, unlike AMap, which shows the marker's title and
        // snippet in a window.
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Pins the marker to a pixel of the map view, where it stays while the map moves. */
    public void setPositionByPixels(int x, int y) {
        // The pixel is only stored; getPosition still returns the old LatLng, and nothing reads
        // the pixel back.
        pixelPosition = new android.graphics.Point(x, y);
    }
}
