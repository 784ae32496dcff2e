/*
 * Pairs a line id with a station id, stored in JSON under the one-letter keys l and s.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteLine(
    // line Id
    @Json(name = "l")
    var lineId:String? = null,

    @Json(name = "s")
    var stationId:String? = null,

    )
