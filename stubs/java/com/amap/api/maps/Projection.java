/*
 * Stand-in for AMap's Projection (AMap map SDK, not served by Maven Central; the map is a renderer
 * that is not rebuilt here). Converts between points and the pixels of the stand-in map's view:
 * Web Mercator at the camera's zoom (the world 256 * 2^zoom pixels wide), the camera's target at
 * the centre of the view.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        // Tilt and bearing of the camera are ignored here, unlike AMap, whose projection follows
        // the map's rotation and tilt.
        double scale = 256 * Math.pow(2, camera.zoom);
        double x = (x(point.longitude) - x(camera.target.longitude)) * scale + width / 2.0;
        double y = (y(point.latitude) - y(camera.target.latitude)) * scale + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point pixel) {
        double scale = 256 * Math.pow(2, camera.zoom);
        double x = x(camera.target.longitude) + (pixel.x - width / 2.0) / scale;
        double y = y(camera.target.latitude) + (pixel.y - height / 2.0) / scale;
        double lng = x * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lng);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double r = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2;
    }
}
