/*
 * Bus line record read from JSON by a Moshi-generated adapter and Serializable, so it can also be
 * stored or passed whole. It acts as a list item whose view type is chosen by its mAsLast flag.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BusLine(
    var lineId: String? = null,

    @Json(name = "direction")
    var reverseId: String? = null,

    var endStop: String? = null,

    var startStop: String? = null,

    var earlyHour: String? = null,

    var lastHour: String? = null,

    var price: String? = null,

    var lineName: String? = null,

    var startStationName: String? = null,

    @Json(name = "currentTime")
    var b: String? = null,


    var mAsLast: Boolean = false
) : BusQueryMultipleItem, Serializable {
    /**
     * Returns 4 when mAsLast is true and 1 otherwise, so an entry flagged as last is given a
     * different item type.
     */
    override fun getItemType(): Int =
        if (mAsLast) 4 else 1

}
