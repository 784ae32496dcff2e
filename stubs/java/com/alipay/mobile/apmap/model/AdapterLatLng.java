/*
 * Stand-in for mPaaS's AdapterLatLng (the mini-app host's map adapter over AMap, not served by
 * Maven Central; the map is a renderer that is not rebuilt here). A point in decimal degrees.
 */
package com.alipay.mobile.apmap.model;

public class AdapterLatLng {
    public final double latitude;
    public final double longitude;

    public AdapterLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdapterLatLng)) {
            return false;
        }
        AdapterLatLng other = (AdapterLatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "(" + latitude + "," + longitude + ")";
    }
}
