/*
 * Carries a notification made of an action string and an optional payload object, built through
 * one of three constructors. The action names live as string constants in the nested Actions
 * interface. Parceling writes and reads only the action, so an event recreated from a Parcel
 * always has a null obj.
 */
package com.fenvolin.xixianbus.common.model

import android.os.Parcel
import android.os.Parcelable

class EventBusNotifyEvent() : Parcelable {

    /**
     * This is null only after the no-argument constructor, or after reading a parcel that holds a
     * null string.
     */
    var action: String? = null

    /**
     * The payload can be of any type and is never written to a Parcel.
     */
    var obj: Any? = null

    /**
     * Reads back the single string written by writeToParcel; any added fields must be read in the
     * same order they are written.
     */
    constructor(parcel: Parcel) : this() {
        action = parcel.readString()
    }

    constructor(action: String, obj: Any?) : this() {
        this.action = action
        this.obj = obj
    }

    constructor(action: String) : this() {
        this.action = action
    }

    /**
     * The constants sit in the interface's companion object, so callers reach them as
     * EventBusNotifyEvent.Actions.LOGIN_SUC and so on.
     */
    interface Actions {
        companion object {
            const val LOGIN_SUC = "login_suc"
            const val LOGOUT_SUC = "logout_suc"
            const val DELETE_HOME_OR_COMPANY_SUC = "delete_home_or_company_suc"
            const val UPDATE_HOME_OR_COMPANY_SUC = "update_home_or_company_suc"
            const val SWITCH_CITY_SUC = "switch_city_suc"
            const val SWITCH_CITY = "switch_city"
            const val JOIN_MISSION_SUC = "join_mission_suc"
            const val SELF_CARD_OPEN_UNION_POST_PAY_NOTIFY = "self_card_open_union_post_pay_notify"
            const val SELF_CARD_UNBIND_BANK_CARD_NOTIFY = "self_card_unbind_bank_card_notify"
            const val SWITCH_TO_HOME_TAB = "switch_to_home_tab"
            const val SWITCH_TO_LINE_PLAN = "switch_to_line_plan"
            const val COUPON_RED_DOT = "coupon_red_dot"
            const val SWITCH_CITY_BY_APP_KEY = "switch_city_by_app_key"
            const val UPDATE_SHARE_IMAGE = "update_share_image"
            const val NOTIFY_AD_CONFIG_UPDATE = "notify_ad_config_update"
            const val READ_MESSAGE = "read_message"
            const val UPDATE_HOME_MESSAGE = "update_home_message"
            const val GRANT_ACCESS_LOCATION_PERMISSION: String = "grant_access_location_permission"
            const val AUTHENTICATION_SUCCESS: String = "authentication_success"
            const val AUTHENTICATION_FAILURE: String = "authentication_failure"
            const val UPDATE_BUBBLE: String = "update_bubble"
            const val NOTIFY_QRCODE_BUTTON_REFRESH = "notify_qrcode_button_refresh"
        }
    }

    /**
     * Named CREATOR so the platform finds it as the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<EventBusNotifyEvent> {

        override fun createFromParcel(parcel: Parcel): EventBusNotifyEvent {
            return EventBusNotifyEvent(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<EventBusNotifyEvent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags are ignored, and action is the only value written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
    }
}
