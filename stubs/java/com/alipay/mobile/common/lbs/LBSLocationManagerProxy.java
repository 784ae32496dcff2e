/*
 * Stand-in for mPaaS LBS's LBSLocationManagerProxy (the mini-app host's location service, not
 * served by Maven Central; location is a device that does not exist on this host). A request takes
 * one fix from the AMap location stand-in, which reports the position set for the device (see
 * com.amap.api.location.AMapLocationClient), and answers on the main thread; a fix without a
 * position is reported with its error code. The last good fix is kept for getLastKnownLocation.
 */
package com.alipay.mobile.common.lbs;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

public class LBSLocationManagerProxy {
    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();

    private volatile LBSLocation lastKnown;

    public static LBSLocationManagerProxy getInstance() {
        return INSTANCE;
    }

    public void requestOnceLocation(Context context, final LBSLocationListener listener, String bizType,
                                    String isH5, long cacheTime, long overTime, boolean needAddress,
                                    boolean needSpeed, boolean highAccuracy, boolean wifiScan,
                                    boolean fromAmapApp) {
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(fix -> {
            client.onDestroy();
            if (fix == null || fix.getErrorCode() != 0) {
                if (listener != null) {
                    listener.onLocationFailed(fix == null ? -1 : fix.getErrorCode());
                }
                return;
            }
            LBSLocation location = toLbsLocation(fix, needAddress);
            lastKnown = location;
            if (listener != null) {
                listener.onLocationUpdate(location);
            }
        });
        client.startLocation();
    }

    /** Only the AMap source exists here, so this changes nothing. */
    public void setOnlyAmapLocation(boolean onlyAmap) {
    }

    /** The last good fix of a request, marked as cached; null before any. */
    public LBSLocation getLastKnownLocation(Context context) {
        LBSLocation last = lastKnown;
        if (last == null) {
            return null;
        }
        LBSLocation copy = new LBSLocation(last.getLatitude(), last.getLongitude(), last.getLocationtime());
        copy.setPlace(last.getProvince(), last.getCity(), last.getCityAdcode(), last.getDistrict(),
                last.getAdCode(), last.getStreet(), last.getAddress(), last.getAoiname());
        copy.setCache(true);
        return copy;
    }

    private static LBSLocation toLbsLocation(AMapLocation fix, boolean needAddress) {
        LBSLocation location = new LBSLocation(fix.getLatitude(), fix.getLongitude(), System.currentTimeMillis());
        if (needAddress) {
            location.setPlace(fix.getProvince(), fix.getCity(), fix.getCityCode(), fix.getDistrict(),
                    fix.getAdCode(), fix.getStreet(), fix.getAddress(), fix.getAoiName());
        }
        return location;
    }
}
