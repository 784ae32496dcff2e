/*
 * Carries a login response (status, token, account profile, linked third-party accounts and
 * new-user flag) for Moshi parsing and Parcel transfer, plus lookups over the linked accounts by
 * channel. The Parcel write and read sides must list the five fields in the same order, with the
 * account nested as a Parcelable and the third-party list as a typed list.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable
import app.config.CommonConstant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginInfo():Parcelable{
    var status:Int? = null
    var loginToken:String? =null
    var loginAccount: LoginAccount? = null
    /**
     * The JSON key is spelled thridUserList, so this mapping must stay even though the property
     * name differs.
     */
    @Json(name="thridUserList")
    var thirdUserList:List<ThirdUserListEntity?>? = null
    var newUserFlag:Int? = null

    /**
     * Reports a match when any entry's channelId is the Alipay channel; false when the list is
     * null or has no match, and null entries are ignored.
     */
    fun getBindAlipay(): Boolean {
        return thirdUserList?.any { it?.channelId == CommonConstant.CHANEL_TYPE_ALIPAY } ?: false
    }

    fun getBindWechat(): Boolean {
        return thirdUserList?.any { it?.channelId == CommonConstant.CHANEL_TYPE_WXPAY } ?: false
    }

    fun getThirdUserInfo(channelId: Int): ThirdUserListEntity? {
        // Returns the first entry whose channelId matches, or null when the list is null, empty or
        // has no match.
        return thirdUserList?.firstOrNull { it?.channelId == channelId }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(status)
        parcel.writeString(loginToken)
        parcel.writeParcelable(loginAccount, flags)
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null.
        parcel.writeTypedList(thirdUserList)
        parcel.writeValue(newUserFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // as? Int gives null rather than throwing if the stored value is not an Int.
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        loginToken = parcel.readString()
        loginAccount = parcel.readParcelable(LoginAccount::class.java.classLoader)
        thirdUserList = parcel.createTypedArrayList(ThirdUserListEntity.CREATOR)
        newUserFlag = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    companion object CREATOR : Parcelable.Creator<LoginInfo> {
        override fun createFromParcel(parcel: Parcel): LoginInfo {
            return com.fenvolin.xixianbus.common.model.LoginInfo(parcel)
        }

        override fun newArray(size: Int): Array<LoginInfo?> {
            return arrayOfNulls(size)
        }
    }
}
