/*
 * Carries a request outcome (a nullable success flag, an error code and message, and a LoginInfo)
 * across Android components as a Parcelable. CREATOR rebuilds each instance through the Parcel
 * constructor, which must read the fields in exactly the order writeToParcel wrote them.
 */
package com.fenvolin.xixianbus.user.model.response

import android.os.Parcel
import android.os.Parcelable

import com.fenvolin.xixianbus.common.model.LoginInfo

class BindPhoneInfo() : Parcelable {

    var success: Boolean? = null

    var errorCode: String? = null

    var errorMsg: String? = null

    var loginInfo: LoginInfo? = null

    constructor(parcel: Parcel) : this() {
        // readValue gives back null when null was written, so an unset success flag stays null
        // instead of becoming false.
        this.success = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        this.errorCode = parcel.readValue(String::class.java.classLoader) as? String
        this.errorMsg = parcel.readValue(String::class.java.classLoader) as? String
        this.loginInfo = parcel.readParcelable(LoginInfo::class.java.classLoader)
    }

    /**
     * The order is success, errorCode, errorMsg, loginInfo; a new field must go in at the same
     * position here and in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(this.success)
        parcel.writeValue(this.errorCode)
        parcel.writeValue(this.errorMsg)
        parcel.writeParcelable(this.loginInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BindPhoneInfo> {
        override fun createFromParcel(parcel: Parcel): BindPhoneInfo {
            return BindPhoneInfo(parcel)
        }

        override fun newArray(size: Int): Array<BindPhoneInfo?> {
            return arrayOfNulls(size)
        }
    }

}
