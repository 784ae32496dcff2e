/*
 * Holds the details of an app update: version, download link, description and several integer
 * status flags. Gson fills it from JSON, mapping the keys "url" and "message" onto apkUrl and
 * updateDesc. It can then be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the eight fields in the same order. CREATOR rebuilds an
 * instance through that constructor.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AppUpdateInfo() : Parcelable {
    var version: Int? = null
    /**
     * The JSON key "url" fills apkUrl, so renaming the property does not change the wire name.
     */
    @SerializedName("url")
    var apkUrl: String? = null

    @SerializedName("message")
    var updateDesc: String? = null

    var oldVersionStatus: Int? = null
    var state: Int? = null
    var forceUpdate: Int? = null
    var promptUpdate: Int? = null
    var extVersion: Int? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding a field means
     * adding it at the same position in both places.
     */
    constructor(parcel: Parcel) : this() {
        // writeValue stores null as its own marker, so a null version comes back as null. The safe
        // cast also turns any non-Int value into null instead of throwing.
        version = parcel.readValue(Int::class.java.classLoader) as? Int
        apkUrl = parcel.readString()
        updateDesc = parcel.readString()
        oldVersionStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        state = parcel.readValue(Int::class.java.classLoader) as? Int
        forceUpdate = parcel.readValue(Int::class.java.classLoader) as? Int
        promptUpdate = parcel.readValue(Int::class.java.classLoader) as? Int
        extVersion = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Nullable Ints go through writeValue rather than writeInt so that null survives the round
     * trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(version)
        parcel.writeString(apkUrl)
        parcel.writeString(updateDesc)
        parcel.writeValue(oldVersionStatus)
        parcel.writeValue(state)
        parcel.writeValue(forceUpdate)
        parcel.writeValue(promptUpdate)
        parcel.writeValue(extVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppUpdateInfo> {
        override fun createFromParcel(parcel: Parcel): AppUpdateInfo {
            return AppUpdateInfo(parcel)
        }

        override fun newArray(size: Int): Array<AppUpdateInfo?> {
            return arrayOfNulls(size)
        }
    }

}
