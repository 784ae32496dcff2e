/*
 * Stand-in for mPaaS's H5EmbedMapView (the map a mini-app page embeds, part of the mini-app host;
 * not served by Maven Central, and the map renderer is not rebuilt here). Only the route types
 * this project fills: a line of points with its look, and a point.
 */
package com.alipay.mobile.embedview;

import java.util.List;

public final class H5EmbedMapView {
    private H5EmbedMapView() {
    }

    public static class Point {
        public double latitude;
        public double longitude;

        public Point(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static class Polyline {
        public List<Point> points;
        /** "#rrggbb" or "#aarrggbb". */
        public String color;
        /** One color per segment, when the segments differ (traffic). */
        public List<String> colorList;
        public double width;
        public int zIndex;
        public boolean dottedLine;
        public String iconPath;
        public double iconWidth;
    }
}
