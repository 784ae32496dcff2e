/*
 * Stand-in for mPaaS's AdapterPolyline (the mini-app host's map adapter over AMap, not served by
 * Maven Central; the map is a renderer that is not rebuilt here): a line on an AdapterAMap.
 */
package com.alipay.mobile.apmap.model;

import java.util.List;

public class AdapterPolyline {
    private final AdapterPolylineOptions options;
    private final Runnable onRemove;
    private boolean removed;

    public AdapterPolyline(AdapterPolylineOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public List<AdapterLatLng> getPoints() {
        return options.getPoints();
    }

    public AdapterPolylineOptions getOptions() {
        return options;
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
