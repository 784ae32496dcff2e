/*
 * Holds one bus's timing, identity and position values, all nullable and defaulting to null, with
 * a Moshi-generated JSON adapter.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusTime(
        var arrived: String? = null,
        var busId: String? = null,
        var busOrder: String? = null,
        var busType: String? = null,
        var latitude: String? = null,
        var longitude: String? = null,
        var preTime: Int? = null,
        var rate: String? = null
)
