/*
 * Holds one map, one line and one bus list for its whole life. It keeps the polyline and every
 * marker it adds, so removeFromMap can take them all off again. zoomToFit fits the camera to the
 * line's coordinates and the bus markers that draw has already added. setFitPadding stores new
 * padding and fits again.
 */
package com.fenvolin.xixianbus.busline.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.BusLive;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bus line found by the map's bus-line search on an AMap: the line through its stops,
 * a marker for each stop (start and end with their own icons) and one for each live bus, and
 * moves the camera so that all of it fits the map. A null map or line draws nothing.
 */
public class BusLineOverlay {
  private final AMap map;
  private final BusLineItem line;
  private final List<BusLive> buses;
  /**
   * Stop markers and bus markers are kept in separate lists, because the camera fit uses only the
   * bus markers besides the line.
   */
  private final List<Marker> markers = new ArrayList<>();
  private final List<Marker> busMarkers = new ArrayList<>();
  private Polyline polyline;
  /** Left, right, top, bottom padding in pixels used when fitting the camera. */
  private final int[] padding = {0, 0, 0, 0};

  public BusLineOverlay(AMap map, BusLineItem line, List<BusLive> buses) {
    this.map = map;
    this.line = line;
    this.buses = buses;
  }

  /** Puts the line, its stops and the buses on the map. */
  public void draw() {
    if (map == null || line == null) {
      return;
    }
    // The polyline runs through the line's direction coordinates, not through its station points.
    List<LatLng> points = new ArrayList<>();
    for (LatLonPoint point : line.getDirectionsCoordinates()) {
      points.add(new LatLng(point.getLatitude(), point.getLongitude()));
    }
    polyline = map.addPolyline(new PolylineOptions().addAll(points).color(getLineColor()).width(getLineWidth()));
    List<BusStationItem> stations = line.getBusStations();
    for (int i = 0; i < stations.size(); i++) {
      BusStationItem station = stations.get(i);
      LatLonPoint point = station.getLatLonPoint();
      // The first station gets the start icon and the last gets the end icon; a lone station is
      // index 0 and gets the start icon, and every middle station gets the arrow.
      int icon = i == 0 ? R.drawable.icon_start_station
          : i == stations.size() - 1 ? R.drawable.icon_end_station : R.drawable.icon_station_arrow;
      markers.add(map.addMarker(new MarkerOptions()
          .position(new LatLng(point.getLatitude(), point.getLongitude()))
          .title(station.getBusStationName())
          .icon(BitmapDescriptorFactory.fromResource(icon))
          .anchor(0.5f, 0.5f)));
    }
    if (buses != null) {
      for (BusLive bus : buses) {
        // Null entries are skipped, and so is a bus at exactly 0,0, which is taken as having no
        // position.
        if (bus == null || (bus.getLatitude() == 0 && bus.getLongitude() == 0)) {
          continue;
        }
        busMarkers.add(map.addMarker(new MarkerOptions()
            .position(new LatLng(bus.getLatitude(), bus.getLongitude()))
            .title(bus.getBusNo())
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_default))
            .anchor(0.5f, 0.5f)));
      }
    }
  }

  /** Moves the camera so that the line and the buses fit the map inside the padding. */
  public void zoomToFit() {
    if (map == null || line == null) {
      return;
    }
    LatLngBounds.Builder builder = LatLngBounds.builder();
    // any stays false only when the line has no coordinates and no bus marker exists; the camera
    // then stays where it is.
    boolean any = false;
    for (LatLonPoint point : line.getDirectionsCoordinates()) {
      builder.include(new LatLng(point.getLatitude(), point.getLongitude()));
      any = true;
    }
    for (Marker marker : busMarkers) {
      builder.include(marker.getPosition());
      any = true;
    }
    if (!any) {
      return;
    }
    // The padding array is kept in newLatLngBoundsRect's order: left, right, top, bottom.
    map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
        padding[0], padding[1], padding[2], padding[3]));
  }

  /** Sets the padding, in pixels, kept free around the line, and fits the camera again. */
  public void setFitPadding(int left, int right, int top, int bottom) {
    padding[0] = left;
    padding[1] = right;
    padding[2] = top;
    padding[3] = bottom;
    // The new padding takes effect at once; called before draw, only the line's coordinates count
    // toward the fit.
    zoomToFit();
  }

  /** Takes everything this overlay drew off the map. */
  public void removeFromMap() {
    if (polyline != null) {
      polyline.remove();
      polyline = null;
    }
    for (Marker marker : markers) {
      marker.remove();
    }
    for (Marker marker : busMarkers) {
      marker.remove();
    }
    // Clearing the lists after removal means a second call removes nothing.
    markers.clear();
    busMarkers.clear();
  }

  public int getLineColor() {
    // draw reads the colour and width through these methods, so a subclass can change how the line
    // looks.
    return Color.parseColor("#00A7F1");
  }

  public float getLineWidth() {
    return 18.0F;
  }
}
