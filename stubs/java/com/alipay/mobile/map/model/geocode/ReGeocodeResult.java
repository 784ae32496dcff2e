/*
 * Stand-in for mPaaS map's ReGeocodeResult (reverse-geocoding answer of the mini-app host's map
 * service, not served by Maven Central; that service is not part of this build). This project only
 * passes it along and parcels it, so it holds nothing.
 */
package com.alipay.mobile.map.model.geocode;

import android.os.Parcel;
import android.os.Parcelable;

public class ReGeocodeResult implements Parcelable {
    public ReGeocodeResult() {
    }

    protected ReGeocodeResult(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ReGeocodeResult> CREATOR = new Creator<ReGeocodeResult>() {
        @Override
        public ReGeocodeResult createFromParcel(Parcel source) {
            return new ReGeocodeResult(source);
        }

        @Override
        public ReGeocodeResult[] newArray(int size) {
            return new ReGeocodeResult[size];
        }
    };
}
