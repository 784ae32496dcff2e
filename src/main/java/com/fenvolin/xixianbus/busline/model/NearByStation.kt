/*
 * A nearby stop, read from keys stopId, stopName and lineList, with its coordinates.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearByStation(
    @Json(name = "stopId") var stationId:String? = null,
    @Json(name = "stopName") var stationName:String? = null,
    var longitude:Double = 0.0,
    var latitude:Double =0.0,
    @Json(name = "lineList") var stationLines:List<StationLineInfo>? = null
)
