/*
 * Stand-in for AMap's RailwayStationItem (AMap search SDK, not served by Maven Central; its
 * searches are a server that is not part of this build). A station of a railway step.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RailwayStationItem {
    private String name;
    private String time;
    private LatLonPoint location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public LatLonPoint getLocation() {
        return location;
    }

    public void setLocation(LatLonPoint location) {
        this.location = location;
    }
}
