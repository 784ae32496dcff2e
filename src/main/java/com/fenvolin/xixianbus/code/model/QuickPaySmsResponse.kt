/*
 * Holds the nullable string fields of a quick-pay SMS reply; each one is null when its JSON key is
 * missing.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickPaySmsResponse(
    @Json(name = "bankSerialNo")
    val banSerialNo: String? = null,
    @Json(name = "mobileNo")
    val mobileNo: String? = null,
    @Json(name = "msgNo")
    val msgNo: String? = null,
    @Json(name = "recvDate")
    val recvDate: String? = null
)
