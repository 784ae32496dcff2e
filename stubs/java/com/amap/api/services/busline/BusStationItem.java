/*
 * Stand-in for AMap's BusStationItem (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). A stop of a line found by BusLineSearch.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusStationItem {
    private final String busStationId;
    private final String busStationName;
    private final LatLonPoint latLonPoint;
    private final String cityCode;
    private final List<BusLineItem> busLineItems = new ArrayList<>();

    public BusStationItem(String busStationId, String busStationName, LatLonPoint latLonPoint, String cityCode) {
        this.busStationId = busStationId;
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
        this.cityCode = cityCode;
    }

    public String getBusStationId() {
        return busStationId;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Gives the city code here, while in the SDK the adcode is a separate district code that
     * differs from the city code.
     */
    public String getAdCode() {
        return cityCode;
    }

    /** The lines through this stop that the same search found. */
    public List<BusLineItem> getBusLineItems() {
        return busLineItems;
    }

    @Override
    public String toString() {
        return "BusStationName: " + busStationName + " LatLonPoint: " + latLonPoint;
    }
}
