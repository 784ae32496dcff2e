/*
 * Stand-in for AMap's TMC (AMap search SDK, not served by Maven Central; its searches are a server
 * that is not part of this build). The traffic on a part of a drive step. The stand-in has no
 * traffic data, so its drives carry none.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class TMC {
    private String status;
    private List<LatLonPoint> polyline = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }
}
