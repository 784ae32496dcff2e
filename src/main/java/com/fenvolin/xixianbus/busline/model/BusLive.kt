/*
 * Holds one bus's live position and arrival state as decoded from JSON. It also orders buses so
 * that a sorted list puts the highest bus order first, with arrived buses ahead of non-arrived
 * ones at the same order.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BusLive(
    var busNo: String?,
    var arrived: Int,
    var busOrder: Int,
    var busId: String?,
    var longitude: Double,
    var latitude: Double,
    var busType: String?,
    var distance: Int?,
    var preTime: Int?,
    var state: Int?,
) : Comparable<BusLive>, Serializable {

    fun asArrived(): Boolean {
        return arrived == 1
    }

    // Higher bus order sorts first; on equal order, the bus with the higher arrived flag sorts first.
    override fun compareTo(other: BusLive): Int {
        if (busOrder == other.busOrder) {
            if (arrived < other.arrived) {
                return 1
            } else if (arrived == other.arrived) {
                return 0
            }
        } else {
            if (busOrder < other.busOrder) {
                return 1
            }
        }
        // Reached when this bus has the higher order, or the same order and a higher arrived flag.
        return -1
    }
}
