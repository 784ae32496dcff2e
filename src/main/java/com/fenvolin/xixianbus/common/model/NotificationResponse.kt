/*
 * Models a paged response; all three properties default to null, so any key may be absent.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResponse(
    @Json(name = "tableHeaders") val tableHeaders: String? = null,
    @Json(name = "list") val list: List<ConfigBlock>? = null,
    @Json(name = "page") val page: PageInfo? = null
)
