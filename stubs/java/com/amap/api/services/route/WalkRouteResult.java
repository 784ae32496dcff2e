/*
 * Stand-in for AMap's WalkRouteResult (AMap search SDK, not served by Maven Central; its searches
 * are a server that is not part of this build). Named by RouteSearch's listener only; the
 * stand-in makes no such search.
 */
package com.amap.api.services.route;

public class WalkRouteResult {
}
