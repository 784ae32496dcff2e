/*
 * Stand-in for mPaaS's AdapterAMap (the mini-app host's map adapter over AMap, not served by Maven
 * Central). The map is a renderer that is not rebuilt here: this map draws nothing, and keeps the
 * markers and lines on it and the last camera move, so code and tests can read what is shown.
 */
package com.alipay.mobile.apmap;

import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterPolyline;
import com.alipay.mobile.apmap.model.AdapterPolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AdapterAMap {
    /** Told when a marker is tapped; true means the tap was handled. */
    public interface OnAdapterMarkerClickListener {
        boolean onMarkerClick(AdapterMarker marker);
    }

    private final List<AdapterMarker> markers = new ArrayList<>();
    private final List<AdapterPolyline> polylines = new ArrayList<>();
    private OnAdapterMarkerClickListener markerClickListener;
    private AdapterCameraUpdate camera;

    public AdapterMarker addMarker(AdapterMarkerOptions options) {
        final AdapterMarker[] holder = new AdapterMarker[1];
        AdapterMarker marker = new AdapterMarker(options, () -> markers.remove(holder[0]));
        holder[0] = marker;
        markers.add(marker);
        return marker;
    }

    public AdapterPolyline addPolyline(AdapterPolylineOptions options) {
        final AdapterPolyline[] holder = new AdapterPolyline[1];
        AdapterPolyline line = new AdapterPolyline(options, () -> polylines.remove(holder[0]));
        holder[0] = line;
        polylines.add(line);
        return line;
    }

    public void setOnMarkerClickListener(OnAdapterMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Taps a marker, as a user would; false when nothing handled it. */
    public boolean clickMarker(AdapterMarker marker) {
        OnAdapterMarkerClickListener listener = markerClickListener;
        return listener != null && listener.onMarkerClick(marker);
    }

    public void animateCamera(AdapterCameraUpdate update) {
        this.camera = update;
    }

    public AdapterCameraUpdate getCamera() {
        return camera;
    }

    public List<AdapterMarker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<AdapterPolyline> getPolylines() {
        return new ArrayList<>(polylines);
    }
}
