package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Moshi generates UserEntityJsonAdapter for this class; the Parcel layout is hand-written and must
 * stay in step with writeToParcel.
 */
@JsonClass(generateAdapter = true)
class UserEntity() : Parcelable {
    var jalrodexUserId: String? = null
    var identityType: String? = null
    var userId: String? = null
    var userType: String? = null
    var nickName: String? = null
    var userStatus: String? = null

    var isCertified: String? = null

    var isStudentCertified: String? = null
    var province: String? = null
    var city: String? = null
    var avatar: String? = null
    var birth: String? = null
    var gender: String? = null
    var name: String? = null
    var mobile: String? = null
    var accessToken: String? = null
    /**
     * Not nullable, so it defaults to 0 when absent from JSON and is written as a raw long in the
     * Parcel.
     */
    var accessTokenRefreshTime: Long = 0

    /**
     * Retrieve a single value from the [Parcel]. This is the inverse of the
     * [Parcelable.writeToParcel] method. This will be called
     * with the same [Parcel] object that was initially passed to
     * writeToParcel(), with the position of this object in the stream
     * arbitrarily at the point it was written.
     */
    constructor(parcel: Parcel) : this() {
        // Fields are read in exactly the order writeToParcel writes them; reordering, adding or
        // removing one here without the same change there shifts every later value.
        jalrodexUserId = parcel.readString()
        identityType = parcel.readString()
        userId = parcel.readString()
        userType = parcel.readString()
        nickName = parcel.readString()
        userStatus = parcel.readString()
        isCertified = parcel.readString()
        isStudentCertified = parcel.readString()
        province = parcel.readString()
        city = parcel.readString()
        avatar = parcel.readString()
        birth = parcel.readString()
        gender = parcel.readString()
        name = parcel.readString()
        mobile = parcel.readString()
        accessToken = parcel.readString()
        // Read last because it is written last; readLong after the sixteen strings matches
        // writeLong.
        accessTokenRefreshTime = parcel.readLong()
    }

    /**
     * Flatten this object in to a Parcel
     * @param parcel The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order is the wire format read back by the Parcel constructor; keep both lists
        // identical.
        parcel.writeString(jalrodexUserId)
        parcel.writeString(identityType)
        parcel.writeString(userId)
        parcel.writeString(userType)
        parcel.writeString(nickName)
        parcel.writeString(userStatus)
        parcel.writeString(isCertified)
        parcel.writeString(isStudentCertified)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(avatar)
        parcel.writeString(birth)
        parcel.writeString(gender)
        parcel.writeString(name)
        parcel.writeString(mobile)
        parcel.writeString(accessToken)
        parcel.writeLong(accessTokenRefreshTime)
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int {
        // No file descriptors are written, so no special content bits are set.
        return 0
    }

    /**
     * Named CREATOR so the Android Parcelable machinery finds it as the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(parcel: Parcel): UserEntity {
            return UserEntity(parcel)
        }

        override fun newArray(size: Int): Array<UserEntity?> {
            // Returns an array of nulls of the requested size; the framework fills the slots.
            return arrayOfNulls(size)
        }
    }

}
