/*
 * Holds one message record as an immutable data class whose thirteen properties each map to a JSON
 * key of the same name.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and has no default, so any key missing from the JSON becomes null;
 * the annotation lets Moshi locate MessageJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class Message(
    @Json(name = "articleAuthor")
    val articleAuthor: String?,
    @Json(name = "articleSource")
    val articleSource: Int?,
    @Json(name = "createTime")
    val createTime: Long?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "detailUrl")
    val detailUrl: String?,
    @Json(name = "id")
    val id: Int?,
    @Json(name = "isImportant")
    val isImportant: Int?,
    @Json(name = "isNeedLogin")
    val isNeedLogin: Int?,
    @Json(name = "jumpType")
    val jumpType: String?,
    @Json(name = "programTypeId")
    val programTypeId: Int?,
    @Json(name = "shareFlag")
    val shareFlag: Int?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "updateTime")
    val updateTime: Long?
)
