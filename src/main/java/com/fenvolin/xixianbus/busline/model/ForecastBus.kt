/*
 * Holds one bus's forecast as nullable text fields plus an integer state; every property defaults
 * to null except distance, which defaults to "".
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ForecastBus(

    var busId: String? = null,

    var busType: String? = null,

    var busOrder: String? = null,

    var arrived: String? = null,

    var longitude: String? = null,

    var latitude: String? = null,

    var preTime: String? = null,

    var rate: String? = null,

    var distance: String? = "",

    var state: Int? = null)
