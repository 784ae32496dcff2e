/*
 * A version proxy that hands each operation to MPLocationService or to the LBSLocationManagerProxy
 * singleton. Both one-shot location methods build the same requestOnceLocation call from
 * MPRequestParams. They wrap the listener with MPLBSAdapter.wrap and turn the H5 flag into
 * "T"/"F". They differ only in the seventh argument, false in one and true in the other.
 */
package com.mpaas.adapter.lbs;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.MPLocationService;
import com.alipay.mobile.mpaas.adapter.MPRequestParams;

public class NewLBSVersionProxy extends AbsLBSVersionProxy {
    @Override
    public ReGeocodeResult doRequestGeo(double lat, double lon, int areaLevel) {
        return MPLocationService.doRequestGeo(lat,lon,areaLevel);
    }

    @Override
    public void doRequestOnceLocation(Context context, MPLBSAdapterLocationListener listener, MPRequestParams requestParams) {
        // Passes false in the seventh position where doRequestOnceLocationWithGeo passes true;
        // every other argument comes from requestParams in the same order.
        LBSLocationManagerProxy.getInstance().requestOnceLocation(context, MPLBSAdapter.wrap(listener), requestParams.getBizType(), MPLBSAdapter.isH5(requestParams.isH5()), requestParams.getCacheTime(), requestParams.getOverTime(), false,
                requestParams.isNeedSpeed(), requestParams.isHighAccuracy(), requestParams.isWifiScan(), requestParams.isLocationFromAmapApp());
    }

    @Override
    public void doRequestOnceLocationWithGeo(Context context, MPLBSAdapterLocationListener listener, MPRequestParams requestParams) {
        // The listener is wrapped anew on each call, so every request gets its own
        // LBSLocationListenerWrapper around the caller's listener.
        LBSLocationManagerProxy.getInstance().requestOnceLocation(context,  MPLBSAdapter.wrap(listener), requestParams.getBizType(), MPLBSAdapter.isH5(requestParams.isH5()), requestParams.getCacheTime(), requestParams.getOverTime(), true,
                requestParams.isNeedSpeed(), requestParams.isHighAccuracy(), requestParams.isWifiScan(), requestParams.isLocationFromAmapApp());
    }

    @Override
    public void onlyAmapLocation(boolean isOnlyAmap) {
        // Sets the flag on the shared LBSLocationManagerProxy instance rather than on this proxy,
        // which keeps no state.
        LBSLocationManagerProxy.getInstance().setOnlyAmapLocation(isOnlyAmap);
    }
    @Override
    public void userCheckIn(double lat, double lon, String bizType) {
        // Check-in calls go to the static MPLocationService methods, unlike the location requests
        // above.
        MPLocationService.userCheckIn(lat,lon,bizType);
    }

    @Override
    public void userCheckInWithLastKnownLocation(String bizType) {
        MPLocationService.userCheckInWithLastKnownLocation(bizType);
    }
}
