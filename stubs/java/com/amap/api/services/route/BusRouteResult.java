/*
 * Stand-in for AMap's BusRouteResult (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). The bus plans RouteSearch found for a query.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class BusRouteResult {
    private final RouteSearch.BusRouteQuery busQuery;
    private final List<BusPath> paths;
    private final float taxiCost;

    BusRouteResult(RouteSearch.BusRouteQuery busQuery, List<BusPath> paths, float taxiCost) {
        this.busQuery = busQuery;
        this.paths = paths;
        this.taxiCost = taxiCost;
    }

    public RouteSearch.BusRouteQuery getBusQuery() {
        return busQuery;
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return busQuery.getFromAndTo().getFrom();
    }

    public LatLonPoint getTargetPos() {
        return busQuery.getFromAndTo().getTo();
    }

    public float getTaxiCost() {
        return taxiCost;
    }
}
