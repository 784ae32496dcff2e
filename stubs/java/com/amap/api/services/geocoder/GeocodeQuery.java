/*
 * Stand-in for AMap's GeocodeQuery (AMap search SDK, not served by Maven Central; its searches are
 * a server that is not part of this build). A name to geocode, within a city.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
