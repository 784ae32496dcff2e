/*
 * Stand-in for AMap's RouteSearch (AMap search SDK, not served by Maven Central; its searches are
 * a server that is not part of this build). Bus route search builds its plans from the line data
 * of the backend stand-in (the class-path file backend/lines.json, else backend/data.json, key
 * "lines", in the form BusLineSearch reads; a line's id in the plans is its "amapId" when it has
 * one, else its "lineId"; "lineType" is optional), computed from the two points of each query:
 * - a stop within WALK_RADIUS metres of the start is a boarding stop, one within WALK_RADIUS of
 *   the end an alighting stop;
 * - a plan rides one line from a boarding stop to a later alighting stop, or two lines of other
 *   names, changing at a stop of the first and a stop of the second that are the same stop or
 *   within TRANSFER_RADIUS metres of each other; each line keeps its best stops;
 * - every step walks (straight, WALK_SPEED m/s) from where the last one ended to its boarding stop;
 *   a last step walks from the alighting stop to the end;
 * - a ride takes its length along the stops at BUS_SPEED m/s plus STOP_SECONDS a stop, and costs
 *   the line's price;
 * - the mode orders the plans: fewest changes (BUS_LEASE_CHANGE), least walk (BUS_LEASE_WALK),
 *   cheapest (BUS_SAVE_MONEY), else quickest; BUS_NO_SUBWAY leaves out lines whose type names a
 *   metro. At most MAX_PLANS plans; none when no line joins the two points.
 * Walk, ride and drive searches go straight from the start through the drive's through points to
 * the end, one step a leg, at WALK_SPEED, RIDE_SPEED or DRIVE_SPEED m/s; the stand-in has no
 * road or traffic data.
 * The searches answer on the main thread.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RouteSearch {
    public static final int BUS_DEFAULT = 0;
    public static final int BUS_SAVE_MONEY = 1;
    public static final int BUS_LEASE_CHANGE = 2;
    public static final int BUS_LEASE_WALK = 3;
    public static final int BUS_COMFORTABLE = 4;
    public static final int BUS_NO_SUBWAY = 5;

    static final int WALK_RADIUS = 1000;
    static final int TRANSFER_RADIUS = 300;
    static final float WALK_SPEED = 1.2f;
    static final float BUS_SPEED = 6f;
    static final int STOP_SECONDS = 30;
    static final int MAX_PLANS = 8;
    static final float RIDE_SPEED = 4f;
    static final float DRIVE_SPEED = 10f;

    private static volatile List<Line> lines;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The plans are worked out on the calling thread, and only the callback is posted. A call from
     * the main thread therefore holds that thread for the whole search, whereas AMap's
     * asynchronous searches run off the calling thread.
     */
    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        final OnRouteSearchListener target = listener;
        BusRouteResult result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            result = calculateBusRoute(query);
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final BusRouteResult answer = result;
        final int rCode = code;
        if (target != null) {
            mainHandler.post(() -> target.onBusRouteSearched(answer, rCode));
        }
    }

    /**
     * As in the bus search, the answer is built on the calling thread and only the callback goes
     * through the main handler.
     */
    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final OnRouteSearchListener target = listener;
        List<List<LatLonPoint>> legs = legs(query == null ? null : query.getFromAndTo(), null);
        WalkRouteResult result = null;
        if (legs != null) {
            WalkPath path = new WalkPath();
            List<WalkStep> steps = new ArrayList<>();
            for (List<LatLonPoint> leg : legs) {
                int metres = Places.metres(leg.get(0), leg.get(1));
                WalkStep step = new WalkStep();
                step.setInstruction("步行" + metres + "米");
                step.setDistance(metres);
                step.setDuration(Math.round(metres / WALK_SPEED));
                step.setPolyline(leg);
                steps.add(step);
            }
            path.setSteps(steps);
            measure(path, legs, WALK_SPEED);
            List<WalkPath> paths = new ArrayList<>();
            paths.add(path);
            result = new WalkRouteResult(paths, query.getFromAndTo().getFrom(), query.getFromAndTo().getTo());
        }
        final WalkRouteResult answer = result;
        final int rCode = legs == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        if (target != null) {
            mainHandler.post(() -> target.onWalkRouteSearched(answer, rCode));
        }
    }

    /**
     * Each ride step gets only its straight polyline, with no instruction, distance or duration,
     * where AMap's ride steps carry them. Only the path as a whole is measured.
     */
    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        final OnRouteSearchListener target = listener;
        List<List<LatLonPoint>> legs = legs(query == null ? null : query.getFromAndTo(), null);
        RideRouteResult result = null;
        if (legs != null) {
            RidePath path = new RidePath();
            List<RideStep> steps = new ArrayList<>();
            for (List<LatLonPoint> leg : legs) {
                RideStep step = new RideStep();
                step.setPolyline(leg);
                steps.add(step);
            }
            path.setSteps(steps);
            measure(path, legs, RIDE_SPEED);
            List<RidePath> paths = new ArrayList<>();
            paths.add(path);
            result = new RideRouteResult(paths);
        }
        final RideRouteResult answer = result;
        final int rCode = legs == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        if (target != null) {
            mainHandler.post(() -> target.onRideRouteSearched(answer, rCode));
        }
    }

    /**
     * Each drive step gets only its straight polyline, with no instruction, distance, duration or
     * road, where AMap's drive steps carry them. Only the path as a whole is measured.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener target = listener;
        List<List<LatLonPoint>> legs = legs(query == null ? null : query.getFromAndTo(), query == null ? null : query.getPassedByPoints());
        DriveRouteResult result = null;
        if (legs != null) {
            DrivePath path = new DrivePath();
            List<DriveStep> steps = new ArrayList<>();
            for (List<LatLonPoint> leg : legs) {
                DriveStep step = new DriveStep();
                step.setPolyline(leg);
                steps.add(step);
            }
            path.setSteps(steps);
            measure(path, legs, DRIVE_SPEED);
            List<DrivePath> paths = new ArrayList<>();
            paths.add(path);
            result = new DriveRouteResult(paths);
        }
        final DriveRouteResult answer = result;
        final int rCode = legs == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        if (target != null) {
            mainHandler.post(() -> target.onDriveRouteSearched(answer, rCode));
        }
    }

    /** The straight legs from the start through the given points to the end; null without both ends. */
    private static List<List<LatLonPoint>> legs(FromAndTo fromAndTo, List<LatLonPoint> via) {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            return null;
        }
        List<LatLonPoint> points = new ArrayList<>();
        points.add(fromAndTo.getFrom());
        if (via != null) {
            points.addAll(via);
        }
        points.add(fromAndTo.getTo());
        List<List<LatLonPoint>> legs = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            List<LatLonPoint> leg = new ArrayList<>();
            leg.add(points.get(i - 1));
            leg.add(points.get(i));
            legs.add(leg);
        }
        return legs;
    }

    private static void measure(Path path, List<List<LatLonPoint>> legs, float speed) {
        int metres = 0;
        for (List<LatLonPoint> leg : legs) {
            metres += Places.metres(leg.get(0), leg.get(1));
        }
        path.setDistance(metres);
        path.setDuration(Math.round(metres / speed));
    }

    /**
     * This throws only when the query or one of its two points is null, so AMap's network and
     * server errors never arise here. The query's city and night flag are ignored: lines of every
     * city in the data are searched at any hour.
     */
    public BusRouteResult calculateBusRoute(BusRouteQuery query) throws AMapException {
        if (query == null || query.getFromAndTo() == null || query.getFromAndTo().getFrom() == null
                || query.getFromAndTo().getTo() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER,
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        boolean noSubway = query.getMode() == BUS_NO_SUBWAY;
        List<Line> usable = new ArrayList<>();
        for (Line line : lines()) {
            if (!(noSubway && line.isSubway())) {
                usable.add(line);
            }
        }
        List<BusPath> plans = new ArrayList<>();
        for (Line a : usable) {
            BusPath direct = null;
            for (int i = 0; i < a.stops.size(); i++) {
                if (Places.metres(from, a.stops.get(i).point) > WALK_RADIUS) continue;
                for (int j = i + 1; j < a.stops.size(); j++) {
                    if (Places.metres(a.stops.get(j).point, to) > WALK_RADIUS) continue;
                    direct = quicker(direct, path(from, to, new Ride(a, i, j)));
                }
            }
            if (direct != null) {
                plans.add(direct);
            }
            for (Line b : usable) {
                if (b.name.equals(a.name)) continue;
                BusPath changing = null;
                for (int i = 0; i < a.stops.size(); i++) {
                    if (Places.metres(from, a.stops.get(i).point) > WALK_RADIUS) continue;
                    for (int k = i + 1; k < a.stops.size(); k++) {
                        for (int m = 0; m < b.stops.size(); m++) {
                            if (!a.stops.get(k).near(b.stops.get(m))) continue;
                            for (int j = m + 1; j < b.stops.size(); j++) {
                                if (Places.metres(b.stops.get(j).point, to) > WALK_RADIUS) continue;
                                changing = quicker(changing, path(from, to, new Ride(a, i, k), new Ride(b, m, j)));
                            }
                        }
                    }
                }
                if (changing != null) {
                    plans.add(changing);
                }
            }
        }
        plans.sort(order(query.getMode()));
        List<BusPath> answer = new ArrayList<>(plans.subList(0, Math.min(MAX_PLANS, plans.size())));
        float km = Places.metres(from, to) / 1000f;
        return new BusRouteResult(query.copy(), answer, 10 + Math.max(0, km - 3) * 2);
    }

    private static BusPath quicker(BusPath best, BusPath candidate) {
        return best == null || candidate.getDuration() < best.getDuration() ? candidate : best;
    }

    private static Comparator<BusPath> order(int mode) {
        Comparator<BusPath> quickest = Comparator.comparingLong(BusPath::getDuration);
        switch (mode) {
            case BUS_LEASE_CHANGE:
                return Comparator.<BusPath>comparingInt(p -> rides(p)).thenComparing(quickest);
            case BUS_LEASE_WALK:
                return Comparator.<BusPath>comparingDouble(BusPath::getWalkDistance).thenComparing(quickest);
            case BUS_SAVE_MONEY:
                return Comparator.<BusPath>comparingDouble(BusPath::getCost).thenComparing(quickest);
            // BUS_COMFORTABLE, BUS_NO_SUBWAY and BUS_DEFAULT all sort by time alone. AMap's
            // comfort mode ranks by comfort, and this stub has no data for that.
            default:
                return quickest;
        }
    }

    private static int rides(BusPath path) {
        int count = 0;
        for (BusStep step : path.getSteps()) {
            if (step.getBusLine() != null) count++;
        }
        return count;
    }

    private static BusPath path(LatLonPoint from, LatLonPoint to, Ride... rides) {
        BusPath path = new BusPath();
        List<BusStep> steps = new ArrayList<>();
        float walked = 0, ridden = 0, cost = 0;
        long seconds = 0;
        LatLonPoint at = from;
        for (Ride ride : rides) {
            BusStep step = new BusStep();
            RouteBusWalkItem walk = walk(at, ride.line.stops.get(ride.from).point);
            step.setWalk(walk);
            if (walk != null) {
                walked += walk.getDistance();
                seconds += walk.getDuration();
            }
            RouteBusLineItem item = ride.item();
            List<RouteBusLineItem> lines = new ArrayList<>();
            lines.add(item);
            step.setBusLines(lines);
            ridden += item.getDistance();
            seconds += (long) item.getDuration();
            cost += item.getBasicPrice();
            steps.add(step);
            at = ride.line.stops.get(ride.to).point;
        }
        RouteBusWalkItem last = walk(at, to);
        if (last != null) {
            BusStep step = new BusStep();
            step.setWalk(last);
            steps.add(step);
            walked += last.getDistance();
            seconds += last.getDuration();
        }
        path.setSteps(steps);
        path.setWalkDistance(walked);
        path.setBusDistance(ridden);
        path.setDistance(walked + ridden);
        path.setDuration(seconds);
        path.setCost(cost);
        return path;
    }

    /** A straight walk between two points, or null when they are the same place. */
    private static RouteBusWalkItem walk(LatLonPoint from, LatLonPoint to) {
        int metres = Places.metres(from, to);
        if (metres < 1) {
            return null;
        }
        RouteBusWalkItem walk = new RouteBusWalkItem();
        walk.setOrigin(from);
        walk.setDestination(to);
        walk.setDistance(metres);
        walk.setDuration(Math.round(metres / WALK_SPEED));
        WalkStep step = new WalkStep();
        step.setInstruction("步行" + metres + "米");
        step.setDistance(metres);
        step.setDuration(walk.getDuration());
        List<LatLonPoint> line = new ArrayList<>();
        line.add(from);
        line.add(to);
        step.setPolyline(line);
        List<WalkStep> walkSteps = new ArrayList<>();
        walkSteps.add(step);
        walk.setSteps(walkSteps);
        return walk;
    }

    private static final class Ride {
        final Line line;
        final int from;
        final int to;

        Ride(Line line, int from, int to) {
            this.line = line;
            this.from = from;
            this.to = to;
        }

        RouteBusLineItem item() {
            RouteBusLineItem item = new RouteBusLineItem();
            item.setBusLineId(line.id);
            item.setBusLineName(line.name + "(" + line.startStop + "--" + line.endStop + ")");
            item.setBusLineType(line.type);
            item.setOriginatingStation(line.startStop);
            item.setTerminalStation(line.endStop);
            item.setBasicPrice(line.price);
            item.setFirstBusTime(line.firstBus);
            item.setLastBusTime(line.lastBus);
            item.setDepartureBusStation(line.stops.get(from).station(line.cityCode));
            item.setArrivalBusStation(line.stops.get(to).station(line.cityCode));
            List<BusStationItem> passed = new ArrayList<>();
            List<LatLonPoint> polyline = new ArrayList<>();
            float metres = 0;
            for (int i = from; i <= to; i++) {
                Stop stop = line.stops.get(i);
                if (i > from && i < to) {
                    passed.add(stop.station(line.cityCode));
                }
                if (i > from) {
                    metres += Places.metres(line.stops.get(i - 1).point, stop.point);
                }
                polyline.add(stop.point);
            }
            item.setPassStations(passed);
            item.setPolyline(polyline);
            item.setDistance(metres);
            item.setDuration(Math.round(metres / BUS_SPEED) + STOP_SECONDS * (to - from));
            return item;
        }
    }

    private static final class Stop {
        final String id;
        final String name;
        final LatLonPoint point;

        Stop(String id, String name, LatLonPoint point) {
            this.id = id;
            this.name = name;
            this.point = point;
        }

        boolean near(Stop other) {
            return (id != null && id.equals(other.id)) || (name != null && name.equals(other.name))
                    || Places.metres(point, other.point) <= TRANSFER_RADIUS;
        }

        BusStationItem station(String cityCode) {
            return new BusStationItem(id, name, point, cityCode);
        }
    }

    private static final class Line {
        String id;
        String name;
        String type;
        String cityCode;
        String startStop;
        String endStop;
        float price;
        Date firstBus;
        Date lastBus;
        final List<Stop> stops = new ArrayList<>();

        boolean isSubway() {
            return type.contains("地铁") || type.contains("轻轨");
        }
    }

    private static List<Line> lines() {
        List<Line> cached = lines;
        if (cached == null) {
            cached = new ArrayList<>();
            for (JsonElement e : read()) {
                JsonObject o = e.getAsJsonObject();
                Line line = new Line();
                String amapId = text(o, "amapId");
                line.id = amapId != null ? amapId : text(o, "lineId");
                line.name = text(o, "lineName");
                String type = text(o, "lineType");
                line.type = type == null ? "普通公交" : type;
                line.cityCode = text(o, "cityCode");
                line.price = (float) number(o, "price");
                line.firstBus = time(text(o, "earlyHour"));
                line.lastBus = time(text(o, "lastHour"));
                JsonArray stops = o.has("stops") && o.get("stops").isJsonArray() ? o.getAsJsonArray("stops") : new JsonArray();
                for (JsonElement s : stops) {
                    JsonObject stop = s.getAsJsonObject();
                    line.stops.add(new Stop(text(stop, "stopId"), text(stop, "stopName"),
                            new LatLonPoint(number(stop, "latitude"), number(stop, "longitude"))));
                }
                if (line.name == null || line.stops.size() < 2) {
                    continue;
                }
                String start = text(o, "startStop");
                String end = text(o, "endStop");
                line.startStop = start != null ? start : line.stops.get(0).name;
                line.endStop = end != null ? end : line.stops.get(line.stops.size() - 1).name;
                cached.add(line);
            }
            lines = cached;
        }
        return cached;
    }

    private static JsonArray read() {
        for (String file : new String[]{"/backend/lines.json", "/backend/data.json"}) {
            try (InputStream in = RouteSearch.class.getResourceAsStream(file)) {
                if (in == null) continue;
                JsonElement all = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().get("lines");
                if (all != null && all.isJsonArray()) {
                    return all.getAsJsonArray();
                }
            } catch (Exception ignored) {
                // an unreadable file holds no lines
            }
        }
        return new JsonArray();
    }

    private static Date time(String hhmm) {
        if (hhmm == null || hhmm.isEmpty()) return null;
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
        if (value == null || value.isEmpty()) return 0;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public String getCity() {
            return city;
        }

        public int getNightFlag() {
            return nightFlag;
        }

        BusRouteQuery copy() {
            return new BusRouteQuery(fromAndTo, mode, city, nightFlag);
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        /** The mode and the areas and road to avoid change nothing here: there are no roads. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }
}
