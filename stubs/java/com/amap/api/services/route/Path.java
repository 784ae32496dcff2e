/*
 * Stand-in for AMap's Path (AMap search SDK, not served by Maven Central; its searches are a
 * server that is not part of this build). A route's length in metres and time in seconds.
 */
package com.amap.api.services.route;

import android.os.Parcel;

/**
 * This Path is not Parcelable, unlike AMap's, so only subclasses that add Parcelable themselves,
 * such as BusPath, can be written to a Parcel.
 */
public class Path {
    private float distance;
    private long duration;

    public Path() {
    }

    Path(Parcel in) {
        distance = in.readFloat();
        duration = in.readLong();
    }

    void writePath(Parcel dest) {
        dest.writeFloat(distance);
        dest.writeLong(duration);
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
