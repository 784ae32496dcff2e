/*
 * Holds weather readings, a background URL, a city name and a message count for a header, and lets
 * them be passed in an Android Parcel. CREATOR is what the framework calls to rebuild an instance
 * from a parcel, through the secondary constructor. Through Gson, windPower and reportTime map to
 * the lowercase JSON keys windpower and reporttime.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class HeaderConfigBlock : Parcelable {
    var weather: String? = null
    var temperature: String? = null

    @SerializedName("windpower")
    var windPower: String? = null
    var humidity: String? = null

    @SerializedName("reporttime")
    var reportTime: String? = null
    var bgmUrl: String? = null
    var cityName: String? = null
    var messageCount = 0

    constructor()
    /**
     * Must read in exactly the order writeToParcel writes: a Parcel has no keys, so one mismatch
     * shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        weather = parcel.readString()
        temperature = parcel.readString()
        windPower = parcel.readString()
        humidity = parcel.readString()
        reportTime = parcel.readString()
        bgmUrl = parcel.readString()
        cityName = parcel.readString()
        // Read as a plain int, so after unparceling this is never null, unlike the String fields.
        messageCount = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weather)
        parcel.writeString(temperature)
        parcel.writeString(windPower)
        parcel.writeString(humidity)
        parcel.writeString(reportTime)
        parcel.writeString(bgmUrl)
        parcel.writeString(cityName)
        parcel.writeInt(messageCount)
    }

    /**
     * Zero means no file descriptors or other special objects are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeaderConfigBlock> {
        override fun createFromParcel(parcel: Parcel): HeaderConfigBlock {
            return HeaderConfigBlock(parcel)
        }

        override fun newArray(size: Int): Array<HeaderConfigBlock?> {
            return arrayOfNulls(size)
        }
    }
}
