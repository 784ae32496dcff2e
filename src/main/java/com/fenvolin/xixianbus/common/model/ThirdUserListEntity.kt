/*
 * Describes a user's link to a third-party channel. Its Moshi adapter builds it from JSON, and it
 * moves between components as a Parcelable. Fields are parceled in the order userId, channelId,
 * createTime, user, and the parcel constructor must read them back in that same order.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ThirdUserListEntity() : Parcelable {
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        channelId = parcel.readInt()
        createTime = parcel.readString()
        // The nested UserEntity is read with its own class's loader, which reading a Parcelable
        // needs.
        user = parcel.readParcelable(UserEntity::class.java.classLoader)
    }

    /**
     * 关联关系建立是当前关联用户ID
     */
    var userId: String? = null

    /**
     * 第三方渠道ID
     */
    var channelId: Int = 0

    var createTime: String? = null
    var user: UserEntity? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeInt(channelId)
        parcel.writeString(createTime)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThirdUserListEntity> {
        override fun createFromParcel(parcel: Parcel): ThirdUserListEntity {
            return ThirdUserListEntity(parcel)
        }

        override fun newArray(size: Int): Array<ThirdUserListEntity?> {
            return arrayOfNulls(size)
        }
    }
}
