/*
 * Holds the line and stop lists of a search reply, read from JSON keys lineDetailList and
 * stopDetailList.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchResponse {
    @Json(name = "lineDetailList")
    var searchedLineList: List<SearchedLine>? = null

    @Json(name = "stopDetailList")
    var searchedStationList: List<SearchedStation>? = null
}
