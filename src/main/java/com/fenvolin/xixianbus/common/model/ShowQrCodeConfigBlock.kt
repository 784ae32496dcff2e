/*
 * Carries QR code display settings and moves them between Android components as a Parcelable. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them, so any new
 * field must take the same position in both.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class ShowQrCodeConfigBlock() : Parcelable {
    var qrCodeShowFlag: String? = null

    var h5CodeUrl: String? = null

    var rechargeAmountModifyTime: Long = 0

    constructor(parcel: Parcel) : this() {
        qrCodeShowFlag = parcel.readString()
        h5CodeUrl = parcel.readString()
        rechargeAmountModifyTime = parcel.readLong()
    }

    /**
     * True only when qrCodeShowFlag equals "0"; a null flag or any other text gives false.
     */
    fun asHideQrCode(): Boolean {
        return TextUtils.equals(qrCodeShowFlag, "0")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrCodeShowFlag)
        parcel.writeString(h5CodeUrl)
        parcel.writeLong(rechargeAmountModifyTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowQrCodeConfigBlock> {
        override fun createFromParcel(parcel: Parcel): ShowQrCodeConfigBlock {
            return ShowQrCodeConfigBlock(parcel)
        }

        override fun newArray(size: Int): Array<ShowQrCodeConfigBlock?> {
            return arrayOfNulls(size)
        }
    }
}
