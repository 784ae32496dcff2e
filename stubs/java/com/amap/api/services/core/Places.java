/*
 * Part of the AMap search stand-in (the SDK's POI and geocode searches are a server that is not
 * part of this build): the small place list they answer from, the class-path file
 * backend/places.json:
 *   { "city": { "name", "cityCode", "adCode", "province" },
 *     "places": [ { "id", "name", "address", "type", "district", "latitude", "longitude" } ] }
 * Not an SDK class.
 */
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    private static volatile JsonObject data;

    private Places() {
    }

    /** Every place of the list, as POIs. */
    public static List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>();
        JsonElement places = data().get("places");
        if (places == null || !places.isJsonArray()) {
            return items;
        }
        for (JsonElement e : places.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            PoiItem item = new PoiItem(text(p, "id"), new LatLonPoint(number(p, "latitude"), number(p, "longitude")),
                    text(p, "name"), text(p, "address"));
            item.setCityName(city("name"));
            item.setCityCode(city("cityCode"));
            item.setAdName(text(p, "district"));
            item.setTypeDes(text(p, "type"));
            items.add(item);
        }
        return items;
    }

    /** A value of the city the places are in ("name", "cityCode", "adCode", "province"). */
    public static String city(String key) {
        JsonElement city = data().get("city");
        return city != null && city.isJsonObject() ? text(city.getAsJsonObject(), key) : null;
    }

    /** Places within radius metres of the point (all when radius <= 0), nearest first. */
    public static List<PoiItem> near(LatLonPoint point, int radius) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : all()) {
            int d = metres(point, item.getLatLonPoint());
            if (radius <= 0 || d <= radius) {
                item.setDistance(d);
                found.add(item);
            }
        }
        Collections.sort(found, (a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        return found;
    }

    public static int metres(LatLonPoint a, LatLonPoint b) {
        return Math.round(AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude())));
    }

    private static JsonObject data() {
        JsonObject cached = data;
        if (cached == null) {
            try (InputStream in = Places.class.getResourceAsStream("/backend/places.json")) {
                cached = in == null ? new JsonObject()
                        : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                cached = new JsonObject();
            }
            data = cached;
        }
        return cached;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }
}
