/*
 * Stand-in for AMap's AMapUtils (AMap map SDK, not served by Maven Central; the map is a renderer
 * that is not rebuilt here). Only the distance the project computes.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    /** Mean radius of the Earth in metres. */
    private static final double EARTH_RADIUS_M = 6_371_008.8;

    private AMapUtils() {
    }

    /** Great-circle distance between two points, in metres (haversine); 0 if either is null. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0f;
        }
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(h), Math.sqrt(Math.max(0, 1 - h)));
        return (float) (EARTH_RADIUS_M * c);
    }
}
