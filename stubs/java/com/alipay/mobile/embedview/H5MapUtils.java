/*
 * Stand-in for mPaaS's H5MapUtils (the embedded map's helpers, part of the mini-app host; not
 * served by Maven Central, and the map renderer is not rebuilt here). Draws route lines on the map
 * adapter.
 */
package com.alipay.mobile.embedview;

import android.content.Context;
import android.graphics.Color;

import com.alipay.mobile.apmap.AdapterAMap;
import com.alipay.mobile.apmap.model.AdapterLatLng;
import com.alipay.mobile.apmap.model.AdapterPolyline;
import com.alipay.mobile.apmap.model.AdapterPolylineOptions;
import com.alipay.mobile.h5container.api.H5Page;

import java.util.ArrayList;
import java.util.List;

public final class H5MapUtils {
    private H5MapUtils() {
    }

    /**
     * Adds each route line to the map and the drawn lines to {@code drawn}. With
     * {@code replace}, the lines already in {@code drawn} are first taken off the map.
     */
    public static void setPolyline(Context context, H5Page page, AdapterAMap map,
                                   List<H5EmbedMapView.Polyline> routes, List<AdapterPolyline> drawn,
                                   boolean replace) {
        if (map == null || routes == null || drawn == null) {
            return;
        }
        if (replace) {
            for (AdapterPolyline old : new ArrayList<>(drawn)) {
                old.remove();
            }
            drawn.clear();
        }
        for (H5EmbedMapView.Polyline route : routes) {
            if (route == null || route.points == null || route.points.size() < 2) {
                continue;
            }
            List<AdapterLatLng> points = new ArrayList<>();
            for (H5EmbedMapView.Point p : route.points) {
                points.add(new AdapterLatLng(p.latitude, p.longitude));
            }
            AdapterPolylineOptions options = new AdapterPolylineOptions()
                    .addAll(points)
                    .width((float) route.width)
                    .color(parseColor(route.color, 0xff537edc))
                    .zIndex(route.zIndex)
                    .setDottedLine(route.dottedLine);
            if (route.colorList != null && !route.colorList.isEmpty()) {
                List<Integer> colors = new ArrayList<>();
                for (String c : route.colorList) {
                    colors.add(parseColor(c, options.getColor()));
                }
                options.colorValues(colors);
            }
            drawn.add(map.addPolyline(options));
        }
    }

    private static int parseColor(String color, int fallback) {
        if (color == null || color.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
