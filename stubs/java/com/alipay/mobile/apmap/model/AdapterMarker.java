/*
 * Stand-in for mPaaS's AdapterMarker (the mini-app host's map adapter over AMap, not served by
 * Maven Central; the map is a renderer that is not rebuilt here): a marker on an AdapterAMap.
 */
package com.alipay.mobile.apmap.model;

public class AdapterMarker {
    private final AdapterMarkerOptions options;
    private final Runnable onRemove;
    private boolean infoWindowShown;
    private boolean removed;

    public AdapterMarker(AdapterMarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public AdapterLatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void showInfoWindow() {
        // Only sets the flag; nothing is drawn, unlike AMap's marker, which shows its info window
        // on the map.
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (onRemove != null) {
                onRemove.run();
            }
        }
    }
}
