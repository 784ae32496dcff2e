/*
 * Plans a route between two points with the AMap route-search service and draws it on an embedded
 * map, then reports the outcome to the H5 page through the bridge context. setEnv supplies the
 * map, context, page, bridge and the JSON params the other methods read; showRoute then starts an
 * asynchronous bus, drive, ride or walk query. Each search callback first calls clearRoute and
 * then one apply method, which turns the first returned path into polyline descriptions, draws
 * them, stores them for restoreRoute, adds markers, fits the camera and sends a JSON result. Route
 * lines, markers, transfer points and boarding points are shared fields that clearRoute resets.
 */
package com.alipay.mobile.embedview;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.apmap.AdapterAMap;
import com.alipay.mobile.apmap.AdapterCameraUpdateFactory;
import com.alipay.mobile.apmap.model.AdapterBitmapDescriptorFactory;
import com.alipay.mobile.apmap.model.AdapterLatLng;
import com.alipay.mobile.apmap.model.AdapterLatLngBounds;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterMarkerOptions;
import com.alipay.mobile.apmap.model.AdapterPolyline;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.map.R;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteSearchHelper {
    /**
     * Map that lines and markers are drawn on; setEnv only replaces it when given a non-null
     * value, so an earlier map stays in use otherwise.
     */
    private AdapterAMap map;
    private Context context;
    private H5Page h5Page;
    private H5BridgeContext bridgeContext;
    /**
     * Route endpoints parsed from params in setEnv; they feed the query, the start and end
     * markers, the connectors drawn at the ends of each path, and zoomToFit's bounds.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private JSONObject params;
    /**
     * Lines currently on the map; clearRoute removes each of them from the map, and zoomToFit
     * reads their points to frame the camera.
     */
    private List<AdapterPolyline> mPolylines = new ArrayList<>(1);
    /**
     * Descriptions of the last drawn route, replaced wholesale after each successful draw so that
     * restoreRoute can redraw the same route without a new search.
     */
    private List<H5EmbedMapView.Polyline> mRoutePolylines = new ArrayList<>(1);
    /**
     * Transfer points collected while walking a bus route's steps; the same location can be added
     * more than once, and the boarding and alighting points are removed before switch markers are
     * created.
     */
    private List<LatLonPoint> switchPoints = new ArrayList<>(1);
    private List<AdapterMarker> mThroughMarkers = new ArrayList<>();
    private List<AdapterMarker> mSwitchMarkers = new ArrayList<>();
    /**
     * Title and snippet shown in a marker's info window, keyed by location; lookups match only
     * when a point equals a key under LatLonPoint equality, otherwise the callers fall back to a
     * default title and empty snippet.
     */
    private Map<LatLonPoint, Pair<String, String>> switchPointsMap = new HashMap<>(1);
    private AdapterMarker startMarker;
    private AdapterMarker endMarker;
    private AdapterMarker upMarker;
    private AdapterMarker downMarker;
    /**
     * First boarding location and last alighting location of a bus route, set by applyBusRoute and
     * drawn by addUpAndDownMarkers; null when no bus or railway leg was seen.
     */
    private LatLonPoint upPoint;
    private LatLonPoint downPoint;
    /**
     * Shared by every marker through setOnMarkerClickListener; it opens an info window only when
     * there is text to show.
     */
    private AdapterAMap.OnAdapterMarkerClickListener markerClickListener = new AdapterAMap.OnAdapterMarkerClickListener() {
        @Override
        public boolean onMarkerClick(AdapterMarker marker) {
            // Start, end and through markers are built without a title or snippet, so a click on
            // them opens nothing, while up, down and switch markers carry text and do open.
            if (!TextUtils.isEmpty(marker.getTitle()) || !TextUtils.isEmpty(marker.getSnippet())) {
                marker.showInfoWindow();
            }
            // Returns false rather than consuming the click event.
            return false;
        }
    };

    /**
     * Resets all route state this helper owns: removes every drawn line and marker from the map
     * and empties the lists, the transfer map and the boarding points. Each search callback calls
     * it before applying a new result, which is what keeps transfer points from a previous bus
     * search out of the next one.
     */
    public void clearRoute() {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "clearRoute size = " + mPolylines.size());
        for (AdapterPolyline line : mPolylines) {
            line.remove();
        }
        mPolylines.clear();
        switchPoints.clear();
        switchPointsMap.clear();
        mRoutePolylines.clear();
        upPoint = null;
        downPoint = null;
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (upMarker != null) {
            upMarker.remove();
            upMarker = null;
        }
        if (downMarker != null) {
            downMarker.remove();
            downMarker = null;
        }
        for (AdapterMarker marker : mThroughMarkers) {
            marker.remove();
        }
        mThroughMarkers.clear();
        for (AdapterMarker marker : mSwitchMarkers) {
            marker.remove();
        }
        mSwitchMarkers.clear();
    }

    /**
     * Redraws the last successful route from the stored descriptions and recreates all four kinds
     * of markers. Marker methods check their own inputs, so markers whose points are unset are
     * skipped; through markers are recreated from params whatever the route type was.
     */
    public void restoreRoute() {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "restoreRoute size = " + mRoutePolylines.size());
        if (!mRoutePolylines.isEmpty()) {
            // The drawn-line list is emptied before redrawing so it only refers to the lines
            // produced by this setPolyline call, which clearRoute and zoomToFit later use.
            mPolylines.clear();
            H5MapUtils.setPolyline(context, h5Page, map, mRoutePolylines, mPolylines, true);
        }
        addStartAndEndMarkers();
        addUpAndDownMarkers();
        addThroughMarkers();
        addSwitchMarkers();
    }

    /**
     * Updates only the arguments that are non-null, so it can be called again with partial
     * arguments. showRoute needs params and context to have been supplied first, and result
     * delivery needs a bridge context.
     */
    public void setEnv(Context context, H5Page h5Page, AdapterAMap map, JSONObject params, H5BridgeContext bridgeContext) {
        if (map != null) {
            this.map = map;
        }
        if (params != null) {
            this.params = params;
            // Start and end are re-parsed only when new params arrive; missing coordinates become
            // 0 because the fastjson getters return 0 for absent keys.
            mStartPoint = parseStartPoint(params);
            mEndPoint = parseEndPoint(params);
        }
        if (context != null) {
            this.context = context;
        }
        if (h5Page != null) {
            this.h5Page = h5Page;
        }
        if (bridgeContext != null) {
            this.bridgeContext = bridgeContext;
        }
    }

    /**
     * Starts one asynchronous route query; nothing is drawn here. The result comes back later
     * through the listener, which clears the old route and passes the result to the matching
     * handle method.
     */
    public void showRoute() {
        String type = params.getString("searchType");
        // A missing or empty searchType falls back to walking, and the switch's default branch
        // also sends any unrecognised type, such as "train", to the walk query.
        if (TextUtils.isEmpty(type)) {
            type = "walk";
        }
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "showRoute type = " + type);
        RouteSearch routeSearch = new RouteSearch(context);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // A fresh RouteSearch and listener are created on every call, so each query delivers its
        // result only to its own listener.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {
                // Clearing first means the apply methods always start from empty transfer points,
                // boarding points and markers, even when the new result fails and nothing is
                // drawn.
                clearRoute();
                handleBusRouteResult(RouteSearchHelper.this, result, errorCode);
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                clearRoute();
                handleDriveRouteResult(RouteSearchHelper.this, result, errorCode);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                clearRoute();
                handleWalkRouteResult(RouteSearchHelper.this, result, errorCode);
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                clearRoute();
                handleRideRouteResult(RouteSearchHelper.this, result, errorCode);
            }
        });
        switch (type) {
            case "bus": {
                // The bus query takes the travel mode, city and night-bus flag straight from
                // params; mode and nightBus default to 0 when absent, city to null.
                RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, parseMode(params), parseCity(params), parseNightBus(params));
                routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
                break;
            }
            case "drive": {
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, parseMode(params), parseThroughPoints(params), null, "");//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
                break;
            }
            case "ride": {
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
                routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
                break;
            }
            default: {
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
                routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
                break;
            }
        }
    }


    /**
     * Places the start and end icons and installs the shared click listener; it returns early when
     * either endpoint is null, leaving both markers unset.
     */
    private void addStartAndEndMarkers() {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addStartAndEndMarker");
        if (mStartPoint == null || mEndPoint == null) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addStartAndEndMarker 起点或终点为null");
            return;
        }

        // Both markers are created without a title or snippet, so the listener will not open an
        // info window for them.
        startMarker = map.addMarker(new AdapterMarkerOptions()
                .position(new AdapterLatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()))
                .icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
        endMarker = map.addMarker(new AdapterMarkerOptions()
                .position(new AdapterLatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()))
                .icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_end)));
        map.setOnMarkerClickListener(markerClickListener);
    }


    /**
     * Adds a marker for each through point listed in params; with no throughPoints array the
     * parsed list is empty and existing markers are left alone.
     */
    private void addThroughMarkers() {
        List<LatLonPoint> points = parseThroughPoints(params);
        if (points.size() > 0) {
            // Clearing the list only drops references; markers still on the map are removed by
            // clearRoute, which is called before each apply method.
            mThroughMarkers.clear();
            for (int i = 0; i < points.size(); i++) {
                LatLonPoint point = points.get(i);
                if (point != null) {
                    mThroughMarkers.add(map.addMarker(new AdapterMarkerOptions()
                            .position(new AdapterLatLng(point.getLatitude(), point.getLongitude()))
                            .icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_through))));
                }
            }
        }
    }

    /**
     * Creates one marker per remaining transfer point, so a location recorded twice gets two
     * markers at the same spot.
     */
    private void addSwitchMarkers() {
        if (switchPoints != null && switchPoints.size() > 0) {
            mSwitchMarkers.clear();
            for (int i = 0; i < switchPoints.size(); i++) {
                LatLonPoint point = switchPoints.get(i);
                if (point != null) {
                    boolean containsKey = switchPointsMap.containsKey(point);
                    // Example: a railway arrival stored in the map gives the title "<station>下车"
                    // and the train name as snippet; a bus polyline point that matches no station
                    // key gets the title "换乘点" and an empty snippet.
                    String title = containsKey ? switchPointsMap.get(point).first : "换乘点";
                    String snippet = containsKey ? switchPointsMap.get(point).second : "";
                    mSwitchMarkers.add(map.addMarker(new AdapterMarkerOptions()
                            .position(new AdapterLatLng(point.getLatitude(), point.getLongitude()))
                            .icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_switch))
                            .title(title)
                            .snippet(snippet)));
                }
            }
        }
    }


    /**
     * Converts the first bus path into a list of line descriptions, drawing solid lines for bus,
     * railway and taxi legs and dashed lines for walking and for gaps between legs. While walking
     * the steps it records transfer points, info-window text and the first boarding and last
     * alighting points, then draws everything, stores the descriptions and markers, and reports
     * distance and duration.
     */
    private void applyBusRoute(BusRouteResult result, int errorCode) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "busRouteSearched errorCode = " + errorCode);
        boolean success = true;
        float distance = 0;
        float duration = 0;
        // Only errorCode 1000 with a non-null result is drawn; any other code is reported back
        // unchanged as a failure.
        if (errorCode != 1000 || result == null) {
            success = false;
        } else if (result != null && result.getPaths() != null && result.getPaths().size() > 0 && result.getPaths().get(0) != null) {
            try {
                BusPath path = result.getPaths().get(0);
                distance += path.getDistance();
                duration += path.getDuration();
                // A local list that shadows the field; the field is replaced only after the route
                // has been drawn, so a failure midway leaves the previous stored route in the
                // field.
                List<H5EmbedMapView.Polyline> mRoutePolylines = new ArrayList<>(1);
                List<BusStep> steps = path.getSteps();
                // Guards upPoint so it keeps the first bus or railway boarding point, while
                // downPoint is overwritten on every leg and ends as the last alighting point.
                boolean hasUpPoint = false;
                for (int i = 0; i < steps.size(); i++) {
                    BusStep step = steps.get(i);
                    // nextStep is null only for the last step, which selects between the last-step
                    // branch and the transition checks that compare a step with the one after it.
                    BusStep nextStep = i < steps.size() - 1 ? steps.get(i + 1) : null;

                    // For a last step that has both walking and a bus line, only the walk-to-bus
                    // gap is checked; the tail from the bus to the destination is drawn further
                    // down.
                    if (step.getWalk() != null && nextStep == null) { //不连续的走路(nextStep=null)
                        if (step.getBusLine() != null) {
                            H5EmbedMapView.Polyline line = checkWalkToBusLine(step);
                            addPolylineIfNotNull(mRoutePolylines, line);
                            switchPoints.add(firstBusLinePoint(step));
                        }
                    } else if (nextStep != null) {
                        if (step.getWalk() != null && step.getBusLine() != null) { //走路到公交
                            H5EmbedMapView.Polyline line = checkWalkToBusLine(step);
                            addPolylineIfNotNull(mRoutePolylines, line);
                            switchPoints.add(firstBusLinePoint(step));
                        }

                        // The next walk must have at least one sub-step, because
                        // checkBusLineToNextWalk reads the first point of the first walk sub-step.
                        if (step.getBusLine() != null && nextStep.getWalk() != null && nextStep.getWalk().getSteps().size() > 0) { //公交到走路
                            H5EmbedMapView.Polyline walkLine = checkBusLineToNextWalk(step, nextStep);
                            addPolylineIfNotNull(mRoutePolylines, walkLine);
                            switchPoints.add(lastBusLinePoint(step));
                        }

                        // Two consecutive bus legs with no walk between them: a solid connector
                        // joins the last point of one line to the first point of the next when
                        // they differ, and both ends become transfer points.
                        if (step.getBusLine() != null && nextStep.getWalk() == null && nextStep.getBusLine() != null) { //公交到公交（连续多段公交）
                            H5EmbedMapView.Polyline busLine = checkBusEndToNextBusStart(step, nextStep);
                            addPolylineIfNotNull(mRoutePolylines, busLine);
                            switchPoints.add(lastBusLinePoint(step));
                            switchPoints.add(firstBusLinePoint(nextStep));
                        }

                        // Bus to railway: a dashed connector bridges the bus end and the railway
                        // departure stop, and both are recorded as transfer points.
                        if (step.getBusLine() != null && nextStep.getRailway() != null) { //公交到切换为大铁路
                            H5EmbedMapView.Polyline line = checkBusLineToNextRailway(step, nextStep);
                            addPolylineIfNotNull(mRoutePolylines, line);
                            switchPoints.add(lastBusLinePoint(step));
                            switchPoints.add(nextStep.getRailway().getDeparturestop().getLocation());
                        }

                        // Railway followed by a walk with sub-steps: the arrival stop is recorded
                        // and joined to the walk's first point with a dashed line when they
                        // differ.
                        if (nextStep.getWalk() != null && nextStep.getWalk().getSteps().size() > 0 && step.getRailway() != null) { //大铁路到走路
                            H5EmbedMapView.Polyline line = checkRailwayToNextWalk(step, nextStep);
                            addPolylineIfNotNull(mRoutePolylines, line);
                            switchPoints.add(step.getRailway().getArrivalstop().getLocation());
                        }

                        // Two consecutive railway legs: the first arrival and second departure are
                        // recorded, with a dashed link when they are at different places.
                        if (nextStep.getRailway() != null && step.getRailway() != null) { //连续的两个大铁路，即中间没有走路
                            H5EmbedMapView.Polyline line = checkRailwayToNextRailway(step, nextStep);
                            addPolylineIfNotNull(mRoutePolylines, line);
                            switchPoints.add(step.getRailway().getArrivalstop().getLocation());
                            switchPoints.add(nextStep.getRailway().getDeparturestop().getLocation());
                        }

                        // Railway followed by a taxi: the arrival stop and the taxi origin are
                        // recorded, joined by a dashed line when they differ.
                        if (step.getRailway() != null && nextStep.getTaxi() != null) { //铁路到打车
                            H5EmbedMapView.Polyline line = checkRailwayToNextTaxi(step, nextStep);
                            addPolylineIfNotNull(mRoutePolylines, line);
                            switchPoints.add(step.getRailway().getArrivalstop().getLocation());
                            switchPoints.add(nextStep.getTaxi().getOrigin());
                        }
                    }

                    // Every walk sub-step becomes its own dashed line; a step with no walk
                    // sub-steps and no other mode falls to the next branch.
                    if (step.getWalk() != null && step.getWalk().getSteps().size() > 0) { //普通走路
                        List<H5EmbedMapView.Polyline> walkPolylines = buildWalkPolylines(step.getWalk().getSteps());
                        mRoutePolylines.addAll(walkPolylines);
                    } else if (step.getBusLine() == null && step.getRailway() == null && step.getTaxi() == null) {
                        // 没有任何出行方式时直接用步行虚线连接起点和终点
                        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "无规划信息，直接连接起点和终点");
                        // For such an empty step a dashed straight line from the route start to
                        // the route end is drawn; with several empty steps the same line is added
                        // once for each.
                        H5EmbedMapView.Polyline polyline = buildWalkPolyline(this.mStartPoint, mEndPoint);
                        addPolylineIfNotNull(mRoutePolylines, polyline);
                    }

                    if (step.getBusLine() != null) {
                        RouteBusLineItem busLine = step.getBusLine();
                        // Only a bus line with at least one point can set upPoint; an empty
                        // polyline leaves it for a later leg.
                        if (!hasUpPoint && busLine.getPolyline() != null && busLine.getPolyline().size() > 0) {
                            upPoint = busLine.getPolyline().get(0);
                            hasUpPoint = true;
                        }
                        // This reads the last polyline point without a size check, so an empty bus
                        // polyline throws here and is caught by the surrounding catch.
                        downPoint = lastBusLinePoint(step);

                        H5EmbedMapView.Polyline polyline = buildPolylineFromPoints(busLine.getPolyline());
                        addPolylineIfNotNull(mRoutePolylines, polyline);
                        // A bus line as the final step gets a dashed line from its last point to
                        // the destination, since no later step will connect it.
                        if (i == steps.size() - 1) {//最后一个step
                            H5EmbedMapView.Polyline line = buildWalkPolyline(lastBusLinePoint(step), mEndPoint);
                            addPolylineIfNotNull(mRoutePolylines, line);
                        }
                        BusStationItem stationItem = busLine.getDepartureBusStation();
                        // Info text is keyed by the departure station's location; for switch or up
                        // markers to use it, that location must equal the point used for the
                        // marker, otherwise the default titles apply.
                        switchPointsMap.put(stationItem.getLatLonPoint(), new Pair<>(busLine.getBusLineName(), describeBusLine(busLine)));
                    }

                    // Railway legs take part in the same upPoint and downPoint tracking as bus
                    // legs, using the departure and arrival stops.
                    if (step.getRailway() != null) {
                        if (!hasUpPoint) {
                            upPoint = step.getRailway().getDeparturestop().getLocation();
                            hasUpPoint = true;
                        }
                        downPoint = step.getRailway().getArrivalstop().getLocation();
                        H5EmbedMapView.Polyline railwayPolyline = buildRailwayPolyline(step.getRailway());
                        addPolylineIfNotNull(mRoutePolylines, railwayPolyline);
                        RouteRailwayItem railway = step.getRailway();
                        if (i == steps.size() - 1) { //如果最后一个是railway，则连接到一个走路的终点
                            H5EmbedMapView.Polyline line = buildWalkPolyline(railway.getArrivalstop().getLocation(), mEndPoint);
                            addPolylineIfNotNull(mRoutePolylines, line);
                        }
                        // Each railway leg adds two entries, boarding and alighting, whose titles
                        // append "上车" or "下车" to the stop name and whose snippet is the train
                        // name.
                        switchPointsMap.put(railway.getDeparturestop().getLocation(), new Pair<>(railway.getDeparturestop().getName() + "上车", railway.getName()));
                        switchPointsMap.put(railway.getArrivalstop().getLocation(), new Pair<>(railway.getArrivalstop().getName() + "下车", railway.getName()));
                    }

                    // A taxi leg is a single solid segment from origin to destination; only its
                    // origin gets info text.
                    if (step.getTaxi() != null) { //打车部分
                        H5EmbedMapView.Polyline taxi = buildBusPolyline(step.getTaxi().getOrigin(), step.getTaxi().getDestination());
                        addPolylineIfNotNull(mRoutePolylines, taxi);
                        switchPointsMap.put(step.getTaxi().getOrigin(), new Pair<>(step.getTaxi().getmSname() + "打车", "到终点"));
                    }

                }
                // Drawing happens once, after all steps, with every connector and leg in the order
                // the steps produced them.
                H5MapUtils.setPolyline(context, h5Page, map, mRoutePolylines, mPolylines, true);

                // The field is refilled only after drawing, so restoreRoute will reproduce exactly
                // this route.
                this.mRoutePolylines.clear();
                this.mRoutePolylines.addAll(mRoutePolylines);
                addStartAndEndMarkers();
                addUpAndDownMarkers();
                //noinspection SuspiciousMethodCalls
                switchPoints.remove(upPoint);
                // List.remove(Object) drops only the first equal entry, so a boarding or alighting
                // point recorded twice keeps one copy and still gets a switch marker beside its up
                // or down marker.
                switchPoints.remove(downPoint);
                addSwitchMarkers();
                zoomToFit();
            } catch (Throwable e) {
                // Any Throwable from the traversal or drawing is logged and swallowed; success,
                // distance and duration set before it are still sent as a success.
                LoggerFactory.getTraceLogger().error("H5EmbedMapView", e);
            }

        } else {
            // Reached when errorCode is 1000 but there is no usable first path; the failure result
            // then carries code 1000.
            success = false;
        }
        // Exactly one bridge result is sent per callback, whichever branch ran.
        sendRouteResult(success, distance, duration, errorCode);
    }

    /**
     * Builds the snippet for a bus leg. Example: departure "A", arrival "B" and
     * getPassStationNum() of 3 give "(A-->B) 经过4站", because one is added to the pass count.
     */
    private static String describeBusLine(RouteBusLineItem busLine) {
        return "(" + busLine.getDepartureBusStation().getBusStationName() + "-->" + busLine.getArrivalBusStation().getBusStationName() + ") 经过" + (busLine.getPassStationNum() + 1) + "站";
    }

    /**
     * Needs both points; when only one of them is set, for example on a route with no bus or
     * railway legs, neither marker is drawn.
     */
    private void addUpAndDownMarkers() {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addUpAndDownMarker");
        if (upPoint == null || downPoint == null) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addUpAndDownMarker 上下车位置null");
            return;
        }

        // Titles and snippets come from switchPointsMap when the exact location is a key,
        // otherwise "上车点" or "下车点" with an empty snippet.
        boolean containsDepart = switchPointsMap.containsKey(upPoint);
        boolean containsArrive = switchPointsMap.containsKey(downPoint);
        String departTitle = containsDepart ? switchPointsMap.get(upPoint).first : "上车点";
        String departSnippet = containsDepart ? switchPointsMap.get(upPoint).second : "";
        String arriveTitle = containsArrive ? switchPointsMap.get(downPoint).first : "下车点";
        String arriveSnippet = containsArrive ? switchPointsMap.get(downPoint).second : "";
        upMarker = map.addMarker(new AdapterMarkerOptions()
                .position(new AdapterLatLng(upPoint.getLatitude(), upPoint.getLongitude()))
                .icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_up))
                .title(departTitle)
                .snippet(departSnippet));
        downMarker = map.addMarker(new AdapterMarkerOptions()
                .position(new AdapterLatLng(downPoint.getLatitude(), downPoint.getLongitude()))
                .icon(AdapterBitmapDescriptorFactory.fromResource(R.drawable.amap_down))
                .title(arriveTitle)
                .snippet(arriveSnippet));
    }

    /**
     * Returns a solid connector when one bus line's last point differs from the next line's first
     * point, and null when they coincide so nothing is added.
     */
    private H5EmbedMapView.Polyline checkBusEndToNextBusStart(BusStep step, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkBusEndToNextBusStart");
        LatLonPoint endPoint = lastBusLinePoint(step);
        LatLonPoint nextStartPoint = firstBusLinePoint(nextStep);
        H5EmbedMapView.Polyline busLine = null;
        // Equality here is LatLonPoint.equals, so points at the same place with slightly different
        // coordinates still get a short connector.
        if (!endPoint.equals(nextStartPoint)) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkBusEndToNextBusStart connect");
            busLine = buildBusPolyline(endPoint, nextStartPoint);
        }
        return busLine;
    }


    /**
     * Draws the first driving path as one polyline. When the steps carry traffic segments each
     * segment gets its own colour; otherwise the raw step geometry is drawn in the single route
     * colour. Through markers are added for this mode only among the apply methods.
     */
    private void applyDriveRoute(DriveRouteResult result, int errorCode) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "driveRouteSearched errorCode = " + errorCode);
        boolean success = true;
        float distance = 0;
        float duration = 0;
        // Same rule as the bus case: any code other than 1000, or a null result, is a failure.
        if (errorCode != 1000 || result == null) {
            success = false;
        } else if (result != null && result.getPaths() != null && result.getPaths().size() > 0 && result.getPaths().get(0) != null) {
            try {
                DrivePath path = result.getPaths().get(0);
                distance += path.getDistance();
                duration += path.getDuration();
                // A single polyline holds the whole drive; its points and per-segment colours are
                // filled below.
                List<H5EmbedMapView.Polyline> mRoutePolylines = new ArrayList<>(1);
                H5EmbedMapView.Polyline polyline = createPolyline();
                mRoutePolylines.add(polyline);
                List<H5EmbedMapView.Point> points = new ArrayList<>();

                List<DriveStep> steps = path.getSteps();
                List<LatLonPoint> roughLine = new ArrayList<>();
                List<TMC> tmcs = new ArrayList<>();
                // With null steps the polyline stays empty but is still drawn and reported as a
                // success.
                if (steps != null) {
                    for (int i = 0; i < steps.size(); i++) {
                        DriveStep step = steps.get(i);
                        // Step geometry and traffic segments are flattened in step order; a step
                        // whose getPolyline or getTMCs returned null would throw here and be
                        // caught.
                        roughLine.addAll(step.getPolyline());
                        tmcs.addAll(step.getTMCs());
                    }

                    // colorList ends with one colour per segment between consecutive points.
                    // Example: two traffic segments of 3 and 2 points give 6 points (start, first
                    // point, 2, 1, end) and 5 colours (default, 2 of the first status, 1 of the
                    // second, default).
                    if (!tmcs.isEmpty()) {
                        points.add(toPoint(this.mStartPoint));
                        polyline.colorList.add(defaultColor());
                        // The first point of the first traffic segment is added explicitly because
                        // the loop below skips index 0 of every segment, which is assumed to equal
                        // the previous segment's last point.
                        points.add(toPoint(tmcs.get(0).getPolyline().get(0)));

                        for (int i = 0; i < tmcs.size(); i++) {
                            TMC tmc = tmcs.get(i);
                            List<LatLonPoint> tmcLine = tmc.getPolyline();
                            String congestion = colorForCongestion(tmc.getStatus());
                            // Starting at k = 1 avoids duplicating the shared joint point and
                            // pairs each added point with the colour of the segment ending there.
                            for (int k = 1; k < tmcLine.size(); k++) {
                                points.add(toPoint(tmcLine.get(k)));
                                polyline.colorList.add(congestion);
                            }

                        }
                        // The closing segment to the destination uses the default colour, like the
                        // opening one from the start point.
                        points.add(toPoint(this.mEndPoint));
                        polyline.colorList.add(defaultColor());
                    } else {
                        // Without traffic data colorList stays empty and the line is the start
                        // point, all step points in order, then the end point.
                        points.add(toPoint(this.mStartPoint));
                        appendPoints(points, roughLine);
                        points.add(toPoint(this.mEndPoint));
                    }
                }

                polyline.points.addAll(points);
                H5MapUtils.setPolyline(context, h5Page, map, mRoutePolylines, mPolylines, true);

                this.mRoutePolylines.clear();
                this.mRoutePolylines.addAll(mRoutePolylines);
                addStartAndEndMarkers();
                // Through points come from params, matching the waypoints that showRoute passed to
                // the drive query.
                addThroughMarkers();

                zoomToFit();
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("H5EmbedMapView", e);
            }

        } else {
            success = false;
        }
        sendRouteResult(success, distance, duration, errorCode);
    }


    /**
     * Draws the first walking path and replies with its own result format, which adds pathCount
     * and walk-specific keys. Distance and duration are summed from the steps rather than read
     * from the path, and duration is an int, so fractional step durations are truncated.
     */
    private void applyWalkRoute(WalkRouteResult result, int errorCode) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "walkRouteSearched errorCode = " + errorCode);
        int pathCount = 0;
        boolean success = true;
        float distance = 0;
        int duration = 0;
        // Unlike the other apply methods, the failure test also requires non-null start and target
        // positions in the result, and there is no separate no-path branch.
        if (errorCode != 1000 || result == null || result.getPaths() == null || result.getPaths().size() <= 0 || result.getStartPos() == null || result.getTargetPos() == null) {
            success = false;
        } else {

            try {
                WalkPath path = result.getPaths().get(0);
                // pathCount reports how many paths were returned even though only the first one is
                // drawn.
                pathCount = result.getPaths().size();
                List<WalkStep> steps = path.getSteps();
                if (steps != null && steps.size() > 0) {
                    // Example: steps of 120.5 m / 90 s and 80 m / 60 s give distance 200.5 and
                    // duration 150.
                    for (WalkStep step : steps) {
                        distance += step.getDistance();
                        duration += step.getDuration();
                    }
                }
                List<H5EmbedMapView.Polyline> routePolylines = new ArrayList<>(1);
                H5EmbedMapView.Polyline polyline = createPolyline();
                routePolylines.add(polyline);

                List<H5EmbedMapView.Point> points = new ArrayList<>();

                List<WalkStep> walkSteps = path.getSteps();
                // With no steps the polyline has no points, yet it is still drawn and the result
                // is still reported as a success.
                if (walkSteps != null && walkSteps.size() > 0) {
                    points.add(toPoint(this.mStartPoint));
                    WalkStep preStep = null;
                    for (int i = 0, j = walkSteps.size(); i < j; i++) {
                        WalkStep step = walkSteps.get(i);
                        // Before each step's geometry, a jump from the previous step's last point
                        // to this step's first point is inserted when the two differ, so the
                        // single line stays continuous.
                        appendWalkConnection(points, preStep, step);
                        appendPoints(points, step.getPolyline());
                        preStep = step;
                    }

                    points.add(toPoint(this.mEndPoint));
                    polyline.points.addAll(points);

                }

                // Uses the local list here, which is then copied into the field so restoreRoute
                // can redraw it.
                H5MapUtils.setPolyline(context, h5Page, map, routePolylines, mPolylines, true);
                this.mRoutePolylines.clear();
                this.mRoutePolylines.addAll(routePolylines);
                addStartAndEndMarkers();
                zoomToFit();

            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("H5EmbedMapView", e);
            }
        }
        JSONObject jsonObject = new JSONObject();
        if (success) {
            jsonObject.put("success", true);
            jsonObject.put("pathCount", pathCount);
            // walkDistance and walkDuration repeat distance and duration under separate keys in
            // the same reply.
            jsonObject.put("walkDistance", distance);
            jsonObject.put("walkDuration", duration);

            jsonObject.put("distance", distance);
            jsonObject.put("duration", duration);
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "walkDistance = " + distance + " walkDuration" + duration + " pathCount =" + pathCount);

        } else {
            jsonObject.put("success", false);
            jsonObject.put("errorCode", errorCode);

        }
        this.bridgeContext.sendBridgeResult(jsonObject);
    }

    /**
     * Draws the first cycling path as one solid line in the route colour: start point, every
     * step's geometry in order, then the end point.
     */
    private void applyRideRoute(RideRouteResult result, int errorCode) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "rideRouteSearched errorCode = " + errorCode);
        boolean success = true;
        float distance = 0;
        float duration = 0;
        if (errorCode != 1000 || result == null) {
            success = false;
        } else if (result != null && result.getPaths() != null && result.getPaths().size() > 0 && result.getPaths().get(0) != null) {
            try {
                RidePath path = result.getPaths().get(0);
                distance += path.getDistance();
                duration += path.getDuration();
                List<H5EmbedMapView.Polyline> mRoutePolylines = new ArrayList<>(1);
                H5EmbedMapView.Polyline polyline = createPolyline();
                mRoutePolylines.add(polyline);
                List<H5EmbedMapView.Point> points = new ArrayList<>();

                List<RideStep> steps = path.getSteps();
                // Null steps leave the polyline empty while the result is still a success; steps
                // with a null polyline are skipped rather than failing.
                if (steps != null) {
                    points.add(toPoint(this.mStartPoint));
                    for (int i = 0; i < steps.size(); i++) {
                        RideStep step = steps.get(i);
                        if (step.getPolyline() != null) {
                            appendPoints(points, step.getPolyline());
                        }
                    }
                    points.add(toPoint(this.mEndPoint));
                    polyline.points.addAll(points);
                }

                H5MapUtils.setPolyline(context, h5Page, map, mRoutePolylines, mPolylines, true);
                this.mRoutePolylines.clear();
                this.mRoutePolylines.addAll(mRoutePolylines);
                addStartAndEndMarkers();

                zoomToFit();
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("H5EmbedMapView", e);
            }

        } else {
            success = false;
        }
        sendRouteResult(success, distance, duration, errorCode);
    }


    /**
     * Shared reply for bus, drive and ride: success carries distance and duration, failure carries
     * the errorCode. It needs bridgeContext from setEnv, or the send throws.
     */
    private void sendRouteResult(boolean success, float distance, float duration, int errorCode) {
        JSONObject jsonObject = new JSONObject();
        if (success) {
            jsonObject.put("success", true);
            jsonObject.put("distance", distance);
            jsonObject.put("duration", duration);
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "distance = " + distance + " duration" + duration);
        } else {
            jsonObject.put("success", false);
            jsonObject.put("errorCode", errorCode);

        }
        this.bridgeContext.sendBridgeResult(jsonObject);
    }


    /**
     * Maps the traffic status text of a segment to a hex colour for the four named levels; any
     * other status, including an empty one, gets the default route colour. A null status would
     * throw here because equals is called on it.
     */
    private static String colorForCongestion(String status) {
        String congestion;
        if (status.equals("畅通")) {
            congestion = "#00FF00";
        } else if (status.equals("缓行")) {
            congestion = "#FFFF00";
        } else if (status.equals("拥堵")) {
            congestion = "#FF0000";
        } else if (status.equals("严重拥堵")) {
            congestion = "#990033";
        } else {
            congestion = defaultColor();
        }
        return congestion;
    }


    /**
     * Builds a line description from the styling params, shared by every line of a route: colour,
     * z-index, width and icon settings. Points and the colour list start empty and are filled by
     * the callers.
     */
    private H5EmbedMapView.Polyline createPolyline() {
        H5EmbedMapView.Polyline polyline = new H5EmbedMapView.Polyline();
        //参数处理
        String color = params.getString("routeColor");
        // An absent or empty routeColor falls back to "#537edc".
        polyline.color = TextUtils.isEmpty(color) ? defaultColor() : color;
        // zIndex is -1 only when the key is absent; an explicit 0 is kept as 0.
        polyline.zIndex = params.containsKey("zIndex") ? params.getIntValue("zIndex") : -1;
        double lineWidth = params.getFloatValue("routeWidth");
        // A missing routeWidth reads as 0 and becomes 8, so a width of exactly 0 can never be
        // requested; for example routeWidth 5 stays 5.
        polyline.width = lineWidth == 0 ? 8 : lineWidth;
        double iconWidth = params.getFloatValue("iconWidth");
        // iconWidth follows the same rule: 0 or absent becomes 8.
        polyline.iconWidth = iconWidth != 0 ? iconWidth : 8;
        polyline.iconPath = params.getString("iconPath");
        polyline.points = new ArrayList<>();
        polyline.colorList = new ArrayList<>();
        return polyline;
    }

    /**
     * Used both as the fallback route colour and for the drive line's first and last segments.
     */
    private static String defaultColor() {
        return "#537edc";
    }

    /**
     * Precondition: the step has a walk with at least one sub-step whose polyline is non-empty,
     * otherwise this throws.
     */
    private static LatLonPoint firstWalkPoint(BusStep step) {
        return step.getWalk().getSteps().get(0).getPolyline().get(0);
    }

    /**
     * No validation is done; missing keys give the point (0, 0).
     */
    private static LatLonPoint parseStartPoint(JSONObject params) {
        double lat = params.getDoubleValue("startLat");
        double lng = params.getDoubleValue("startLng");
        return new LatLonPoint(lat, lng);
    }

    private static LatLonPoint parseEndPoint(JSONObject params) {
        double lat = params.getDoubleValue("endLat");
        double lng = params.getDoubleValue("endLng");
        return new LatLonPoint(lat, lng);
    }

    /**
     * 0 when absent; the same value is passed as the bus mode or the drive strategy depending on
     * the search type.
     */
    private static int parseMode(JSONObject params) {
        return params.getIntValue("mode");
    }

    private static String parseCity(JSONObject params) {
        return params.getString("city");
    }

    private static int parseNightBus(JSONObject params) {
        return params.getIntValue("nightBus");
    }

    /**
     * Returns a new, possibly empty list on each call; an element missing lat or lng becomes 0 in
     * that coordinate.
     */
    private static List<LatLonPoint> parseThroughPoints(JSONObject params) {
        JSONArray array = params.getJSONArray("throughPoints");
        List<LatLonPoint> points = new ArrayList<>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject json = array.getJSONObject(i);
                double lat = json.getDoubleValue("lat");
                double lng = json.getDoubleValue("lng");
                LatLonPoint point = new LatLonPoint(lat, lng);
                points.add(point);
            }
        }
        return points;
    }
    /**
     * Converts a search-service point into the map view's point description, keeping latitude and
     * longitude order.
     */
    private static H5EmbedMapView.Point toPoint(LatLonPoint point) {
        return new H5EmbedMapView.Point(point.getLatitude(), point.getLongitude());
    }

    /**
     * Precondition: the step's walk has at least one sub-step and the last sub-step has a
     * non-empty polyline.
     */
    private static LatLonPoint lastWalkStepPoint(BusStep step) {
        List<WalkStep> steps = step.getWalk().getSteps();
        WalkStep lastWalkStep = steps.get(steps.size() - 1);
        List<LatLonPoint> polyline = lastWalkStep.getPolyline();
        return polyline.get(polyline.size() - 1);
    }

    /**
     * Precondition: the step has a bus line with a non-empty polyline; both bus-point helpers
     * throw otherwise.
     */
    private static LatLonPoint firstBusLinePoint(BusStep step) {
        return step.getBusLine().getPolyline().get(0);
    }
    private static LatLonPoint lastBusLinePoint(BusStep step) {
        List<LatLonPoint> polyline = step.getBusLine().getPolyline();
        return polyline.get(polyline.size() - 1);
    }

    /**
     * Unlike the bus helpers, the walk-step helpers return null for a null or empty polyline so
     * appendWalkConnection can skip such steps.
     */
    private static LatLonPoint firstStepPoint(WalkStep step) {
        List<LatLonPoint> polyline = step.getPolyline();
        if (polyline != null && polyline.size() > 0) {
            return polyline.get(0);
        }
        return null;
    }

    private static LatLonPoint lastStepPoint(WalkStep step) {
        List<LatLonPoint> polyline = step.getPolyline();
        if (polyline != null && polyline.size() > 0) {
            return polyline.get(polyline.size() - 1);
        }
        return null;
    }

    // 相邻两个步行段首尾不重合时补上连接点
    private static void appendWalkConnection(List<H5EmbedMapView.Point> points, WalkStep preStep, WalkStep step) {
        if (preStep != null && step != null) {
            LatLonPoint preEnd = lastStepPoint(preStep);
            LatLonPoint start = firstStepPoint(step);
            if (preEnd != null && start != null && !preEnd.equals(start)) {
                points.add(toPoint(preEnd));
                points.add(toPoint(start));
            }
        }
    }

    /**
     * Dashed two-point line used for every walking connector and for the last-leg lines to the
     * destination.
     */
    private H5EmbedMapView.Polyline buildWalkPolyline(LatLonPoint start, LatLonPoint end) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addWalkPolyLineByLatLonPoints");
        H5EmbedMapView.Polyline polyline = createPolyline();
        polyline.points.add(toPoint(start));
        polyline.points.add(toPoint(end));
        polyline.dottedLine = true;
        return polyline;
    }

    /**
     * A null list adds nothing, which lets callers pass step geometry without their own check.
     */
    private static void appendPoints(List<H5EmbedMapView.Point> points, List<LatLonPoint> latLons) {
        if (latLons != null) {
            for (LatLonPoint point : latLons) {
                points.add(toPoint(point));
            }
        }
    }

    /**
     * Returns a dashed connector from the bus line's last point to the next walk's first point, or
     * null when they are the same point.
     */
    private H5EmbedMapView.Polyline checkBusLineToNextWalk(BusStep step, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkBusLineToNextWalk");
        LatLonPoint busEnd = lastBusLinePoint(step);
        LatLonPoint walkStart = firstWalkPoint(nextStep);
        H5EmbedMapView.Polyline walkPolyline = null;
        if (!busEnd.equals(walkStart)) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkBusLineToNextWalk connect");
            walkPolyline = buildWalkPolyline(busEnd, walkStart);
        }
        return walkPolyline;
    }

    /**
     * Solid two-point line with route styling, used for bus-to-bus connectors and taxi legs; the
     * log line reads both points, so null arguments would throw here.
     */
    private H5EmbedMapView.Polyline buildBusPolyline(LatLonPoint start, LatLonPoint end) {
        H5EmbedMapView.Polyline polyline = null;
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addBusPolyLineByLatLonPoints pointFrom = " + start.getLatitude() + "," + start.getLongitude() + " pointTo:" + end.getLatitude() + "," + end.getLongitude());
        polyline = createPolyline();
        polyline.points.add(toPoint(start));
        polyline.points.add(toPoint(end));
        return polyline;
    }

    /**
     * Every walk sub-step becomes a separate dashed line, so a walk of three sub-steps adds three
     * lines; a sub-step with a null polyline would throw.
     */
    private List<H5EmbedMapView.Polyline> buildWalkPolylines(List<WalkStep> steps) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addWalkPolyLinesByWalkSteps");
        List<H5EmbedMapView.Polyline> polylines = new ArrayList<>();
        for (WalkStep step : steps) {
            List<LatLonPoint> points = step.getPolyline();
            H5EmbedMapView.Polyline polyline = createPolyline();
            polyline.dottedLine = true;
            for (LatLonPoint point : points) {
                polyline.points.add(toPoint(point));
            }
            polylines.add(polyline);
        }
        return polylines;
    }

    /**
     * Compares the bus line's last point with the railway departure stop and returns a dashed link
     * only when they differ.
     */
    private H5EmbedMapView.Polyline checkBusLineToNextRailway(BusStep step, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkBusLineToNextRailway");
        LatLonPoint busEnd = lastBusLinePoint(step);
        LatLonPoint railwayStart = nextStep.getRailway().getDeparturestop().getLocation();
        H5EmbedMapView.Polyline walkPolyline = null;
        if (!busEnd.equals(railwayStart)) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkBusLineToNextRailway connect");
            walkPolyline = buildWalkPolyline(busEnd, railwayStart);
        }
        return walkPolyline;
    }

    /**
     * Null when the first train arrives where the second departs; otherwise a dashed link between
     * the two stations.
     */
    private H5EmbedMapView.Polyline checkRailwayToNextRailway(BusStep step, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkRailwayToNextRailway");
        LatLonPoint end1 = step.getRailway().getArrivalstop().getLocation();
        LatLonPoint start2 = nextStep.getRailway().getDeparturestop().getLocation();
        H5EmbedMapView.Polyline walkPolyline = null;
        if (!end1.equals(start2)) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkRailwayToNextRailway connect");
            walkPolyline = buildWalkPolyline(end1, start2);
        }
        return walkPolyline;
    }

    /**
     * Null when the railway arrival stop is the taxi origin; otherwise a dashed link between them.
     */
    private H5EmbedMapView.Polyline checkRailwayToNextTaxi(BusStep step, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkRailwayToNextTaxi");
        LatLonPoint railwayEnd = step.getRailway().getArrivalstop().getLocation();
        LatLonPoint taxiStart = nextStep.getTaxi().getOrigin();
        H5EmbedMapView.Polyline walkPolyline = null;
        if (!railwayEnd.equals(taxiStart)) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkRailwayToNextTaxi connect");
            walkPolyline = buildWalkPolyline(railwayEnd, taxiStart);
        }
        return walkPolyline;
    }

    /**
     * Null when the railway arrival stop equals the first point of the following walk; otherwise a
     * dashed link.
     */
    private H5EmbedMapView.Polyline checkRailwayToNextWalk(BusStep step, BusStep nextStep) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkRailwayToNextWalk");
        LatLonPoint railwayEnd = step.getRailway().getArrivalstop().getLocation();
        LatLonPoint walkStart = firstWalkPoint(nextStep);
        H5EmbedMapView.Polyline walkPolyline = null;
        if (!railwayEnd.equals(walkStart)) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkRailwayToNextWalk connect");
            walkPolyline = buildWalkPolyline(railwayEnd, walkStart);
        }
        return walkPolyline;
    }


    /**
     * Railway legs have no detailed geometry here, so the line is straight segments through the
     * stations in order: departure, each via stop, arrival.
     */
    private H5EmbedMapView.Polyline buildRailwayPolyline(RouteRailwayItem railway) {
        List<RailwayStationItem> stations = new ArrayList<>();
        stations.add(railway.getDeparturestop());
        // Example: one via stop gives three points and two segments; a null via-stop list would
        // throw.
        stations.addAll(railway.getViastops());
        stations.add(railway.getArrivalstop());
        List<LatLonPoint> points = new ArrayList<>();
        for (RailwayStationItem station : stations) {
            points.add(station.getLocation());
        }
        return buildPolylineFromPoints(points);
    }

    /**
     * Solid line through the given points in order; a null list yields a polyline with no points
     * rather than null.
     */
    private H5EmbedMapView.Polyline buildPolylineFromPoints(List<LatLonPoint> points) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "addBusPolyLineByLatLonPoints list");
        H5EmbedMapView.Polyline polyline = createPolyline();
        if (points != null) {
            for (LatLonPoint point : points) {
                polyline.points.add(toPoint(point));
            }
        }
        return polyline;
    }

    /**
     * Compares the end of a step's own walk with the start of its bus line and returns a dashed
     * connector only when they differ.
     */
    private H5EmbedMapView.Polyline checkWalkToBusLine(BusStep step) {
        LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkWalkToBusline");
        LatLonPoint walkEnd = lastWalkStepPoint(step);
        LatLonPoint busStart = firstBusLinePoint(step);
        H5EmbedMapView.Polyline walkPolyline = null;
        if (!walkEnd.equals(busStart)) {
            LoggerFactory.getTraceLogger().info("H5EmbedMapView", "checkWalkToBusline connect");
            walkPolyline = buildWalkPolyline(walkEnd, busStart);
        }
        return walkPolyline;
    }

    /**
     * Lets the check methods return null for "no connector needed" without each caller testing for
     * it.
     */
    private static void addPolylineIfNotNull(List<H5EmbedMapView.Polyline> polylines, H5EmbedMapView.Polyline polyline) {
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    /**
     * Frames the camera on the start and end points plus every point of every drawn line; it does
     * nothing when either endpoint or the map is missing.
     */
    private void zoomToFit() {
        if (mStartPoint == null || mEndPoint == null) {
            return;
        }
        if (null == map) {
            return;
        }
        try {
            AdapterLatLngBounds builder = new AdapterLatLngBounds();
            builder.include(new AdapterLatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
            builder.include(new AdapterLatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));
            // Lines from setPolyline are included so that routes bulging beyond the two endpoints
            // still fit in view.
            for (AdapterPolyline polyline : mPolylines) {
                for (AdapterLatLng latLng : polyline.getPoints()) {
                    builder.include(latLng);
                }
            }
            AdapterLatLngBounds bounds = builder.build();
            // The four numbers are pixel paddings passed to newLatLngBoundsRect; the 150 value
            // leaves more room on one side than the other three.
            map.animateCamera(AdapterCameraUpdateFactory.newLatLngBoundsRect(
                    bounds,
                    50,
                    50,
                    150,
                    50));
        } catch (Throwable e) {
            // Any failure while building bounds or moving the camera is printed and ignored, so
            // route drawing and result reporting are unaffected.
            e.printStackTrace();
        }
    }

    /**
     * Static entry points used by the search listener in showRoute; each forwards to the matching
     * private apply method on the given helper.
     */
    public static void handleDriveRouteResult(RouteSearchHelper helper, DriveRouteResult result, int errorCode) {
        helper.applyDriveRoute(result,errorCode);
    }

    public static void handleWalkRouteResult(RouteSearchHelper helper, WalkRouteResult result, int errorCode) {
        helper.applyWalkRoute(result,errorCode);
    }

    public static void handleRideRouteResult(RouteSearchHelper helper, RideRouteResult result, int errorCode) {
        helper.applyRideRoute(result,errorCode);
    }

    public static void handleBusRouteResult(RouteSearchHelper helper, BusRouteResult result, int errorCode) {
        helper.applyBusRoute(result,errorCode);
    }

}
