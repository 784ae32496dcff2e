/*
 * Holds a city's area codes, key, name and latitude and longitude text, and flattens them into an
 * Android Parcel so instances can be passed between components. writeToParcel and the Parcel
 * constructor must handle the eight strings in the same order. CREATOR is the object the framework
 * calls to rebuild instances.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable

class CityInfo() : Parcelable {
     var areaCode: String?=null
     var appKey: String?=null
     var cityName: String?=null
     var areaShort: String?=null
     var area: String?=null
     var cityCode: String?=null
     var latitudeInfo: String?=null
     var longitudeInfo: String?=null

    /**
     * Reads fields in exactly the order writeToParcel writes them. Because every field is a
     * string, swapping two would not fail, but it would put values in the wrong properties.
     */
    constructor(parcel: Parcel) : this() {
        areaCode = parcel.readString()
        appKey = parcel.readString()
        cityName = parcel.readString()
        areaShort = parcel.readString()
        area = parcel.readString()
        cityCode = parcel.readString()
        latitudeInfo = parcel.readString()
        longitudeInfo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaCode)
        parcel.writeString(appKey)
        parcel.writeString(cityName)
        parcel.writeString(areaShort)
        parcel.writeString(area)
        parcel.writeString(cityCode)
        parcel.writeString(latitudeInfo)
        parcel.writeString(longitudeInfo)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CityInfo> {
        override fun createFromParcel(parcel: Parcel): CityInfo {
            return CityInfo(parcel)
        }

        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<CityInfo?> {
            return arrayOfNulls(size)
        }
    }
}
