/*
 * Stand-in for AMap's DriveRouteResult (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). The drives RouteSearch found.
 */
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
