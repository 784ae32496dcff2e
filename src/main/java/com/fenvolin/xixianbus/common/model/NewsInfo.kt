/*
 * Holds one news entry decoded from JSON. All fourteen properties are nullable, so a key that is
 * missing or null leaves its property null instead of failing the decode.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsInfo(
        @Json(name ="articleAuthor")val articleAuthor: String?,
        @Json(name ="articleSource")val articleSource: Int?,
        @Json(name ="bannerImageUrl")val bannerImageUrl: String?,
        @Json(name ="createTime")val createTime: Long?,
        @Json(name ="description")val description: String?,
        @Json(name ="detailUrl")val detailUrl: String?,
        @Json(name ="id")val id: Int?,
        @Json(name ="isImportant")val isImportant: Int?,
        @Json(name ="isNeedLogin")val isNeedLogin: Int?,
        @Json(name ="jumpType")val jumpType: String?,
        @Json(name ="programTypeId")val programTypeId: Int?,
        @Json(name ="shareFlag")val shareFlag: Int?,
        @Json(name ="title")val title: String?,
        @Json(name ="updateTime")val updateTime: Long?)
