/*
 * Models a signed-in user's profile as Moshi reads it from JSON, with display helpers for gender,
 * nickname and phone, and Parcelable support for passing it between Android components. All fields
 * are nullable. The three Int fields go through writeValue/readValue while the strings use
 * writeString/readString, and both methods keep one fixed field order.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable
import app.extensions.mobileEncrypt
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LoginAccount():Parcelable{
    var appkey:String? = null
    var loginAccountId:String? = null
    var loginName:String? = null
    /**
     * The defaults here (gender 1, status 0, deviceType 0) stay in place when a JSON key is
     * absent, because the generated adapter only overwrites keys it actually reads.
     */
    var gender:Int? = 1//性别 1：男  2：女
    var nickName:String? = null
    var remark:String? = null
    var avatar:String? = null
    var level:String? = null
    var source:String? = null
    var status:Int? = 0
    var deviceType:Int? = 0
    var signature: String? = null

    fun getGenderText():String{
        // Any value other than 1 or 2, null included, yields an empty string.
        return when (gender){
            1->"男"
            2->"女"
            else ->""
        }
    }

    fun getNickNameShow():String{
        // The !! holds because isNullOrEmpty() has already ruled out null in this branch.
        return if(nickName.isNullOrEmpty()) "未设置昵称" else nickName!!
    }

    fun getPhone():String?{
        // Returns null when loginName is null; otherwise the result comes from the mobileEncrypt
        // extension.
        return loginName?.mobileEncrypt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appkey)
        parcel.writeString(loginAccountId)
        parcel.writeString(loginName)
        // gender, status and deviceType are written as nullable values, so an explicit null from
        // JSON is kept through the parcel.
        parcel.writeValue(gender)
        parcel.writeString(nickName)
        parcel.writeString(remark)
        parcel.writeString(avatar)
        parcel.writeString(level)
        parcel.writeString(source)
        parcel.writeValue(status)
        parcel.writeValue(deviceType)
        parcel.writeString(signature)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        appkey = parcel.readString()
        loginAccountId = parcel.readString()
        loginName = parcel.readString()
        gender = parcel.readValue(Int::class.java.classLoader) as Int?
        nickName = parcel.readString()
        remark = parcel.readString()
        avatar = parcel.readString()
        level = parcel.readString()
        source = parcel.readString()
        status = parcel.readValue(Int::class.java.classLoader) as Int?
        deviceType = parcel.readValue(Int::class.java.classLoader) as Int?
        signature = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<LoginAccount> {
        override fun createFromParcel(parcel: Parcel): LoginAccount {
            return com.fenvolin.xixianbus.common.model.LoginAccount(parcel)
        }

        override fun newArray(size: Int): Array<LoginAccount?> {
            return arrayOfNulls(size)
        }
    }
}
