/*
 * Carries a userId, a LoginInfo and an optional integer channelType across Android components as a
 * Parcelable. CREATOR rebuilds each instance through the Parcel constructor, which reads the three
 * fields in the same order writeToParcel writes them.
 */
package com.fenvolin.xixianbus.user.model.response

import android.os.Parcel
import android.os.Parcelable

import com.fenvolin.xixianbus.common.model.LoginInfo

class ThirdAuthInfo() : Parcelable {

    var userId: String? = null

    var loginInfo: LoginInfo? = null

    var channelType: Int? = null

    constructor(parcel: Parcel) : this() {
        // writeString and readString carry a null userId through as null.
        userId = parcel.readString()
        loginInfo = parcel.readParcelable(LoginInfo::class.java.classLoader)
        // readValue restores null when channelType was null at parceling time.
        channelType = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * The order is userId, loginInfo, channelType. writeValue stores a type tag alongside the
     * value, which is why channelType is read back with readValue rather than readInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeParcelable(loginInfo, flags)
        parcel.writeValue(channelType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThirdAuthInfo> {
        override fun createFromParcel(parcel: Parcel): ThirdAuthInfo {
            return ThirdAuthInfo(parcel)
        }

        override fun newArray(size: Int): Array<ThirdAuthInfo?> {
            return arrayOfNulls(size)
        }
    }


}
