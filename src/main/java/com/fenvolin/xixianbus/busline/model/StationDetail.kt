/*
 * Station detail parsed from JSON: the "stopDto" object and the "lineList" entries, both nullable
 * and null by default.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationDetail(
    @Json(name = "stopDto") var station: StationBaseInfo?=null,
    @Json(name = "lineList") var lines: List<StationLineInfo>?=null
)
