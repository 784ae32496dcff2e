/*
 * Stand-in for AMap's RegeocodeResult (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). The address GeocodeSearch found for a point.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    /** Null when no place lies within the query's radius. */
    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
