/*
 * Stand-in for AMap's RouteRailwayItem (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). A railway step. The stand-in's line data holds no
 * railways, so its searches make none.
 */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RouteRailwayItem {
    private String name;
    private String trip;
    private String time;
    private RailwayStationItem departurestop;
    private RailwayStationItem arrivalstop;
    private List<RouteRailwayItem> alters = new ArrayList<>();
    private List<RailwayStationItem> viastops = new ArrayList<>();

    public List<RailwayStationItem> getViastops() {
        return viastops;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public RailwayStationItem getDeparturestop() {
        return departurestop;
    }

    public void setDeparturestop(RailwayStationItem departurestop) {
        this.departurestop = departurestop;
    }

    public RailwayStationItem getArrivalstop() {
        return arrivalstop;
    }

    public void setArrivalstop(RailwayStationItem arrivalstop) {
        this.arrivalstop = arrivalstop;
    }

    public List<RouteRailwayItem> getAlters() {
        return alters;
    }

    public void setAlters(List<RouteRailwayItem> alters) {
        this.alters = alters;
    }
}
