/*
 * Holds one bus line from a search result, mapped by Moshi; the @Json annotations bind each
 * property to a JSON key with a different name, such as lineName to lineNum.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchedLine {
    @Json(name = "endStop")
    var endStation: String? = null
    @Json(name = "lastHour")
    var endTime: String? = null
    @Json(name = "lineId")
    var lineId: String? = null
    @Json(name = "lineName")
    var lineNum: String? = null
    @Json(name = "price")
    var price: String? = null
    @Json(name = "startStop")
    var startStation: String? = null
    @Json(name = "earlyHour")
    var startTime: String? = null

    /**
     * This property has no backing field, so the generated adapter neither reads nor writes it,
     * and it always gives TYPE_LINE_FOLD.
     */
    val itemType: Int
        get() = SearchResultItem.TYPE_LINE_FOLD

}
