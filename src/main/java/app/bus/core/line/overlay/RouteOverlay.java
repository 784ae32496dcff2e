/*
 * Turns an AMap BusPath into map overlays through the drawing helpers of its superclass. addToMap
 * walks the steps in order, drawing each step's walk as a dotted polyline and its bus leg as a
 * solid one with two station markers. The start and end markers are added last. getBounds exposes
 * the superclass's getLatLngBounds under a public name.
 */
package app.bus.core.line.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bus plan on the map: start and end markers, each walk as a walk-coloured line, each
 * ride as a line-coloured line with markers at its boarding and alighting stations.
 */
public class RouteOverlay extends com.fenvolin.xixianbus.busline.map.RouteOverlay {
    private final BusPath busPath;

    public RouteOverlay(Context context, AMap map, BusPath busPath, LatLonPoint start, LatLonPoint end) {
        super(context);
        // map, startPoint and endPoint are fields of the superclass, set here so its helpers can
        // use them. A null start or end point becomes a null LatLng.
        this.map = map;
        this.busPath = busPath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    public void addToMap() {
        if (busPath != null && busPath.getSteps() != null) {
            // Each step draws its walk before its bus leg, and a step with neither adds nothing. A
            // null step list leaves only the start and end markers.
            for (BusStep step : busPath.getSteps()) {
                addWalk(step.getWalk());
                RouteBusLineItem line = step.getBusLine();
                if (line != null) {
                    addRide(line);
                }
            }
        }
        addStartAndEndMarkers();
    }

    public LatLngBounds getBounds() {
        return getLatLngBounds();
    }

    private void addWalk(RouteBusWalkItem walk) {
        if (walk == null || walk.getSteps() == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (WalkStep step : walk.getSteps()) {
            // The points of all walk steps are joined into one list, so a walk of three steps is
            // drawn as a single dotted line.
            for (LatLonPoint p : step.getPolyline()) {
                points.add(toLatLng(p));
            }
        }
        addPolyline(new PolylineOptions().addAll(points).color(getWalkLineColor()).width(getLineWidth()).setDottedLine(true));
    }

    private void addRide(RouteBusLineItem line) {
        List<LatLng> points = new ArrayList<>();
        for (LatLonPoint p : line.getPolyline()) {
            points.add(toLatLng(p));
        }
        addPolyline(new PolylineOptions().addAll(points).color(getLineColor()).width(getLineWidth()));
        // 0 asks getStationIcon for the boarding station's icon and 1 for the alighting one. Both
        // markers carry the line name as their snippet and are centred on the station by the 0.5
        // anchors.
        addStationMarker(line.getDepartureBusStation(), line.getBusLineName(), 0);
        addStationMarker(line.getArrivalBusStation(), line.getBusLineName(), 1);
    }

    private void addStationMarker(BusStationItem station, String lineName, int direction) {
        if (station == null || station.getLatLonPoint() == null) {
            return;
        }
        addMarker(new MarkerOptions().position(toLatLng(station.getLatLonPoint()))
                .title(station.getBusStationName()).snippet(lineName).anchor(0.5f, 0.5f)
                .icon(getStationIcon(direction)));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
