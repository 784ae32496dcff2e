/*
 * Holds one bus line's two directions as seen from a station. It maps a stop-count code to the
 * display text, colour and signal flag, returned under fixed string keys that the caller reads.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BusStationDetailLine {
    var lineName: String? = null
    var type: String? = null
    var positiveLineId: String? = null
    var negativeLineId: String? = null
    var positiveEndStationName: String? = null
    var negativeEndStationName: String? = null
    /**
     * Counts default to 0, which getInternalStationsParams treats as arrived.
     */
    var positiveStopsFromCurrentStation = 0
    var negativeStopsFromCurrentStation = 0

    var positiveNextStationName: String? = null
    var negativeNextStationName: String? = null

    // Positive values are stop counts; 0 means arrived, -1 arriving soon,
    // -2 waiting to depart, -3 no real-time data.
    fun getInternalStationsParams(stopsFromCurrentStation: Int): Map<String, String> {
        // Colour and signal start at the values used by the arrived case; each other case
        // overrides only what differs.
        val map: MutableMap<String, String> = HashMap()
        var internalInfo: String
        var internalInfoColor = "#FE6D12"
        var signalVisible = "1"
        if (stopsFromCurrentStation > 0) {
            // E.g. 3 gives the text "3站" with its own colour and the signal shown.
            internalInfo = String.format("%d站", stopsFromCurrentStation)
            internalInfoColor = "#32CAA6"

        } else if (stopsFromCurrentStation == 0) {
            internalInfo = "车已到站"

        } else if (stopsFromCurrentStation == -1) {
            internalInfo = "即将到站"
            signalVisible = "0"

        } else if (stopsFromCurrentStation == -2) {
            internalInfo = "等待发车"
            signalVisible = "0"
            internalInfoColor = "#C9CFDB"

        } else if (stopsFromCurrentStation == -3) {
            internalInfo = "暂未开通实时数据"
            signalVisible = "0"
            internalInfoColor = "#C9CFDB"

        } else {
            internalInfo = ""
            signalVisible = "0"
            internalInfoColor = "#C9CFDB"
        }
        map["internal_stations_info"] = internalInfo
        map["text_color"] = internalInfoColor
        map["show_signal"] = signalVisible
        return map
    }

}
