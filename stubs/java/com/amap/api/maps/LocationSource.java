/*
 * Stand-in for AMap's LocationSource (AMap map SDK, not served by Maven Central; the map is a
 * renderer that is not rebuilt here). What gives the map its "my location" fixes.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
