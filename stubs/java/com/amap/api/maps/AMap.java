/*
 * Stand-in for AMap's AMap (AMap map SDK, not served by Maven Central; the map is a renderer that
 * is not rebuilt here). Nothing is drawn: the map keeps the markers and polylines put on it, its
 * camera position and its settings, so that a test can read what a screen showed.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    /** Nominal screen size used to fit bounds while the view has not been laid out. */
    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /** The SDK starts on Beijing at zoom 10. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private CustomMapStyleOptions customMapStyle;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] added = new Marker[1];
        added[0] = new Marker(options, () -> markers.remove(added[0]));
        markers.add(added[0]);
        return added[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] added = new Polyline[1];
        added[0] = new Polyline(options, () -> polylines.remove(added[0]));
        polylines.add(added[0]);
        return added[0];
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /**
     * keepMyLocation is ignored in this stub, so every marker and polyline goes, unlike AMap,
     * which keeps the my-location marker when it is true.
     */
    public void clear(boolean keepMyLocation) {
        clear();
    }

    /** Moves the camera, then tells the camera listener of the move and of its end. */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, width(), height());
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            l.onCameraChange(cameraPosition);
            l.onCameraChangeFinish(cameraPosition);
        }
    }

    /** Applied at once: there is no animation to wait for. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * durationMs is ignored and onFinish is called before this returns, so onCancel is never
     * called in this stub, unlike AMap, which finishes or cancels only when the animation ends.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The style is only stored for getCustomMapStyle in this stub, unlike AMap, which redraws the
     * map with it.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The polylines on the map, in the order they were added (stand-in accessor, for tests). */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** The custom style last set (stand-in accessor, for tests). */
    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    /** The map has loaded once the listener is set: it is told on the main thread. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (listener != null) {
            mainHandler.post(() -> {
                if (mapLoadedListener == listener) {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Turning it on activates the location source, as the SDK does. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled && locationSource != null) {
            // Positions the source passes to this listener are dropped in this stub, unlike AMap,
            // which draws them as the my-location dot.
            locationSource.activate(location -> { });
        }
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Screen pixels of the current camera (Web Mercator at the camera's zoom, centred on its target). */
    public Projection getProjection() {
        return new Projection(cameraPosition, width(), height());
    }

    private int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
    }

    private int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT;
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
