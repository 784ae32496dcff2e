/*
 * Pairs an optional AppUpdateInfo with a success flag and an error message, so an update check's
 * outcome can travel as one Parcelable. The Parcel constructor reads the fields in the order
 * writeToParcel writes them.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable

class AppUpdateInfoWrapper() : Parcelable {
    var appUpdateInfo: AppUpdateInfo? = null
    var success: Boolean = false
    var error: String? = null

    constructor(parcel: Parcel) : this() {
        // The nested object is read with AppUpdateInfo's class loader and comes back null if null
        // was written.
        appUpdateInfo = parcel.readParcelable(AppUpdateInfo::class.java.classLoader)
        // The Boolean travels as a byte: 1 for true, 0 for false, and any nonzero byte reads back
        // as true.
        success = parcel.readByte() != 0.toByte()
        error = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(appUpdateInfo, flags)
        parcel.writeByte(if (success) 1 else 0)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppUpdateInfoWrapper> {
        override fun createFromParcel(parcel: Parcel): AppUpdateInfoWrapper {
            return AppUpdateInfoWrapper(parcel)
        }

        override fun newArray(size: Int): Array<AppUpdateInfoWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
