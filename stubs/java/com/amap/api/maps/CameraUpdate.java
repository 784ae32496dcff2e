/*
 * Stand-in for AMap's CameraUpdate (AMap map SDK, not served by Maven Central; the map is a
 * renderer that is not rebuilt here). A camera move that AMap.moveCamera/animateCamera applies to
 * the map's CameraPosition.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    enum Kind { POSITION, LATLNG, LATLNG_ZOOM, ZOOM_TO, ZOOM_BY, BOUNDS }

    final Kind kind;
    final CameraPosition position;
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    /** Padding left, right, top, bottom in pixels, for BOUNDS. */
    final int[] padding;

    CameraUpdate(Kind kind, CameraPosition position, LatLng target, float zoom, LatLngBounds bounds, int[] padding) {
        this.kind = kind;
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The new camera for a map whose camera is {@code current} and whose view is width x height pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        switch (kind) {
            case POSITION:
                return position;
            case LATLNG:
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            case LATLNG_ZOOM:
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            case ZOOM_TO:
                return new CameraPosition(current.target, clampZoom(zoom), current.tilt, current.bearing);
            case ZOOM_BY:
                return new CameraPosition(current.target, clampZoom(current.zoom + zoom), current.tilt, current.bearing);
            case BOUNDS:
            default:
                return fit(current, width, height);
        }
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padded view. */
    private CameraPosition fit(CameraPosition current, int width, int height) {
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        int w = Math.max(1, width - padding[0] - padding[1]);
        int h = Math.max(1, height - padding[2] - padding[3]);
        double lngSpan = Math.max(1e-6, ne.longitude - sw.longitude);
        double latSpan = Math.max(1e-6, mercatorY(ne.latitude) - mercatorY(sw.latitude));
        // At zoom z the world is 256 * 2^z pixels wide (360 degrees, or 2 pi in Mercator y).
        double zx = log2(w * 360.0 / (256.0 * lngSpan));
        double zy = log2(h * 2 * Math.PI / (256.0 * latSpan));
        return new CameraPosition(centre, clampZoom((float) Math.min(zx, zy)), current.tilt, current.bearing);
    }

    private static double mercatorY(double latitude) {
        double r = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    static float clampZoom(float zoom) {
        return Math.max(3f, Math.min(20f, zoom));
    }
}
