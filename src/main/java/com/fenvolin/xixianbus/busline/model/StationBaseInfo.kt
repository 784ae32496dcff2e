/*
 * Base record for a stop, with its coordinates and identity; stationId and stationName map to the
 * JSON keys stopId and stopName.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class StationBaseInfo {
    /**
     * Coordinates default to 0.0 and stay there when the JSON leaves them out.
     */
    var latitude = 0.0
    var longitude = 0.0
    @Json(name = "stopId")
    var stationId: String? = null
    @Json(name = "stopName")
    var stationName: String? = null

}
