/*
 * Carries one ad entry (an id, texts, an image URL, a detail URL and int flags) and makes it
 * Parcelable. The Parcel constructor and writeToParcel share a fixed order that mixes int and
 * string writes. CREATOR rebuilds instances from a Parcel.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable

class CommonAdModel() : Parcelable {
     var id: Int = 0
     var title: String? = null
     var bannerImageUrl: String? = null
     var detailUrl: String? = null
     var jumpType: Int = 0
     var description: String? = null
     /**
      * This is an Int, not a Boolean, defaulting to 0, and it is parceled with writeInt.
      */
     var isNeedLogin = 0

    /**
     * Reads int, string, string, string, int, string, int in the order writeToParcel writes them.
     * A mismatch misaligns every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString()
        bannerImageUrl = parcel.readString()
        detailUrl = parcel.readString()
        jumpType = parcel.readInt()
        description = parcel.readString()
        isNeedLogin = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(bannerImageUrl)
        parcel.writeString(detailUrl)
        parcel.writeInt(jumpType)
        parcel.writeString(description)
        parcel.writeInt(isNeedLogin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonAdModel> {
        override fun createFromParcel(parcel: Parcel): CommonAdModel {
            return CommonAdModel(parcel)
        }

        override fun newArray(size: Int): Array<CommonAdModel?> {
            return arrayOfNulls(size)
        }
    }
}
