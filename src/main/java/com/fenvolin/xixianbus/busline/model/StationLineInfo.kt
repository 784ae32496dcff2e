/*
 * Holds one bus line's live status at a station for both travel directions and turns each
 * direction's stop count into a color, text or parameter map for display. Both directions share
 * the same codes: 0 means arrived, -1 arriving, -2 not yet departed, -3 no data, and any positive
 * value is the number of stops away. A direction counts as present only when its line id is
 * non-empty.
 */
package com.fenvolin.xixianbus.busline.model

import android.text.TextUtils
import androidx.annotation.ColorRes

import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.common.base.BaseApp
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter at build time, and every field has a default, so keys
 * missing from the JSON leave null or false.
 */
@JsonClass(generateAdapter = true)
data class StationLineInfo(
    var earlyHour: String? = null,//最早发车时间
    var lastHour: String? = null,//最晚发车时间
    var lineName: String? = null,//线路名
    var positiveLineId: String? = null,//上行lineId
    var positiveNextStationName: String? = null,//上行下一站名称
    var positiveEndStationName: String? = null,//上行终点站名称
    /**
     * 离当前站点距离
     * -1:表示即将进站
     * 0:表示已到站
     * -2:表示尚未发车
     * -3:无数据
     */
    var positiveStopsFromCurrentStation: Int? = null,

    var negativeLineId: String? = null,//下行lineId
    var negativeNextStationName: String? = null,//下行下一站名称
    var negativeEndStationName: String? = null,//下行终点站名称
    var negativeStopsFromCurrentStation: Int? = null,//离当前站点距离
    var negativeBusList: List<BusTime>? = null,//逆行方向班车
    var positiveBusList: List<BusTime>? = null,//正行方向班车
    var isPositiveCollect: Boolean = false,
    var isNegativeCollect: Boolean = false,

    ) {


    @ColorRes
    fun getBusStatus(): Int {
        // Gray stays for null, -2, -3 and any other negative because the when has no else branch;
        // for example 3 gives green and 0 gives red.
        @ColorRes var busStatus: Int = R.color.text_normal_gray
        when (positiveStopsFromCurrentStation) {
            0 -> busStatus = R.color.app_red
            -1 -> busStatus = R.color.app_yellow
            in 1..Int.MAX_VALUE -> busStatus = R.color.app_green
        }
        return busStatus
    }

    @ColorRes
    fun getBusStatusNegative(): Int {
        // Same mapping as getBusStatus, but it reads the negative-direction count.
        @ColorRes var busStatus: Int = R.color.text_normal_gray
        when (negativeStopsFromCurrentStation) {
            0 -> busStatus = R.color.app_red
            -1 -> busStatus = R.color.app_yellow
            in 1..Int.MAX_VALUE -> busStatus = R.color.app_green
        }
        return busStatus
    }

    /**
     * The count comes in as an argument, so the caller chooses the direction; the map always holds
     * the three keys set below.
     */
    fun getInternalStationsParams(stopsFromCurrentStation: Int): MutableMap<String, String> {
        val map = HashMap<String, String>()
        // These defaults are kept for -2, -3 and any unlisted negative, which for an unlisted
        // negative leaves empty text.
        var color = "#C9CFDB"
        var text = ""
        var showSignal = "0"
        val appContext = BaseApp.getAppContext()
        when (stopsFromCurrentStation) {
            //尚未发车
            -2 -> text = appContext.getString(R.string.not_send_up)
            //无数据
            -3 -> text = appContext.getString(R.string.no_internal_stations_data)
            //即将进站
            -1 -> {
                text = appContext.getString(R.string.arriving)
                color = "#FE6D12"
            }
            //已到站
            0 -> {
                text = appContext.getString(R.string.arrived)
                color = "#FE6D12"
                // Only arrived and en-route counts turn the signal flag on.
                showSignal = "1"
            }
            in 1..Int.MAX_VALUE -> {
                // The count is passed as the format argument, so 4 is placed into the
                // internal_station resource text.
                text = appContext.getString(R.string.internal_station, stopsFromCurrentStation)
                color = "#32CAA6"
                showSignal = "1"
            }

        }
        map["internal_stations_info"] = text
        map["text_color"] = color
        map["show_signal"] = showSignal
        return map
    }

    fun getNegativeStopsFromCurrentStationText(): String {
        // Unlike the color methods, null and unknown negatives fall to else and show the same text
        // as -3.
        return when (negativeStopsFromCurrentStation) {
            0 -> "到站"
            -1 -> "即将到站"
            -2 -> "暂未发车"
            -3 -> "暂无车辆数据"
            in 1..Int.MAX_VALUE -> "${negativeStopsFromCurrentStation}站"
            else -> "暂无车辆数据"
        }
    }

    fun getPositiveStopsFromCurrentStationText(): String {
        return when (positiveStopsFromCurrentStation) {
            0 -> "到站"
            -1 -> "即将到站"
            -2 -> "暂未发车"
            -3 -> "暂无车辆数据"
            in 1..Int.MAX_VALUE -> "${positiveStopsFromCurrentStation}站"
            else -> "暂无车辆数据"
        }
    }

    fun hasNegativeDir(): Boolean {
        // TextUtils.isEmpty treats null and "" alike, so either one means this direction is
        // absent.
        return !TextUtils.isEmpty(negativeLineId)
    }

    fun hasPositiveDir(): Boolean {
        return !TextUtils.isEmpty(positiveLineId)
    }
}
