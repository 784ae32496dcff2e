/*
 * Stand-in for AMap's AMapLocationClientOption (AMap location SDK, not served by Maven Central;
 * location is a device that does not exist on this host). Only the options this project sets.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    /** Which sources the device would use for a fix; the stand-in reports the same position for all. */
    public enum AMapLocationMode {
        Battery_Saving,
        Device_Sensors,
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** Milliseconds between two fixes while the client runs. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
