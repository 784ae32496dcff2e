/*
 * Holds one stop of a bus line as Moshi reads it from JSON, together with live-bus counts and
 * display flags. It also serves as a list item whose type is 2, or 5 once it is marked as the last
 * stop.
 */
package com.fenvolin.xixianbus.busline.model

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BusStop : BusQueryMultipleItem {

    /**
     * "arrivedBusNum": 2,
     * "firstBusDistance": "580米",
     * "leavedBusNum": 0,
     * "secondBusDistance": "0",
     * "stopDesc": "四方新村候车点",
     * "stopId": "113",
     * "stopName": "四方新村",
     * "stopNo": 2
     */
    @Json(name = "stopNo")
    var order = 0

    @Json(name = "stopDesc")
    var m: String? = null
        private set

    var secondBusDistance: String? = null
    var firstBusDistance: String? = null

    var isCollected = false

    var longitude = "0"
    var latitude = "0"

    var mAsLast = false

    /**
     * Returns 5 once setAsLast(true) has been called and 2 otherwise, so the list can use a
     * separate layout for the final stop.
     */
    override fun getItemType(): Int {
        if (mAsLast) {
            return 5
        }
        return 2
    }

    fun setAsLast(asLast: Boolean) {
        mAsLast = asLast
    }


    var stopId: String? = null


    var isRemind = false

    var stopName: String? = null
        get() = field?.replace(Regex("·"), "•")

    var isPassed: Boolean = false

    constructor()

    var jingdu: Double
        get() {
            return if (TextUtils.isEmpty(longitude)) {
                0.0
            } else longitude.toDouble()
        }
        set(jingdu: Double) {
            longitude = jingdu.toString()
        }

    var weidu: Double
        get() {
            return if (TextUtils.isEmpty(latitude)) {
                0.0
            } else latitude.toDouble()
        }
        set(weidu: Double) {
            latitude = weidu.toString()
        }

    var isRealyNearest = false
    var isNearest = false
    var arrivedBuses: List<BusLive>? = null
    var leaveBuses: List<BusLive>? = null
    var arrivedBusNum = 0
    var leavedBusNum = 0

    var busTypeArrived: String? = null
    var busTypeLeaved: String? = null
}
