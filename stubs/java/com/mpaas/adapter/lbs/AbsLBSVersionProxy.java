/*
 * Stand-in for mPaaS's AbsLBSVersionProxy (the mini-app host's location adapter, not served by
 * Maven Central; the host is not rebuilt here): what MPLBSAdapter asks of an LBS version.
 */
package com.mpaas.adapter.lbs;

import android.content.Context;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.adapter.MPRequestParams;

public abstract class AbsLBSVersionProxy {
    public abstract ReGeocodeResult doRequestGeo(double lat, double lon, int areaLevel);

    public abstract void doRequestOnceLocation(Context context, MPLBSAdapterLocationListener listener, MPRequestParams requestParams);

    public abstract void doRequestOnceLocationWithGeo(Context context, MPLBSAdapterLocationListener listener, MPRequestParams requestParams);

    public abstract void onlyAmapLocation(boolean isOnlyAmap);

    public abstract void userCheckIn(double lat, double lon, String bizType);

    public abstract void userCheckInWithLastKnownLocation(String bizType);
}
