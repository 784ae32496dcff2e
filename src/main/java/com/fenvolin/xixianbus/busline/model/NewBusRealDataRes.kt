/*
 * Carries two nullable lists, one of ForecastBus and one of BusLive entries.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewBusRealDataRes (var lineDetailDto: List<ForecastBus>? = null, var lineBusDtoList:List<BusLive>? = null)
