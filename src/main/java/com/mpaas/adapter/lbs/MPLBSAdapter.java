/*
 * Static entry point for location services: almost every request is passed to a version proxy that
 * LBSVersionProxyFactory creates on first use, which handles geocoding, one-shot location,
 * check-in and the Amap-only switch. The last-known location is the exception and is read straight
 * from LBSLocationManagerProxy. Listeners from callers are wrapped so that platform LBSLocation
 * callbacks reach them as MPLocation objects. The area-level methods return fixed integer codes
 * for the reverse-geocode level.
 */
package com.mpaas.adapter.lbs;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.mpaas.adapter.MPLocation;
import com.alipay.mobile.mpaas.adapter.MPRequestParams;

public class MPLBSAdapter{
    public static  int AREALEVEL_CITY(){
        return 4;
    }
    public static  int AREALEVEL_CONTINENT(){
        return 1;
    }
    public static  int AREALEVEL_COUNTRY(){
        return 2;
    }
    public static  int AREALEVEL_DISTRICT(){
        return 5;
    }
    public static  int AREALEVEL_PROVINCE(){
        return 3;
    }
    public static  int AREALEVEL_STREET(){
        return 10;
    }
    public static  int AREALEVEL_STREET_WITH_POIS(){
        return 11;
    }
    public static  int AREALEVEL_TOWN(){
        return 6;
    }
    /**
     * Built on first use by getVersionProxy(); the delegating methods go through that getter
     * rather than reading this field directly.
     */
    private static AbsLBSVersionProxy versionProxy;
    /**
     * Logs only when the logging class can be loaded, so the adapter still runs without the
     * logging library.
     */
    private static void log(String msg){
        if(isLoggerAvailable()){
            LoggerFactory.getTraceLogger().info("MPLBSAdapter",msg);
        }
    }
    /**
     * Double-checked locking: the outer check skips the class lock once the proxy exists, and the
     * inner check stops two threads that both saw null from each building a proxy.
     */
    private static AbsLBSVersionProxy getVersionProxy(){
       if(versionProxy == null){
           synchronized (MPLBSAdapter.class){
               if(versionProxy == null){
                   versionProxy = LBSVersionProxyFactory.createILBSVersionProxy();
               }
           }
       }
        return versionProxy;
    }
    public static MPRequestParams createOnceLocationParams(String bizType, boolean isHighAccuracy){
        return MPRequestParams.newMPRequestParams().bizType(bizType).highAccuracy(isHighAccuracy).build();
    }
    public static MPRequestParams createOnceLocationParams(boolean isHighAccuracy){
        // Same as the two-argument overload, with bizType fixed to "mp_default_biz_type".
        return MPRequestParams.newMPRequestParams().bizType("mp_default_biz_type").highAccuracy(isHighAccuracy).build();
    }
    /**
     * Turns the flag into the "T"/"F" string that NewLBSVersionProxy passes to
     * requestOnceLocation.
     */
    public static String isH5(boolean isH5) {
        if (isH5) {
            return "T";
        }
        return "F";
    }
    /**
     * Returns the geocode result directly rather than through a callback, hence the worker-thread
     * annotation.
     */
    @WorkerThread
    public static ReGeocodeResult doRequestGeo(double lat,double lon,int areaLevel){
        return getVersionProxy().doRequestGeo(lat,lon,areaLevel);
    }
    public static void doRequestOnceLocation(Context context, MPLBSAdapterLocationListener lsn, MPRequestParams requestParams){
        getVersionProxy().doRequestOnceLocation(context,lsn,requestParams);
    }
    public static void doRequestOnceLocationWithGeo(Context context, MPLBSAdapterLocationListener lsn, MPRequestParams requestParams){
        getVersionProxy().doRequestOnceLocationWithGeo(context,lsn,requestParams);
    }
    /**
     * Takes its Context from LauncherApplicationAgent, so callers need none, and does not go
     * through the version proxy.
     */
    public static MPLocation getLastKnownLocation(){
        return MPLocation.create(LBSLocationManagerProxy.getInstance().getLastKnownLocation(LauncherApplicationAgent.getInstance().getApplicationContext()));
    }
    public static void setOnlyAmapLocation(boolean isOnlyAmap){
        getVersionProxy().onlyAmapLocation(isOnlyAmap);
    }
    public static void userCheckIn(double lat,double lon,String bizType){
        getVersionProxy().userCheckIn(lat,lon,bizType);
    }
    public static void userCheckInWithLastKnownLocation(String ccoation){
        getVersionProxy().userCheckInWithLastKnownLocation(ccoation);
    }

    /**
     * Adapts the caller's listener to LBSLocationListener; if it was built with a null listener,
     * each callback is logged and dropped.
     */
    public static class LBSLocationListenerWrapper implements LBSLocationListener {
        private final MPLBSAdapterLocationListener listener;

        public LBSLocationListenerWrapper(MPLBSAdapterLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationFailed(int errorCode) {
            if (null == listener){
                log("lbs listener is null");
                return;
            }
            listener.onLocationFailed(errorCode);

        }

        @Override
        public void onLocationUpdate(LBSLocation location) {
            if (null == listener){
                log("lbs listener is null");
                return;
            }
            listener.onLocationUpdate(MPLocation.create(location));
        }
    }
    public static boolean isNewVersion(){
        return true;
    }
    /**
     * Class.forName throws instead of returning null when the class is missing, so this returns
     * true whenever the class loads and false after printing the exception's trace.
     */
    private static boolean isLoggerAvailable(){
        try {
            if(Class.forName("com.alipay.mobile.common.logging.api.LoggerFactory")!=null){
                return true;
            }
        } catch (ClassNotFoundException e) {
           e.printStackTrace();
        }
     return false;
    }

    public static LBSLocationListener wrap(MPLBSAdapterLocationListener listener) {
        return new LBSLocationListenerWrapper(listener);
    }

}
