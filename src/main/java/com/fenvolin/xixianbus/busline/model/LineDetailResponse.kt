/*
 * Holds one bus line's detail reply: the line record, its stops, live buses, timetable plans and
 * forecasts.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so any key absent from the JSON leaves it null.
 */
@JsonClass(generateAdapter = true)
data class LineDetailResponse(
    @Json(name = "lineDetailBaseDto") var line:BusLine? = null,
    @Json(name = "stopDetailList") var stations:List<BusStop>? = null,
    @Json(name = "lineBusDtoList") var busInfo:List<BusLive>? = null,
    var plants:List<PlantModel>? = null,//首末班/发班间隔
    var forecasts:List<BusLive>? = null//发班计划（预报）
)
