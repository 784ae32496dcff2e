/*
 * Stand-in for mPaaS's MPLocationService (the mini-app host's location service, not served by
 * Maven Central). Reverse geocoding and check-ins are calls to the host's servers, which are not
 * part of this build: there is no reverse-geocoding answer, and check-ins are dropped.
 */
package com.alipay.mobile.mpaas;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

public final class MPLocationService {
    private MPLocationService() {
    }

    public static ReGeocodeResult doRequestGeo(double lat, double lon, int areaLevel) {
        return null;
    }

    public static void userCheckIn(double lat, double lon, String bizType) {
    }

    public static void userCheckInWithLastKnownLocation(String bizType) {
    }
}
