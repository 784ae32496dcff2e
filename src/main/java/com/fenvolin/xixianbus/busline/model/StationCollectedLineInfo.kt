/*
 * A plain Moshi-mapped record of a line's end stations, first and last bus times, price, next stop
 * and a stop count. It has no @Json renames, so the JSON keys equal the property names, and every
 * field defaults to null.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StationCollectedLineInfo {
    var endStationName: String? = null
    var firstBusTime: String? = null
    var lastBusTime: String? = null
    var lineId: String? = null
    var lineName: String? = null
    var nextStationName: String? = null
    var price: String? = null
    var startStationName: String? = null
    var stopsFromCurrentStation: Int? = null
}
