/*
 * Stand-in for AMap's MapView (AMap map SDK, not served by Maven Central; the map is a renderer
 * that is not rebuilt here). A plain FrameLayout that holds one AMap; the AMap keeps what is put
 * on the map (markers, polylines, camera) so that a test can read it. Nothing is drawn.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;
    private boolean created;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The map of this view; null once the view is destroyed, as with the SDK. */
    public AMap getMap() {
        if (destroyed) {
            return null;
        }
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Writes nothing into the bundle, and onLowMemory below frees nothing, unlike AMap, where
     * these calls save the map's state and release memory.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    /** Whether onCreate has been called (stand-in state, for tests). */
    public boolean isCreated() {
        return created;
    }

    /** Whether the view is between onResume and onPause (stand-in state, for tests). */
    public boolean isResumed() {
        return resumed;
    }
}
