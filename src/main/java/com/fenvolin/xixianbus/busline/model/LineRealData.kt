/*
 * Live state for one line: current buses, timetable plans and forecast departures.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineRealData(
    var buses:List<BusLive>? = null,
    var plants:List<PlantModel>? = null,
    var forecasts:List<BusLive>? = null
)
