/*
 * Mutable Moshi model for a collected line, combining stop, coordinates, query counts, alert sound
 * and vibration settings with the nested BusLine. Every field has a default, so the generated
 * adapter can fill any subset of keys.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BusLineCollected {
    var currentStopName: String? = null  //	当前站点
    var direction: Int = 0
    var earilierStop: Int = 0
    var endStopName: String? = null //	终点站
    var isInnerRing: String? = null //	是否内圈
    var isOpenService: Boolean = false
    /**
     * jingdu and weidu default to 0.0 when absent, so a missing coordinate cannot be told apart
     * from a zero value.
     */
    var jingdu: Double = 0.toDouble() //	经度
    var lastQueryTime: String? = null //最后一次查询的时间
    var lineId: String? = null //	线路Id
    var lineName: String? = null  //	线路名称
    var nearBus: String = "-4"
    var queryTimes: Int = 0 //查询次数
    var ringId: String? = null
    var soundName: String? = null
    var soundPath: String? = null
    var stopId: String? = null //站点Id
    var vibrationCounts: Int = 0 //震动次数
    var weidu: Double = 0.toDouble() //	纬度
    var cityCode: String? = null //	城市区号


    var isDeleted: Int = 0 //	是否删除标志
    /**
     * Parsed through BusLine's own adapter, so its "direction" and "currentTime" renames apply
     * here too.
     */
    var busLine: BusLine? = null  //线路基本信息
    var order: Int = 0
    var upload: Int = 0
}
