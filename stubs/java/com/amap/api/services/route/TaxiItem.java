/*
 * Stand-in for AMap's TaxiItem (AMap search SDK, not served by Maven Central; its searches are a
 * server that is not part of this build). A taxi step. The stand-in's searches make none.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class TaxiItem {
    private String mSname;
    private String mTname;
    private float duration;
    private float distance;
    private LatLonPoint origin;
    private LatLonPoint destination;

    public String getmSname() {
        return mSname;
    }

    public void setSname(String sname) {
        this.mSname = sname;
    }

    public String getmTname() {
        return mTname;
    }

    public void setTname(String tname) {
        this.mTname = tname;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public LatLonPoint getOrigin() {
        return origin;
    }

    public void setOrigin(LatLonPoint origin) {
        this.origin = origin;
    }

    public LatLonPoint getDestination() {
        return destination;
    }

    public void setDestination(LatLonPoint destination) {
        this.destination = destination;
    }
}
