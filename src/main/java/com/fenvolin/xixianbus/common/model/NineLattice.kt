/*
 * Holds one entry read from JSON by Moshi, with each property bound to the key of the same name.
 * Every field is nullable and has no default, so a missing key leaves that property null.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NineLattice(
    @Json(name = "articleSource") val articleSource: Int?,
    @Json(name = "bannerImageUrl") val bannerImageUrl: String?,
    @Json(name = "createTime") val createTime: Long?,
    @Json(name = "detailUrl") val detailUrl: String?,
    @Json(name = "id") val id: Int?,
    @Json(name = "isImportant") val isImportant: Int?,
    @Json(name = "isNeedLogin") val isNeedLogin: Int?,
    @Json(name = "jumpType") val jumpType: String?,
    @Json(name = "programTypeId") val programTypeId: Int?,
    @Json(name = "title") val title: String?,
    @Json(name = "updateTime") val updateTime: Long?
)
