/*
 * Stand-in for AMap's AMapLocationClient (AMap location SDK, not served by Maven Central; location
 * is a device that does not exist on this host). The device position is whatever was set:
 * - setDeviceLocation(AMapLocation) from a test or start code, or else
 * - the system properties location.lat and location.lng (decimal degrees), with the optional
 *   location.province, location.city, location.cityCode, location.district, location.adCode,
 *   location.street, location.address, location.poiName and location.aoiName.
 * With neither, every fix is an error (AMapLocation.ERROR_CODE_FAILURE_LOCATION).
 * startLocation reports a fix on the main thread at once and then once per interval until
 * stopLocation or onDestroy.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile AMapLocation deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(currentFix());
            }
            if (started) {
                handler.postDelayed(this, Math.max(1000L, option.getInterval()));
            }
        }
    };

    /**
     * The context is ignored in this stub, unlike AMap's client, which uses it to reach the
     * device's location services.
     */
    public AMapLocationClient(Context context) {
    }

    /** Sets the device's position; null clears it (then the system properties apply). */
    public static void setDeviceLocation(AMapLocation location) {
        deviceLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation currentFix() {
        AMapLocation set = deviceLocation;
        if (set != null) {
            return set;
        }
        String lat = System.getProperty("location.lat");
        String lng = System.getProperty("location.lng");
        if (lat != null && lng != null) {
            try {
                return new AMapLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())).setPlace(
                        System.getProperty("location.province"),
                        System.getProperty("location.city"),
                        System.getProperty("location.cityCode"),
                        System.getProperty("location.district"),
                        System.getProperty("location.adCode"),
                        System.getProperty("location.street"),
                        System.getProperty("location.address"),
                        System.getProperty("location.poiName"),
                        System.getProperty("location.aoiName"));
            } catch (NumberFormatException e) {
                return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION,
                        "location.lat / location.lng are not numbers: " + lat + ", " + lng);
            }
        }
        return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no device position is set");
    }
}
