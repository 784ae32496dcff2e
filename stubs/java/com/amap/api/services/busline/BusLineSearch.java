/*
 * Stand-in for AMap's BusLineSearch (AMap search SDK, not served by Maven Central; its searches are
 * a server that is not part of this build). It answers from the line data of the backend
 * stand-in, the class-path file backend/lines.json, computed from each query:
 *   "lines": [ { "lineId", "lineName", "startStop", "endStop", "earlyHour", "lastHour", "price",
 *                "cityCode" (optional), "stops": [ { "stopId", "stopName", "longitude",
 *                "latitude" } ] } ]
 * Each record is one direction of a line. BY_LINE_NAME matches the name without its "路" (the
 * same name first, else names that contain the query); BY_LINE_ID matches lineId. A city given
 * in the query leaves out records of another cityCode. The line of an item runs through its stops
 * in order. searchBusLineAsyn answers on the main thread.
 */
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BusLineSearch {
    private static final String DATA = "/backend/lines.json";
    private static volatile JsonArray lines;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public BusLineQuery getQuery() {
        return query;
    }

    public void setQuery(BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    /** Searches now and answers on the main thread, with 1000 for a result or an error code. */
    public void searchBusLineAsyn() {
        final OnBusLineSearchListener target = listener;
        BusLineResult result;
        int code;
        try {
            // The SDK runs the search on a worker thread; here it runs on the calling thread, so a
            // caller on the main thread waits for it, including the first read of lines.json, and
            // only the callback is posted.
            result = searchBusLine();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            result = null;
            code = e.getErrorCode();
        }
        final BusLineResult answer = result;
        final int rCode = code;
        if (target != null) {
            mainHandler.post(() -> target.onBusLineSearched(answer, rCode));
        }
    }

    public BusLineResult searchBusLine() throws AMapException {
        BusLineQuery q = query;
        if (q == null || q.getQueryString() == null || q.getQueryString().trim().isEmpty() || q.getCategory() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<JsonObject> found = match(q);
        int size = q.getPageSize();
        int from = (q.getPageNumber() - 1) * size;
        List<BusLineItem> page = new ArrayList<>();
        Map<String, BusStationItem> stations = new HashMap<>();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            page.add(toItem(found.get(i), stations));
        }
        int pageCount = (found.size() + size - 1) / size;
        return new BusLineResult(q.clone(), page, pageCount);
    }

    private static List<JsonObject> match(BusLineQuery q) {
        String wanted = q.getQueryString().trim();
        String city = q.getCity();
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> containing = new ArrayList<>();
        for (JsonElement e : lines()) {
            JsonObject line = e.getAsJsonObject();
            String lineCity = text(line, "cityCode");
            if (city != null && !city.isEmpty() && lineCity != null && !lineCity.equals(city)) {
                continue;
            }
            if (q.getCategory() == BusLineQuery.SearchType.BY_LINE_ID) {
                if (wanted.equals(text(line, "lineId"))) {
                    same.add(line);
                }
                continue;
            }
            String name = bare(text(line, "lineName"));
            String key = bare(wanted);
            if (name.isEmpty() || key.isEmpty()) {
                continue;
            }
            if (name.equals(key)) {
                same.add(line);
            } else if (name.contains(key)) {
                containing.add(line);
            }
        }
        return same.isEmpty() ? containing : same;
    }

    private static BusLineItem toItem(JsonObject line, Map<String, BusStationItem> stations) {
        BusLineItem item = new BusLineItem();
        item.busLineId = text(line, "lineId");
        item.busLineName = text(line, "lineName");
        item.cityCode = text(line, "cityCode");
        JsonArray stops = line.has("stops") && line.get("stops").isJsonArray() ? line.getAsJsonArray("stops") : new JsonArray();
        double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        double west = Double.POSITIVE_INFINITY, east = Double.NEGATIVE_INFINITY;
        double metres = 0;
        LatLonPoint previous = null;
        for (JsonElement e : stops) {
            JsonObject stop = e.getAsJsonObject();
            LatLonPoint point = new LatLonPoint(number(stop, "latitude"), number(stop, "longitude"));
            String id = text(stop, "stopId");
            String name = text(stop, "stopName");
            String key = id != null ? id : name;
            BusStationItem station = stations.get(key);
            if (station == null) {
                station = new BusStationItem(id, name, point, item.cityCode);
                stations.put(key, station);
            }
            station.getBusLineItems().add(item);
            item.busStations.add(station);
            item.directionsCoordinates.add(point);
            if (previous != null) {
                metres += AMapUtils.calculateLineDistance(new LatLng(previous.getLatitude(), previous.getLongitude()),
                        new LatLng(point.getLatitude(), point.getLongitude()));
            }
            previous = point;
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        item.distance = (float) (metres / 1000);
        if (!item.busStations.isEmpty()) {
            item.bounds.add(new LatLonPoint(south, west));
            item.bounds.add(new LatLonPoint(north, east));
        }
        String start = text(line, "startStop");
        String end = text(line, "endStop");
        item.originatingStation = start != null ? start
                : item.busStations.isEmpty() ? null : item.busStations.get(0).getBusStationName();
        item.terminalStation = end != null ? end
                : item.busStations.isEmpty() ? null : item.busStations.get(item.busStations.size() - 1).getBusStationName();
        item.basicPrice = (float) number(line, "price");
        // The total price is always the basic price here, while the SDK gives the two prices that
        // the server reports.
        item.totalPrice = item.basicPrice;
        item.firstBusTime = time(text(line, "earlyHour"));
        item.lastBusTime = time(text(line, "lastHour"));
        return item;
    }

    /** The name without spaces and the "路" suffix, so "101路" and "101" are the same line. */
    private static String bare(String name) {
        return name == null ? "" : name.replace("路", "").replaceAll("\\s+", "");
    }

    private static Date time(String hhmm) {
        if (hhmm == null || hhmm.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).parse(hhmm);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        String value = text(o, key);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray lines() {
        JsonArray cached = lines;
        if (cached == null) {
            synchronized (BusLineSearch.class) {
                if (lines == null) {
                    lines = read();
                }
                cached = lines;
            }
        }
        return cached;
    }

    private static JsonArray read() {
        try (InputStream in = BusLineSearch.class.getResourceAsStream(DATA)) {
            if (in == null) {
                return new JsonArray();
            }
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement all = data.get("lines");
            return all != null && all.isJsonArray() ? all.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }
}
