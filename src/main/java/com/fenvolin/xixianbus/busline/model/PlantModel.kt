/*
 * Holds four nullable text fields, each defaulting to an empty string, mapped to JSON by its own
 * adapter.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlantModel(
        var lineId: String? = "",
        var time: String? = "",
        var plateNumber: String? = "",
        var direction: String? = ""
)
