/*
 * Stand-in for the app server's bus-line paths (app/v2/bus/...), part of the backend stand-in.
 * Answers from backend/lines.json: each record there is one direction of a line, with its stops in
 * order and where its buses are now. Where a bus stands on its line, how many stops and metres it
 * is from a station and when it gets there are computed from these positions for each request.
 * The app sends line and station ids RSA-encrypted with the server's public key; this stand-in
 * holds a key pair of its own and gives its public key to the app through the setting
 * "app.server.publicKey" (the code's key stays the default). Often-used locations are kept per
 * user (the request's loginAccountId).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class BusPaths {
    /** The setting that gives the app the public key it encrypts ids with. */
    public static final String PUBLIC_KEY = "app.server.publicKey";
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** A bus this close to a stop is at the stop. */
    private static final double AT_STOP_METRES = 30;

    private final JsonObject data = BackendServer.load("lines.json");
    private final PrivateKey privateKey;
    private final Map<String, JsonArray> locations = new HashMap<>();
    private int nextLocationId = 1;

    public BusPaths(BackendServer server) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            privateKey = pair.getPrivate();
            System.setProperty(PUBLIC_KEY, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.path("app/v2/bus/new/search", this::search);
        server.path("app/v2/bus/new/line", this::line);
        server.path("app/v2/bus/new/stationDetails", this::stationDetails);
        server.path("app/v2/bus/new/station", this::station);
        server.path("app/v2/bus/new/nearyBy", this::nearBy);
        server.path("app/v2/bus/new/favorites", this::favorites);
        server.path("app/v2/bus/new/exchangeId", this::exchangeId);
        server.path("app/v2/bus/oftenUseLocation/list", body -> userLocations(body));
        server.path("app/v2/bus/oftenUseLocation/save", this::saveLocation);
        server.path("app/v2/bus/oftenUseLocation/update", this::updateLocation);
        server.path("app/v2/bus/oftenUseLocation/delete", this::deleteLocation);
    }

    // ---- paths ----

    /** Lines (each direction) whose name holds the keyword, and stations whose name holds it. */
    private JsonElement search(JsonObject body) {
        String keyword = BackendServer.string(body, "keyword");
        if (keyword == null || keyword.trim().isEmpty()) throw new BackendServer.ApiError("400", "请输入关键字");
        keyword = keyword.trim();
        JsonArray lines = new JsonArray();
        JsonArray stations = new JsonArray();
        Map<String, Boolean> seen = new HashMap<>();
        for (JsonObject line : lines()) {
            if (text(line, "lineName").contains(keyword)) lines.add(lineBase(line));
            for (JsonElement e : line.getAsJsonArray("stops")) {
                JsonObject stop = e.getAsJsonObject();
                if (text(stop, "stopName").contains(keyword) && seen.put(text(stop, "stopId"), true) == null) {
                    stations.add(stationBase(stop));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("lineDetailList", lines);
        answer.add("stopDetailList", stations);
        return answer;
    }

    /** One direction of a line: its data, its stops in order and its buses. */
    private JsonElement line(JsonObject body) {
        JsonObject line = lineById(decrypt(BackendServer.string(body, "lineCode")));
        JsonObject answer = new JsonObject();
        answer.add("lineDetailBaseDto", lineBase(line));
        JsonArray stops = new JsonArray();
        JsonArray all = line.getAsJsonArray("stops");
        for (int i = 0; i < all.size(); i++) {
            JsonObject stop = all.get(i).getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("stopNo", i + 1);
            out.addProperty("stopId", text(stop, "stopId"));
            out.addProperty("stopName", text(stop, "stopName"));
            out.addProperty("stopDesc", "");
            out.addProperty("latitude", text(stop, "latitude"));
            out.addProperty("longitude", text(stop, "longitude"));
            stops.add(out);
        }
        answer.add("stopDetailList", stops);
        answer.add("lineBusDtoList", buses(line, 0, false));
        return answer;
    }

    /** The buses of a line seen from one stop: all of them, those still coming with ETA, and planned departures. */
    private JsonElement stationDetails(JsonObject body) {
        JsonObject line = lineById(decrypt(BackendServer.string(body, "lineId")));
        int stopNo = (int) Double.parseDouble(BackendServer.string(body, "stopNo"));
        JsonObject answer = new JsonObject();
        answer.add("buses", buses(line, stopNo, false));
        answer.add("forecasts", buses(line, stopNo, true));
        answer.add("plants", plants(line));
        return answer;
    }

    /** A station and, for each line through it, both directions as seen from it. */
    private JsonElement station(JsonObject body) {
        String stopId = decrypt(BackendServer.string(body, "destinationId"));
        JsonObject stop = stopById(stopId);
        if (stop == null) throw new BackendServer.ApiError("404", "站点不存在");
        JsonObject answer = new JsonObject();
        answer.add("stopDto", stationBase(stop));
        answer.add("lineList", linesThrough(stopId));
        return answer;
    }

    /** The stations within nearbyMetres of the point, each with its lines, in the data's order. */
    private JsonElement nearBy(JsonObject body) {
        double lat = Double.parseDouble(BackendServer.string(body, "latitude"));
        double lng = Double.parseDouble(BackendServer.string(body, "longitude"));
        double radius = data.get("nearbyMetres").getAsDouble();
        JsonArray answer = new JsonArray();
        Map<String, Boolean> seen = new HashMap<>();
        for (JsonObject line : lines()) {
            for (JsonElement e : line.getAsJsonArray("stops")) {
                JsonObject stop = e.getAsJsonObject();
                String id = text(stop, "stopId");
                if (seen.containsKey(id)) continue;
                seen.put(id, true);
                if (metres(lat, lng, number(stop, "latitude"), number(stop, "longitude")) > radius) continue;
                JsonObject out = stationBase(stop);
                out.add("lineList", linesThrough(id));
                answer.add(out);
            }
        }
        return answer;
    }

    /** For each collected line and station, in the order asked: the line and how far its next bus is. */
    private JsonElement favorites(JsonObject body) {
        JsonArray answer = new JsonArray();
        JsonElement favorites = body.get("favorites");
        if (favorites == null || !favorites.isJsonArray()) return answer;
        for (JsonElement e : favorites.getAsJsonArray()) {
            JsonObject favorite = e.getAsJsonObject();
            JsonObject line = find(text(favorite, "l"));
            if (line == null) continue;
            int order = orderOf(line, text(favorite, "s"));
            if (order == 0) continue;
            JsonObject stop = line.getAsJsonArray("stops").get(order - 1).getAsJsonObject();
            JsonObject out = lineBase(line);
            out.addProperty("stopId", text(stop, "stopId"));
            out.addProperty("stopName", text(stop, "stopName"));
            out.addProperty("latitude", number(stop, "latitude"));
            out.addProperty("longitude", number(stop, "longitude"));
            JsonObject next = nextBus(line, order);
            out.addProperty("nearBus", stopsAway(next, order));
            out.addProperty("preTime", next == null ? -1 : next.get("preTime").getAsInt());
            answer.add(out);
        }
        return answer;
    }

    /** The server's line id for the map's line id. */
    private JsonElement exchangeId(JsonObject body) {
        String amapId = BackendServer.string(body, "amapId");
        for (JsonObject line : lines()) {
            if (text(line, "amapId").equals(amapId) || text(line, "lineId").equals(amapId)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("realLineId", text(line, "lineId"));
                return answer;
            }
        }
        throw new BackendServer.ApiError("404", "线路不存在");
    }

    private synchronized JsonArray userLocations(JsonObject body) {
        String user = BackendServer.string(body, "loginAccountId");
        if (user == null || user.isEmpty()) throw new BackendServer.ApiError("401", "请先登录");
        return locations.computeIfAbsent(user, k -> new JsonArray());
    }

    private synchronized JsonElement saveLocation(JsonObject body) {
        JsonArray mine = userLocations(body);
        JsonObject item = location(body);
        item.addProperty("id", nextLocationId++);
        mine.add(item);
        return item;
    }

    private synchronized JsonElement updateLocation(JsonObject body) {
        JsonArray mine = userLocations(body);
        int index = locationIndex(mine, BackendServer.string(body, "id"));
        JsonObject item = location(body);
        item.addProperty("id", mine.get(index).getAsJsonObject().get("id").getAsInt());
        mine.set(index, item);
        return item;
    }

    private synchronized JsonElement deleteLocation(JsonObject body) {
        JsonArray mine = userLocations(body);
        mine.remove(locationIndex(mine, BackendServer.string(body, "id")));
        return null;
    }

    // ---- lines and buses ----

    private List<JsonObject> lines() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("lines")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String lineId) {
        for (JsonObject line : lines()) if (text(line, "lineId").equals(lineId)) return line;
        return null;
    }

    private JsonObject lineById(String lineId) {
        JsonObject line = find(lineId);
        if (line == null) throw new BackendServer.ApiError("404", "线路不存在");
        return line;
    }

    private JsonObject stopById(String stopId) {
        for (JsonObject line : lines()) {
            int order = orderOf(line, stopId);
            if (order > 0) return line.getAsJsonArray("stops").get(order - 1).getAsJsonObject();
        }
        return null;
    }

    /** The stop's place on the line, from 1; 0 when the line doesn't stop there. */
    private static int orderOf(JsonObject line, String stopId) {
        JsonArray stops = line.getAsJsonArray("stops");
        for (int i = 0; i < stops.size(); i++) {
            if (text(stops.get(i).getAsJsonObject(), "stopId").equals(stopId)) return i + 1;
        }
        return 0;
    }

    private static JsonObject lineBase(JsonObject line) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"lineId", "lineName", "direction", "startStop", "endStop", "earlyHour", "lastHour", "price"}) {
            out.addProperty(key, text(line, key));
        }
        out.addProperty("startStationName", text(line, "startStop"));
        out.addProperty("currentTime", ZonedDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return out;
    }

    private static JsonObject stationBase(JsonObject stop) {
        JsonObject out = new JsonObject();
        out.addProperty("stopId", text(stop, "stopId"));
        out.addProperty("stopName", text(stop, "stopName"));
        out.addProperty("latitude", number(stop, "latitude"));
        out.addProperty("longitude", number(stop, "longitude"));
        return out;
    }

    /**
     * The line's buses, where each stands: at a stop (arrived 1, busOrder that stop) or on its way
     * (arrived 0, busOrder the next stop). Seen from stop stopNo (from 1), each bus that hasn't passed
     * it gets the metres along the line to it and the minutes that takes; coming only keeps those.
     */
    private JsonArray buses(JsonObject line, int stopNo, boolean coming) {
        JsonArray stops = line.getAsJsonArray("stops");
        JsonArray out = new JsonArray();
        for (JsonElement e : line.getAsJsonArray("buses")) {
            JsonObject bus = e.getAsJsonObject();
            double lat = number(bus, "latitude"), lng = number(bus, "longitude");
            int order = 0;
            boolean arrived = false;
            for (int i = 0; i < stops.size() && order == 0; i++) {
                if (metres(lat, lng, stopLat(stops, i), stopLng(stops, i)) <= AT_STOP_METRES) {
                    order = i + 1;
                    arrived = true;
                }
            }
            if (order == 0) {
                double best = Double.MAX_VALUE;
                for (int i = 0; i + 1 < stops.size(); i++) {
                    double d = toSegment(lat, lng, stops, i);
                    if (d < best) {
                        best = d;
                        order = i + 2;
                    }
                }
            }
            boolean passed = stopNo == 0 || order > stopNo;
            if (coming && passed) continue;
            JsonObject live = new JsonObject();
            live.addProperty("busId", text(bus, "busId"));
            live.addProperty("busNo", text(bus, "busNo"));
            live.addProperty("busType", text(bus, "busType"));
            live.addProperty("arrived", arrived ? 1 : 0);
            live.addProperty("busOrder", order);
            live.addProperty("latitude", lat);
            live.addProperty("longitude", lng);
            live.addProperty("state", 1);
            if (!passed) {
                double along = arrived ? 0 : metres(lat, lng, stopLat(stops, order - 1), stopLng(stops, order - 1));
                for (int i = order - 1; i + 1 < stopNo; i++) {
                    along += metres(stopLat(stops, i), stopLng(stops, i), stopLat(stops, i + 1), stopLng(stops, i + 1));
                }
                live.addProperty("distance", (int) Math.round(along));
                live.addProperty("preTime", (int) Math.ceil(along / data.get("speedMetresPerMinute").getAsDouble()));
            }
            out.add(live);
        }
        return out;
    }

    /** The bus that reaches stop order next, or null when none is coming. */
    private JsonObject nextBus(JsonObject line, int order) {
        JsonObject next = null;
        for (JsonElement e : buses(line, order, true)) {
            JsonObject bus = e.getAsJsonObject();
            if (next == null || bus.get("distance").getAsInt() < next.get("distance").getAsInt()) next = bus;
        }
        return next;
    }

    /** Stops between the bus and stop order: 0 at the stop, -1 on its way to it, -2 when no bus is coming. */
    private static int stopsAway(JsonObject bus, int order) {
        if (bus == null) return -2;
        int away = order - bus.get("busOrder").getAsInt();
        return away == 0 && bus.get("arrived").getAsInt() == 0 ? -1 : away;
    }

    /** Each line through the stop: the direction that goes one way and the one that goes back. */
    private JsonArray linesThrough(String stopId) {
        JsonArray out = new JsonArray();
        Map<String, JsonObject> byName = new HashMap<>();
        for (JsonObject line : lines()) {
            int order = orderOf(line, stopId);
            if (order == 0) continue;
            String name = text(line, "lineName");
            JsonObject info = byName.get(name);
            if (info == null) {
                info = new JsonObject();
                info.addProperty("lineName", name);
                info.addProperty("earlyHour", text(line, "earlyHour"));
                info.addProperty("lastHour", text(line, "lastHour"));
                byName.put(name, info);
                out.add(info);
            }
            String side = text(line, "lineId").endsWith("-0") ? "positive" : "negative";
            JsonArray stops = line.getAsJsonArray("stops");
            info.addProperty(side + "LineId", text(line, "lineId"));
            info.addProperty(side + "EndStationName", text(line, "endStop"));
            info.addProperty(side + "NextStationName", order < stops.size()
                    ? text(stops.get(order).getAsJsonObject(), "stopName") : null);
            JsonObject next = nextBus(line, order);
            info.addProperty(side + "StopsFromCurrentStation", stopsAway(next, order));
            JsonArray times = new JsonArray();
            for (JsonElement e : buses(line, order, true)) {
                JsonObject bus = e.getAsJsonObject();
                JsonObject time = new JsonObject();
                for (String key : new String[]{"arrived", "busId", "busOrder", "busType", "latitude", "longitude"}) {
                    time.addProperty(key, bus.get(key).getAsString());
                }
                time.addProperty("preTime", bus.get("preTime").getAsInt());
                times.add(time);
            }
            info.add(side + "BusList", times);
        }
        return out;
    }

    /** The next two planned departures from the first stop, every interval minutes from earlyHour to lastHour. */
    private JsonArray plants(JsonObject line) {
        JsonArray out = new JsonArray();
        LocalTime now = ZonedDateTime.now(ZONE).toLocalTime();
        int from = LocalTime.parse(text(line, "earlyHour")).toSecondOfDay() / 60;
        int to = LocalTime.parse(text(line, "lastHour")).toSecondOfDay() / 60;
        int interval = line.get("interval").getAsInt();
        for (int minute = from; minute <= to && out.size() < 2; minute += interval) {
            LocalTime t = LocalTime.ofSecondOfDay(minute * 60L);
            if (t.isBefore(now)) continue;
            JsonObject plant = new JsonObject();
            plant.addProperty("lineId", text(line, "lineId"));
            plant.addProperty("time", t.toString());
            plant.addProperty("plateNumber", "");
            plant.addProperty("direction", text(line, "direction"));
            out.add(plant);
        }
        return out;
    }

    // ---- often-used locations ----

    private static JsonObject location(JsonObject body) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"locationName", "longitudeInfo", "latitudeInfo", "cityCode", "cityName", "locationDetail"}) {
            item.addProperty(key, BackendServer.string(body, key));
        }
        String type = BackendServer.string(body, "locationType");
        item.addProperty("locationType", type == null ? 0 : Integer.parseInt(type));
        return item;
    }

    private static int locationIndex(JsonArray mine, String id) {
        for (int i = 0; i < mine.size(); i++) {
            if (mine.get(i).getAsJsonObject().get("id").getAsString().equals(id)) return i;
        }
        throw new BackendServer.ApiError("404", "地址不存在");
    }

    // ---- ids, numbers and places ----

    /** An id the app encrypted with the public key: Base64 of RSA blocks. */
    private String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) throw new BackendServer.ApiError("400", "参数错误");
        try {
            byte[] raw = Base64.getMimeDecoder().decode(encrypted);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < raw.length; offset += 128) {
                out.write(cipher.doFinal(raw, offset, Math.min(128, raw.length - offset)));
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new BackendServer.ApiError("400", "参数错误");
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static double stopLat(JsonArray stops, int i) {
        return number(stops.get(i).getAsJsonObject(), "latitude");
    }

    private static double stopLng(JsonArray stops, int i) {
        return number(stops.get(i).getAsJsonObject(), "longitude");
    }

    /** Metres between two points on the earth. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Metres from the point to the segment from stop i to stop i + 1 (flat, near the stops). */
    private static double toSegment(double lat, double lng, JsonArray stops, int i) {
        double k = Math.cos(Math.toRadians(lat));
        double ax = stopLng(stops, i) * k, ay = stopLat(stops, i);
        double bx = stopLng(stops, i + 1) * k, by = stopLat(stops, i + 1);
        double px = lng * k, py = lat;
        double dx = bx - ax, dy = by - ay;
        double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / (dx * dx + dy * dy)));
        return Math.hypot(px - (ax + t * dx), py - (ay + t * dy)) * 111320;
    }
}
