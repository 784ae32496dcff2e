/*
 * Draws a route on an AMap map and tracks what it draws. The caller must set the public map field
 * before any add method, and startPoint and endPoint before addStartAndEndMarkers or
 * getLatLngBounds. Polylines and markers added through the add methods are kept in lists, so
 * getLatLngBounds can fit the camera to every drawn point. The remaining getters supply the fixed
 * icons, colours and width that callers use to style the options they pass in.
 */
package com.fenvolin.xixianbus.busline.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.fenvolin.xixianbus.busline.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RouteOverlay {
  public LatLng endPoint;
  /**
   * Markers from addExtraMarker, kept apart from the main markers so the two groups can be handled
   * separately.
   */
  public List<Marker> extraMarkers = new ArrayList();
  /**
   * Markers from addMarker; the start and end markers are not added here.
   */
  public List<Marker> markers = new ArrayList();
  public AMap map;
  /**
   * Every polyline drawn through addPolyline, in the order added; getLatLngBounds reads its points
   * from this list.
   */
  public List<Polyline> polylines = new ArrayList();
  public LatLng startPoint;
  public boolean visible = true;
  
  /**
   * The context is not stored, so building an overlay touches no map until map is assigned.
   */
  public RouteOverlay(Context context) {}
  
  /**
   * A null options is ignored; a polyline is recorded only when the map returns one, so the list
   * never holds null.
   */
  public void addPolyline(PolylineOptions options) {
    if (options == null) {
      return;
    }
    Polyline polyline = this.map.addPolyline(options);
    if (polyline != null) {
      this.polylines.add(polyline);
    }
  }
  
  /**
   * These two markers go straight to the map and are not added to markers or extraMarkers. A null
   * startPoint or endPoint is passed to the map as is.
   */
  public void addStartAndEndMarkers() {
    this.map.addMarker(new MarkerOptions().position(this.startPoint).icon(getStartIcon()).title("起点"));
    this.map.addMarker(new MarkerOptions().position(this.endPoint).icon(getEndIcon()).title("终点"));
  }
  
  /**
   * Same null rules as addPolyline: null options is skipped and only non-null markers are
   * recorded.
   */
  public void addMarker(MarkerOptions options) {
    if (options == null) {
      return;
    }
    Marker marker = this.map.addMarker(options);
    if (marker != null) {
      this.markers.add(marker);
    }
  }
  
  public void addExtraMarker(MarkerOptions options) {
    if (options == null) {
      return;
    }
    Marker marker = this.map.addMarker(options);
    if (marker != null) {
      this.extraMarkers.add(marker);
    }
  }
  
  /**
   * Direction 0 picks the up-direction icon; any other value, such as 1 or -1, picks the down
   * icon.
   */
  public BitmapDescriptor getStationIcon(int direction) {
    if (direction == 0) {
      return BitmapDescriptorFactory.fromResource(R.drawable.icon_station_up);
    }
    return BitmapDescriptorFactory.fromResource(R.drawable.icon_station_down);
  }
  
  public int getLineColor() {
    return Color.parseColor("#00A7F1");
  }
  
  public BitmapDescriptor getEndIcon() {
    return BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end);
  }
  
  /**
   * The bounds cover startPoint, endPoint and every vertex of each recorded polyline. With no
   * polylines they span just the two end points. A null startPoint or endPoint throws a
   * NullPointerException before any polyline is read.
   */
  public LatLngBounds getLatLngBounds() {
    LatLngBounds.Builder builder = LatLngBounds.builder();
    builder.include(new LatLng(this.startPoint.latitude, this.startPoint.longitude));
    builder.include(new LatLng(this.endPoint.latitude, this.endPoint.longitude));
    Iterator polylineIterator = this.polylines.iterator();
    while (polylineIterator.hasNext())
    {
      Iterator pointIterator = ((Polyline)polylineIterator.next()).getPoints().iterator();
      while (pointIterator.hasNext())
      {
        LatLng point = (LatLng)pointIterator.next();
        builder.include(point);
      }
    }
    return builder.build();
  }
  
  /**
   * Chooses icons by the same rule as getStationIcon: 0 gives up, anything else gives down.
   */
  public BitmapDescriptor getStationIconOther(int direction) {
    if (direction == 0) {
      return BitmapDescriptorFactory.fromResource(R.drawable.icon_station_up);
    }
    return BitmapDescriptorFactory.fromResource(R.drawable.icon_station_down);
  }
  
  public int getDeepBlueColor() {
    return Color.parseColor("#435D8F");
  }
  
  public BitmapDescriptor getStartIcon() {
    return BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start);
  }
  
  public int getWalkLineColor() {
    return Color.parseColor("#32CAA6");
  }
  
  public int getOrangeColor() {
    return Color.parseColor("#FC7137");
  }
  
  public BitmapDescriptor getWalkIcon() {
    return BitmapDescriptorFactory.fromResource(R.drawable.amap_man);
  }
  
  public int getBlueColor() {
    return Color.parseColor("#569DF0");
  }
  
  /**
   * A fixed stroke width that callers can pass to PolylineOptions.width.
   */
  public float getLineWidth() {
    return 18.0F;
  }
}
