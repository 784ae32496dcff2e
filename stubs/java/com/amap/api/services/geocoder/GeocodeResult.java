/*
 * Stand-in for AMap's GeocodeResult (AMap search SDK, not served by Maven Central; its searches are
 * a server that is not part of this build). The points GeocodeSearch found for a name.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final GeocodeQuery query;
    private final List<GeocodeAddress> addresses;

    GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addresses) {
        this.query = query;
        this.addresses = addresses;
    }

    public GeocodeQuery getGeocodeQuery() {
        return query;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }

    @Override
    public String toString() {
        return "GeocodeResult" + addresses;
    }
}
