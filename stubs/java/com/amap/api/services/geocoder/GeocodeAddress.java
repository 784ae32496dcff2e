/*
 * Stand-in for AMap's GeocodeAddress (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). One point found for a name.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String formatAddress;
    private final LatLonPoint latLonPoint;
    private final String city;
    private final String district;

    GeocodeAddress(String formatAddress, LatLonPoint latLonPoint, String city, String district) {
        this.formatAddress = formatAddress;
        this.latLonPoint = latLonPoint;
        this.city = city;
        this.district = district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return formatAddress + " " + latLonPoint;
    }
}
