/*
 * Wraps the AMap location client as one shared manager that runs location updates, passes each
 * result to registered callbacks and stops once none remain. startLocation2 creates the client on
 * first use and registers the caller. It then starts the client directly, or first asks for
 * fine-location permission from the top activity through RxPermissions. The client reports to
 * onLocationChanged, which turns the result into a LocationInfo or an error code for
 * dispatchResult to hand to every callback. BaseApp lifecycle events pause a running session when
 * an activity detaches and resume it on the next attach.
 */
package app.location;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.fenvolin.xixianbus.common.base.BaseApp;
import com.fenvolin.xixianbus.common.model.CityInfo;
import com.fenvolin.xixianbus.common.model.LocationInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.livedata.PageLifecycleCallback;

import app.media.LogUtils2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Registered with BaseApp in the constructor so page lifecycle events reach it, and set on the
 * client in initClient so location results reach it.
 */
public class LocationManager implements AMapLocationListener, PageLifecycleCallback {
    /**
     * 是否正在定位
     */
    public volatile boolean locating;
    /**
     * Set only when a detach paused a running session, and cleared by the next onActivityAttached
     * after it restarts.
     */
    public volatile boolean needContinue;
    /**
     * True while a permission dialog is pending, so a second requestPermission call returns
     * without asking again.
     */
    public volatile boolean permissionRequesting;

    public static volatile LocationManager instance;
    public AMapLocationClient locationClient;

    /**
     * The value true marks a one-shot callback, which is removed after the first result, success
     * or failure; false keeps it for every later fix.
     */
    public Map<LocationCallback, Boolean> callbacks = new HashMap<>();
    /**
     * The last successful fix, overwritten on each success; both stay 0.0 until the first one.
     */
    public static double latitude;
    public static double longitude;

    /**
     * Double-checked locking on the volatile field, so only one instance is created under
     * concurrent first calls.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    public LocationManager() {
        BaseApp.getInstance().addListener(this);
    }

    public final AMapLocationClientOption createDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 2 * 1000 = 2000 ms between fixes while the client runs continuously.
        option.setInterval(2 * 1000);
        return option;
    }

    public final void initClient(AMapLocationClientOption option) {
        locationClient = new AMapLocationClient(BaseApp.getAppContext());
        //设置定位回调监听
        locationClient.setLocationListener(this);
        // A null option falls back to high-accuracy mode at a 2-second interval.
        if (option == null) {
            option = createDefaultOption();
        }
        locationClient.setLocationOption(option);
    }


    /**
     * A null info means failure, and errorCode and errorInfo are then passed on to the callbacks.
     */
    public final void dispatchResult(LocationInfo info, int errorCode, String errorInfo) {
        boolean succeed = info != null;
        LogUtils2.i( "是否正在定位:" + locating);
        if (succeed) {
            notifySuccess(info);
            saveCityInfo(info);
            // The static coordinates are updated after callbacks run, so a callback reading them
            // still sees the previous fix.
            latitude = info.getLatitude();
            longitude = info.getLongitude();
            LogUtils2.i("定位成功:" + info.toString());
        } else {
            LogUtils2.d("错误码为:" + errorCode + errorInfo);
            notifyFailed(errorCode, errorInfo);
        }
        // 移除一次性的回调
        for (Iterator<Map.Entry<LocationCallback, Boolean>> iterator = callbacks.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<LocationCallback, Boolean> next = iterator.next();
            // The iterator's remove is used because removing through the map during this loop
            // would throw ConcurrentModificationException.
            if (next.getValue()) {
                iterator.remove();
            }
        }
        // 没有回调时停止定位
        if (callbacks.isEmpty()) {
            // start() registers no callback, so after it the map can be empty and location stops
            // after the first result.
            stopLocating();
        }
    }

    public final void notifyFailed(int code, String message) {
        // Callbacks must not add or remove callbacks from inside onFailed, because the key set is
        // being iterated here.
        Set<LocationCallback> callbacks = this.callbacks.keySet();
        for (LocationCallback callback : callbacks) {
            callback.onFailed(code, message);
        }
    }

    public final void notifySuccess(LocationInfo info) {
        Set<LocationCallback> callbacks = this.callbacks.keySet();
        for (LocationCallback callback : callbacks) {
            callback.onLocationSuccess(info);
        }
    }

    public LocationManager addCallback(@NonNull LocationCallback callback, boolean removeAfterDispatch) {
        // A duplicate callback keeps the one-shot flag it was first added with; returning this
        // allows chained calls.
        if (!callbacks.containsKey(callback)) {
            callbacks.put(callback, removeAfterDispatch);
        }
        return this;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Stops, releases and nulls the client, so the next start builds a new one with a fresh
        // option.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locating = false;
        }
        if (!callbacks.isEmpty()) {
            callbacks.clear();
        }
        // After this the instance no longer gets activity attach and detach events.
        BaseApp.getInstance().removeListener(this);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error code 0 counts as success; any other code, or a null result, becomes a
        // failure.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            LocationInfo info = new LocationInfo();
            info.setProvince(aMapLocation.getProvince());
            info.setCity(aMapLocation.getCity());
            info.setCityCode(aMapLocation.getCityCode());
            info.setLatitude(aMapLocation.getLatitude());
            info.setLongitude(aMapLocation.getLongitude());
            info.setDistrict(aMapLocation.getDistrict());
            info.setAdCode(aMapLocation.getAdCode());
            info.setAddress(aMapLocation.getAddress());
            info.setPositionName(aMapLocation.getPoiName());
            info.setStreet(aMapLocation.getStreet());
            info.setAoiName(aMapLocation.getAoiName());
            dispatchResult(info, 0, "");
        } else {
            String errorInfo = aMapLocation == null ? "定位失败" : aMapLocation.getErrorInfo();
            // A null result is reported as code -1.
            int errorCode = aMapLocation == null ? -1 : aMapLocation.getErrorCode();
            dispatchResult(null, errorCode, errorInfo);
        }
    }

    @Override
    public void onSetup() {
       destroy();
    }

    @Override
    public void onActivityAttached(Activity activity) {
        LogUtils2.d( "isNeedContinue is " + needContinue);
        // start() adds no callback, so those registered before the pause keep receiving results.
        if (needContinue) {
            start();
            needContinue = false;
        }
    }

    @Override
    public void onActivityDetached(Activity activity) {
        LogUtils2.d("isLocationing is " + locating);
        // Only a running session is paused; an idle one leaves needContinue unchanged.
        if (locating) {
            needContinue = true;
            stopLocating();
        }
    }

    /**
     * 请求权限
     */
    public final void requestPermission() {
        Activity activity = BaseApp.getInstance().getTopActivity();
        // With no top activity, the request fails at once with code 12, the same result as a
        // refused permission.
        if (activity == null) {
            dispatchResult(null, 12, "缺少定位权限");
            return;
        }
        if (permissionRequesting) {
            return;
        }
        RxPermissions permissionHelper = new RxPermissions((FragmentActivity) activity);
        permissionHelper.request("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // The client already exists here, because startLocation2 creates it
                            // before calling requestPermission.
                            locationClient.startLocation();
                            locating = true;
                        } else {
                            dispatchResult(null, 12, "缺少定位权限");
                        }
                        permissionRequesting = false;
                    }
                });
        // While a request is pending, locating is still false, so repeated start calls reach this
        // method and stop at the permissionRequesting check.
        permissionRequesting = true;
    }

    public interface LocationCallback {
        void onLocationSuccess(LocationInfo info);

        void onFailed(int code, String desc);
    }

    public final void saveCityInfo(LocationInfo info) {
        // Copies the fix into a CityInfo, with coordinates converted to strings.
        CityInfo cityInfo = new CityInfo();
        cityInfo.setLatitudeInfo(String.valueOf(info.getLatitude()));
        cityInfo.setLongitudeInfo(String.valueOf(info.getLongitude()));
        cityInfo.setArea(info.getAoiName());
        cityInfo.setAreaCode(info.getAdCode());
        cityInfo.setAreaShort(info.getCityCode());
        cityInfo.setCityCode(info.getAdCode());
        cityInfo.setCityName(info.getCity());
        new Gson().toJson(cityInfo);
    }
    /**
     * 开始定位
     */
    public void start() {
        startLocation2(null, true, null);
    }

    /**
     * 开始定位
     *
     * @param option 定位选项，如不需要使用，传null即可
     */
    public void startLocation2(@Nullable AMapLocationClientOption option,
                              boolean callbackOnce,
                              LocationCallback callback) {
        // The option is only used when the client is first created; later calls ignore it.
        if (locationClient == null) {
            initClient(option);
        }
        // The callback is registered before the locating check, so it joins a session that is
        // already running.
        if (callback != null) {
            addCallback(callback, callbackOnce);
        }
        if (locating) {
            return;
        }
        // With permission already granted, the client starts immediately; otherwise it starts from
        // the permission result.
        if (ContextCompat.checkSelfPermission(BaseApp.getAppContext(), "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        } else {
            locationClient.startLocation();
            locating = true;
        }
    }

    public void startLocationWithCallback(LocationCallback callback) {
        // Registers the callback as one-shot, so it receives one result and is then removed.
        startLocation2(null, true, callback);
    }

    public void stopLocating() {
        // Does nothing when not running, so calling it twice is harmless.
        if (!locating) {
            return;
        }
        locationClient.stopLocation();
        locating = false;
    }
}
