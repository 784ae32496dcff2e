/*
 * Describes the home screen configuration as Moshi decodes it: several lists of ConfigBlock
 * entries plus date and weekday strings. Every property is nullable and defaults to null, so a
 * member missing from the JSON stays null, and the generated adapter builds instances through the
 * default-argument constructor.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeConfigResponse (
    @Json(name = "bannerList")
    val bannerList: List<ConfigBlock>? = null,

    @Json(name = "currentDate")
    val currentDate: String? = null,

    @Json(name = "currentDay")
    val currentDay: String? = null,

    @Json(name = "heFeiFirstNewsTime")
    val heFeiFirstNewsTime: String? = null,

    @Json(name = "popupInfoList")
    val popupInfoList: List<ConfigBlock>? = null,

    @Json(name = "messageList")
    val messageList: List<ConfigBlock>? = null,

    @Json(name = "newsInfoList")
    val newsInfoList: List<ConfigBlock>? = null,

    @Json(name = "nineLattices")
    val nineLattices: List<ConfigBlock>? = null,

    @Json(name = "marketingPositions")
    val marketingPositions: List<ConfigBlock>? = null,

    @Json(name = "secondBannerList")
    val secondBannerList: List<ConfigBlock>? = null,

    @Json(name = "week")
    val week: String? = null
)
