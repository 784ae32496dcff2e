/*
 * Request body carrying an optional list of favorite lines, serialized through a generated Moshi
 * adapter.
 */
package com.fenvolin.xixianbus.busline.model

import com.fenvolin.xixianbus.common.base.BaseRequestModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteLinesRealTimeDataRequest(
    var favorites: List<FavoriteLine>? = null
) : BaseRequestModel()
