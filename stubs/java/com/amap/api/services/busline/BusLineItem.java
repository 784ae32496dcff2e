/*
 * Stand-in for AMap's BusLineItem (AMap search SDK, not served by Maven Central; its searches are
 * a server that is not part of this build). One direction of a bus line found by BusLineSearch:
 * its name, end stations, stops, and the line through the stops.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every item keeps the type 普通公交 here, since no record in lines.json sets it, while the SDK
 * reports each line's own type from the server.
 */
public class BusLineItem {
    String busLineId;
    String busLineName;
    String busLineType = "普通公交";
    String cityCode;
    String originatingStation;
    String terminalStation;
    float distance;
    float basicPrice;
    float totalPrice;
    Date firstBusTime;
    Date lastBusTime;
    final List<LatLonPoint> directionsCoordinates = new ArrayList<>();
    final List<LatLonPoint> bounds = new ArrayList<>();
    final List<BusStationItem> busStations = new ArrayList<>();

    public String getBusLineId() {
        return busLineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public String getBusLineType() {
        return busLineType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getOriginatingStation() {
        return originatingStation;
    }

    public String getTerminalStation() {
        return terminalStation;
    }

    /** Length of the line along its stops, in kilometres, as the SDK gives it. */
    public float getDistance() {
        return distance;
    }

    public float getBasicPrice() {
        return basicPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public Date getFirstBusTime() {
        return firstBusTime;
    }

    public Date getLastBusTime() {
        return lastBusTime;
    }

    /** The points the line passes, first stop to last. */
    public List<LatLonPoint> getDirectionsCoordinates() {
        return directionsCoordinates;
    }

    /** South-west and north-east corners of the line. */
    public List<LatLonPoint> getBounds() {
        return bounds;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }

    @Override
    public String toString() {
        return busLineName + " " + originatingStation + " - " + terminalStation;
    }
}
