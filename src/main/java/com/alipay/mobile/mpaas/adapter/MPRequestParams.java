/*
 * Holds the options for a location request, either set one by one through setters or fixed in a
 * single step through the nested Builder. The private constructor is reached only through
 * Builder.build, and newMPRequestParams is the only way to get a Builder. convert reads each
 * option of an instance and feeds it, one builder call per option, into the builder of the other
 * MPRequestParams class, com.alipay.mobile.mpaas.MPRequestParams. The default values are set
 * twice, in the field initializers and in the Builder constructor, and the two sets must agree.
 */
package com.alipay.mobile.mpaas.adapter;

import com.alipay.mobile.common.lbs.LBSLocation;

import java.util.concurrent.TimeUnit;

/**
 * 定位参数
 */

public class MPRequestParams {
    private boolean needAddress = true; // 是否返回地址信息
    private boolean highAccuracy;// 是否高精度定位
    private boolean needSpeed; // 是否需要速度
    private boolean h5 = false; // 是否是h5
    private boolean wifiScan = false; // 是否开启wifiScan
    private float minDistance; //最小距离间隔
    private boolean locationFromAmapApp = false;//是否由高德地定位sdk获取定位信息。
    /**
     * Both times are in milliseconds: the default cache time is 30000 ms and the default time
     * limit is 31000 ms, and the Builder constructor sets the same values.
     */
    private long cacheTime = TimeUnit.SECONDS.toMillis(30);// 缓存定位时间，默认30s
    private long overTime = TimeUnit.SECONDS.toMillis(31);// 设置定位时间，默认31s
    private String bizType; // 设置定位场景类型,用于分类定位
    /**
     * requestRule and callbackInterval are plain ints with no range check here; both default to 0.
     */
    private int requestRule = 0;
    private int callbackInterval = 0;// 持续定位回调间隔

    /**
     * Defaults to 0; it can be read and written through either getReGeoLevel/setReGeoLevel or
     * getReGeoCodeLevel/setReGeoCodeLevel.
     */
    private int reGeoLevel;


    /**
     * Held and passed on by reference, so convert hands the same LBSLocation object to the
     * converted parameters.
     */
    private LBSLocation lbsLocation;//alipay sdk LBSLocation

    /**
     * requestParams must not be null, since its getters and fields are read without a check; the
     * result is a new object of the other class with every option copied one to one.
     */
    public static com.alipay.mobile.mpaas.MPRequestParams convert(MPRequestParams requestParams){
        return com.alipay.mobile.mpaas.MPRequestParams.newMPRequestParams()
                .highAccuracy(requestParams.isHighAccuracy())
                .cacheTime(requestParams.getCacheTime())
                .overTime(requestParams.getOverTime())
                .needAddress(requestParams.needAddress)
                .bizType(requestParams.bizType)
                .needSpeed(requestParams.needSpeed)
                .isH5(requestParams.h5)
                .wifiScan(requestParams.wifiScan)
                .locationFromAmapApp(requestParams.locationFromAmapApp)
                .minDistance(requestParams.minDistance)
                .mRequestRule(requestParams.getRequestRule())
                .reGeoLevel(requestParams.getReGeoLevel())
                .callbackInterval(requestParams.callbackInterval)
                .LBSLocation(requestParams.lbsLocation)
                .build();
    }
    public boolean isH5() {
        return h5;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Returns a new Builder that already holds the defaults set in its constructor.
     */
    public static Builder newMPRequestParams() {
        return new Builder();
    }

    public boolean isHighAccuracy() {
        return highAccuracy;
    }

    public void setHighAccuracy(boolean highAccuracy) {
        this.highAccuracy = highAccuracy;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * The int overload widens the value to long, so setCacheTime(5000) and setCacheTime(5000L)
     * store the same 5000 ms.
     */
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /**
     * Like the int setCacheTime, this widens the int to long, so both overloads store the same
     * millisecond value.
     */
    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedSpeed() {
        return needSpeed;
    }

    public void setNeedSpeed(boolean needSpeed) {
        this.needSpeed = needSpeed;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }

    public boolean isWifiScan() {
        return wifiScan;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    public boolean isLocationFromAmapApp() {
        return locationFromAmapApp;
    }

    public void setLocationFromAmapApp(boolean locationFromAmapApp) {
        this.locationFromAmapApp = locationFromAmapApp;
    }

    public int getReGeoLevel() {
        return reGeoLevel;
    }

    public void setReGeoLevel(int reGeoLevel) {
        this.reGeoLevel = reGeoLevel;
    }

    public LBSLocation getLBSLocation() {
        return lbsLocation;
    }

    public void setLBSLocation(LBSLocation lbsLocation) {
        this.lbsLocation = lbsLocation;
    }

    public int getCallbackInterval() {
        return callbackInterval;
    }

    public void setCallbackInterval(int callbackInterval) {
        this.callbackInterval = callbackInterval;
    }

    /**
     * Reads and writes the same reGeoLevel field as getReGeoLevel and setReGeoLevel.
     */
    public int getReGeoCodeLevel() {
        return reGeoLevel;
    }

    public void setReGeoCodeLevel(int reGeoLevel) {
        this.reGeoLevel = reGeoLevel;
    }

    public void setRequestRule(int requestRule) {
        this.requestRule = requestRule;
    }

    public int getRequestRule() {
        return requestRule;
    }

    /**
     * Copies all fourteen Builder values into the new instance; the field initializers run first
     * but each one is then overwritten here.
     */
    private MPRequestParams(Builder builder) {
        highAccuracy = builder.highAccuracy;
        cacheTime = builder.cacheTime;
        overTime = builder.overTime;
        needAddress = builder.needAddress;
        bizType = builder.bizType;
        needSpeed = builder.needSpeed;
        h5 = builder.h5;
        wifiScan = builder.wifiScan;
        locationFromAmapApp = builder.locationFromAmapApp;
        minDistance = builder.minDistance;
        requestRule = builder.requestRule;
        reGeoLevel = builder.reGeoLevel;
        lbsLocation = builder.lbsLocation;
        callbackInterval = builder.callbackInterval;
    }


    /**
     * Each setter stores one value and returns the same Builder so calls can be chained; options
     * that are never set keep the constructor defaults or Java defaults (false, 0, null).
     */
    public static final class Builder {
        private boolean highAccuracy;
        private long cacheTime;
        private long overTime;
        private String bizType;
        private boolean needAddress;
        private boolean needSpeed;
        private boolean h5;
        private boolean wifiScan;
        private boolean locationFromAmapApp;
        private float minDistance;
        private int reGeoLevel;
        private LBSLocation lbsLocation;
        private int requestRule;
        private int callbackInterval;

        /**
         * Sets the defaults that differ from Java's own: 30000 ms cache time, 31000 ms time limit
         * and needAddress true; the other assignments here only repeat Java defaults.
         */
        private Builder() {
            cacheTime = TimeUnit.SECONDS.toMillis(30);// 缓存定位时间，默认30s
            overTime = TimeUnit.SECONDS.toMillis(31);// 设置定位时间，默认31s
            needAddress = true;
            h5 = false;
            wifiScan = false;
            locationFromAmapApp = false;
            requestRule = 0;
            callbackInterval = 0;
        }

        public final Builder needAddress(boolean val) {
            needAddress = val;
            return this;
        }

        public final Builder needSpeed(boolean val) {
            needSpeed = val;
            return this;
        }

        public final Builder bizType(String val) {
            bizType = val;
            return this;
        }

        public final Builder cacheTime(long val) {
            cacheTime = val;
            return this;
        }

        public final Builder overTime(long val) {
            overTime = val;
            return this;
        }

        public final Builder highAccuracy(boolean val) {
            highAccuracy = val;
            return this;
        }

        public final Builder isH5(boolean val) {
            h5 = val;
            return this;
        }

        public final Builder wifiScan(boolean val) {
            wifiScan = val;
            return this;
        }

        public final Builder locationFromAmapApp(boolean val) {
            locationFromAmapApp = val;
            return this;
        }

        public final Builder minDistance(float val) {
            minDistance = val;
            return this;
        }

        public final Builder reGeoLevel(int val) {
            reGeoLevel = val;
            return this;
        }

        public final Builder LBSLocation(LBSLocation val) {
            lbsLocation = val;
            return this;
        }

        public final Builder mRequestRule(int val) {
            requestRule = val;
            return this;
        }

        public final Builder callbackInterval(int val) {
            callbackInterval = val;
            return this;
        }

        /**
         * Each call creates a new instance from the Builder's current values, so one Builder can
         * produce several objects, each holding the values present at the time of its build.
         */
        public final MPRequestParams build() {
            return new MPRequestParams(this);
        }
    }
}
