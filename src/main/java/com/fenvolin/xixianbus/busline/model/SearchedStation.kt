/*
 * A StationBaseInfo with no added fields, whose itemType is always TYPE_HISTORY.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchedStation : StationBaseInfo() {
    val itemType: Int
        get() = SearchResultItem.TYPE_HISTORY

}
