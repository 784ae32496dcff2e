/*
 * Stand-in for mPaaS's com.alipay.mobile.mpaas.MPRequestParams (the mini-app host's location
 * request settings, not served by Maven Central; the host is not rebuilt here): the settings of a
 * location request, built with the builder this project's adapter fills.
 */
package com.alipay.mobile.mpaas;

import com.alipay.mobile.common.lbs.LBSLocation;

public class MPRequestParams {
    public final boolean highAccuracy;
    public final long cacheTime;
    public final long overTime;
    public final boolean needAddress;
    public final String bizType;
    public final boolean needSpeed;
    public final boolean h5;
    public final boolean wifiScan;
    public final boolean locationFromAmapApp;
    public final float minDistance;
    public final int requestRule;
    public final int reGeoLevel;
    public final int callbackInterval;
    public final LBSLocation lbsLocation;

    private MPRequestParams(Builder b) {
        highAccuracy = b.highAccuracy;
        cacheTime = b.cacheTime;
        overTime = b.overTime;
        needAddress = b.needAddress;
        bizType = b.bizType;
        needSpeed = b.needSpeed;
        h5 = b.h5;
        wifiScan = b.wifiScan;
        locationFromAmapApp = b.locationFromAmapApp;
        minDistance = b.minDistance;
        requestRule = b.requestRule;
        reGeoLevel = b.reGeoLevel;
        callbackInterval = b.callbackInterval;
        lbsLocation = b.lbsLocation;
    }

    public static Builder newMPRequestParams() {
        return new Builder();
    }

    public static final class Builder {
        private boolean highAccuracy;
        private long cacheTime;
        private long overTime;
        private boolean needAddress;
        private String bizType;
        private boolean needSpeed;
        private boolean h5;
        private boolean wifiScan;
        private boolean locationFromAmapApp;
        private float minDistance;
        private int requestRule;
        private int reGeoLevel;
        private int callbackInterval;
        private LBSLocation lbsLocation;

        public Builder highAccuracy(boolean v) {
            highAccuracy = v;
            return this;
        }

        public Builder cacheTime(long v) {
            cacheTime = v;
            return this;
        }

        public Builder overTime(long v) {
            overTime = v;
            return this;
        }

        public Builder needAddress(boolean v) {
            needAddress = v;
            return this;
        }

        public Builder bizType(String v) {
            bizType = v;
            return this;
        }

        public Builder needSpeed(boolean v) {
            needSpeed = v;
            return this;
        }

        public Builder isH5(boolean v) {
            h5 = v;
            return this;
        }

        public Builder wifiScan(boolean v) {
            wifiScan = v;
            return this;
        }

        public Builder locationFromAmapApp(boolean v) {
            locationFromAmapApp = v;
            return this;
        }

        public Builder minDistance(float v) {
            minDistance = v;
            return this;
        }

        public Builder mRequestRule(int v) {
            requestRule = v;
            return this;
        }

        public Builder reGeoLevel(int v) {
            reGeoLevel = v;
            return this;
        }

        public Builder callbackInterval(int v) {
            callbackInterval = v;
            return this;
        }

        public Builder LBSLocation(LBSLocation v) {
            lbsLocation = v;
            return this;
        }

        public MPRequestParams build() {
            return new MPRequestParams(this);
        }
    }
}
