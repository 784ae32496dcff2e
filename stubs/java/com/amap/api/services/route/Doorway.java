/*
 * Stand-in for AMap's Doorway (AMap search SDK, not served by Maven Central; its searches are a
 * server that is not part of this build). A station entrance or exit.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class Doorway implements Parcelable {
    private String name;
    private LatLonPoint latLonPoint;

    public Doorway() {
    }

    protected Doorway(Parcel in) {
        name = in.readString();
        latLonPoint = Parcels.readPoint(in);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        Parcels.writePoint(dest, latLonPoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Doorway> CREATOR = new Creator<Doorway>() {
        @Override
        public Doorway createFromParcel(Parcel in) {
            return new Doorway(in);
        }

        @Override
        public Doorway[] newArray(int size) {
            return new Doorway[size];
        }
    };
}
