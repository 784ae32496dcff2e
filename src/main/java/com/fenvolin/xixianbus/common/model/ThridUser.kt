/*
 * Pairs a channel ID with a user ID for JSON; both fields are non-null and have no defaults.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThridUser(@Json(name = "channelId")
                     val channelId: Int,
                     @Json(name = "userId")
                     val userId: String)
