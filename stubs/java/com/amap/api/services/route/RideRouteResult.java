/*
 * Stand-in for AMap's RideRouteResult (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). The rides RouteSearch found.
 */
package com.amap.api.services.route;

import java.util.List;

public class RideRouteResult {
    private final List<RidePath> paths;

    RideRouteResult(List<RidePath> paths) {
        this.paths = paths;
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}
