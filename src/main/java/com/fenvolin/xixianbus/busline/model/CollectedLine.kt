/*
 * Describes a saved bus line for one station, stored in a Room table keyed by line ID plus station
 * ID and read from JSON under the names in its annotations. Two computed properties turn the
 * vehicle's stop count into display text and into a color resource ID. Both use the same codes: 0
 * arrived, -1 about to arrive, and positive numbers count stops away.
 */
package com.fenvolin.xixianbus.busline.model

import androidx.room.Entity
import com.google.gson.annotations.Expose
import com.fenvolin.xixianbus.busline.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With both columns as the key, one line can be saved once per station; each lineId and
 * collectionStationId pair identifies a single row.
 */
@JsonClass(generateAdapter = true)
@Entity(primaryKeys = ["lineId", "collectionStationId"], tableName = "collected_line_table")
class CollectedLine {
    /**
     * 线路ID
     */
    @Json(name = "lineNo")
    var lineId = ""

    /**
     * 线路名称
     */
    var lineName: String? = null

    /**
     * 起点站名
     */
    @Json(name = "startBusStation")
    var startBusStation: String? = null

    /**
     * 终点站名
     */
    @Json(name = "endBusStation")
    var endBusStation: String? = null

    /**
     * 登录账户ID
     */
    @Json(name = "loginAccountId")
    var loginAccountId: String? = null

    /**
     * 登录账户名
     */
    @Json(name = "loginName")
    var loginName: String? = null

    /**
     * 应用key
     */
    @Json(name = "appKey")
    var appKey: String? = null

    /**
     * 业务类型
     */
    @Json(name = "busiType")
    var busiType: String? = null

    /**
     * 收藏站点ID
     */
    @Json(name = "collectionStationId")
    var collectionStationId = ""

    /**
     * 收藏站点名称
     */
    @Json(name = "collectionStation")
    var collectionStation: String? = null

    // 纬度
    @Json(name = "latitudeInfo")
    var latitudeInfo: String? = null

    // 经度
    @Json(name = "longitudeInfo")
    var longitudeInfo: String? = null

    // 发车信息
    @Json(name = "departureInfo")
    var departureInfo: String? = null

    // 票价
    var price: String? = null

    // 车辆距当前站的站数（数值）
    var stopsFromCurrentStation: Int? = null

    // 车辆距当前站的站数（文字）
    val stopsFromCurrentStationText: String
        get() {
            // This default is kept for -3, for null and for any negative value other than 0, -1
            // and -2.
            var text = "暂无车辆数据"
            when (stopsFromCurrentStation) {
                0 -> text = "到站"
                -1 -> text = "即将到站"
                -2 -> text = "暂未发车"
                -3 -> text = text
                else -> {
                    // Null counts as 0 here, so it keeps the default; for example, 5 becomes "5站".
                    if ((stopsFromCurrentStation ?: 0) > 0) {
                        text = stopsFromCurrentStation.toString() + "站"
                    }
                }
            }
            return text
        }

    // 服务端ID
    @Json(name = "id")
    var remoteId = 0

    // 状态
    @Expose
    @Json(name = "status")
    var status = 0

    // 置顶状态
    @Json(name = "topStatus")
    var topStatus = 0

    // 提醒
    @Json(name = "remind")
    var remind = 0

    // 创建时间
    @Json(name = "createTime")
    var createTime: String? = null

    // 更新时间
    @Json(name = "updateTime")
    var updateTime: String? = null

    // 按车辆距当前站的站数返回对应颜色
    val busStatus: Int
        get() {
            val colorId: Int
            // Uses the same codes as stopsFromCurrentStationText, but -2 has no color of its own
            // and shares the gray used for null and -3.
            if (stopsFromCurrentStation == 0) { //到站
                colorId = R.color.app_red
            }
            else if (stopsFromCurrentStation == -1) { //即将到站
                colorId = R.color.app_yellow
            }
            else if (stopsFromCurrentStation != null &&
                    stopsFromCurrentStation in 1..Int.MAX_VALUE) { //还有若干站
                // The range excludes 0 and negatives, so only positive counts reach green; for
                // example, 3 gives app_green.
                colorId = R.color.app_green
            }
            else {
                colorId = R.color.text_normal_gray
            }
            return colorId
        }
}
