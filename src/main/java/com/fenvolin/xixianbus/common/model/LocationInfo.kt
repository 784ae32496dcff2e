/*
 * Holds one resolved position, made of coordinates plus administrative and place-name strings, and
 * lets it travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the eleven fields in the same order: two doubles, then nine strings.
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable

class LocationInfo(): Parcelable{
    /**
     * Both coordinates default to 0.0, so an unfilled instance reads as latitude 0, longitude 0
     * rather than as missing.
     */
    var latitude:Double = 0.0//纬度
    var longitude:Double = 0.0//经度
    var province:String = "" //省
    var city:String = ""//市
    var cityCode:String = ""//市码
    var district:String = ""//区
    var adCode:String = ""//行政编码
    var address:String = "" //地址
    var positionName:String = "" //位置名称
    var street:String = "" //街道信息
    var aoiName: String = ""//兴趣点名称

    override fun toString(): String {
        return "LocationInfo(latitude=$latitude, longitude=$longitude, province='$province', city='$city', cityCode='$cityCode', district='$district', adCode='$adCode', address='$address', positionName='$positionName', street='$street', aoiName='$aoiName')"
    }

    /**
     * Adding or reordering a field here needs the same change in the Parcel constructor, or every
     * later value is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(cityCode)
        parcel.writeString(district)
        parcel.writeString(adCode)
        parcel.writeString(address)
        parcel.writeString(positionName)
        parcel.writeString(street)
        parcel.writeString(aoiName)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        // readString() returns String?, and toString() turns a null into the text "null";
        // writeToParcel never produces that case because every field it writes is non-null.
        province = parcel.readString().toString()
        city = parcel.readString().toString()
        cityCode = parcel.readString().toString()
        district = parcel.readString().toString()
        adCode = parcel.readString().toString()
        address = parcel.readString().toString()
        positionName = parcel.readString().toString()
        street = parcel.readString().toString()
        aoiName = parcel.readString().toString()
    }

    companion object CREATOR : Parcelable.Creator<LocationInfo> {
        override fun createFromParcel(parcel: Parcel): LocationInfo {
            return LocationInfo(parcel)
        }

        override fun newArray(size: Int): Array<LocationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
