/*
 * Holds status fields decoded from JSON, with codeLevel defaulting to 5.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealAuthStatus(@Json(name = "appRealStatus") val appRealStatus: String?,
                          @Json(name = "codeLevel") val codeLevel: Int? = 5,
                          @Json(name = "oneRealStatus") val oneRealStatus: String?
) {
    /**
     * True only when appRealStatus equals "1"; null or any other value gives false.
     */
    val isRegistered: Boolean
        get() = appRealStatus == "1"
}
