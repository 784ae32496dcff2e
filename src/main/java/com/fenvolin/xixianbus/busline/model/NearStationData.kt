/*
 * Holds one nearby station with its distance, lines text, line details and coordinates;
 * distanceText formats the distance as a Long through MapUtils.formatDistance.
 */
package com.fenvolin.xixianbus.busline.model

import app.bus.util.MapUtils
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearStationData(var stationId: String? = null, var stationName: String? = null, var distance:Int = 0, var lines:String? = null, var stationLineInfoDataList:MutableList<StationLineInfo>? = null, var latitude:Double = 0.0, var longitude:Double = 0.0) {
    val distanceText: String get() = MapUtils.formatDistance(distance.toLong())
}
