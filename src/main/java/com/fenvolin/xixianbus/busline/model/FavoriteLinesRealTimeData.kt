/*
 * Holds a favourite line's first and last times, position, price and nearby-bus data. Several
 * properties are renamed from their JSON keys: earlyHour to startTime, stopId to stationId,
 * endStop to endStation and nearBus to stopsFromCurrentStation. The Gson @Expose mark matters only
 * to a Gson instance set to exclude unmarked fields. Moshi does not read it.
 */
package com.fenvolin.xixianbus.busline.model

import com.google.gson.annotations.Expose
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 收藏路线，查询每条路线的线路末班车，首班车等
 */
@JsonClass(generateAdapter = true)
class FavoriteLinesRealTimeData {
    /**
     * 起始时间
     */
    @Json(name = "earlyHour")
    var startTime: String? = null

    /**
     * 结束时间
     */
    @Json(name = "lastHour")
    var endTime: String? = null

    /**
     * 经度
     */
    @Json(name = "longitude")
    var longitude: Double = 0.0

    /**
     * 纬度
     */
    @Json(name = "latitude")
    var latitude: Double = 0.0

    /**
     * 价钱
     */
    @Json(name = "price")
    var price: String? = null

    @Json(name = "lineId")
    var lineId: String? = null

    /**
     * 离当前选择站点的预计到站时间
     */
    @Json(name = "preTime")
    var preTime = 0

    @Json(name = "rate")
    var rate: String? = null

    @Json(name = "lineName")
    var lineName: String? = null

    /**
     * 终点站
     */
    @Json(name = "endStop")
    var endStation: String? = null

    /**
     * 当前站点距离多少站
     */
    @Expose
    @Json(name = "nearBus")
    var stopsFromCurrentStation: Int = 0

    /**
     * 站点名称
     */
    @Json(name = "stopName")
    var stationName: String? = null

    /**
     * 站点id
     */
    @Json(name = "stopId")
    var stationId: String? = null

    /**
     * 起点站
     */
    @Json(name = "startStop")
    var startStation: String? = null
}
