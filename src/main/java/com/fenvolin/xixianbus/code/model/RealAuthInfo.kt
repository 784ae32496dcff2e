/*
 * Carries mobile and identity fields as mutable strings that default to empty, not null.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealAuthInfo(
    var mobile: String? = "",
    var identityCard: String? = "",
    var identityName: String? = ""
)
