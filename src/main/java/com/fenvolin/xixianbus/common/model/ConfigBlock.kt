/*
 * Holds one configuration entry parsed from JSON, such as a banner, article, activity or
 * open-screen ad, with its share, timing and display fields. Small predicates classify the entry
 * by activityType or fileType, and two derived properties give a formatted update time and a
 * display source name.
 */
package com.fenvolin.xixianbus.common.model

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.bus.util.TimeUtils
import java.io.Serializable

/**
 * Moshi generates the adapter; only intervalHour uses a different JSON key, "interval_hour".
 */
@JsonClass(generateAdapter = true)
data class ConfigBlock(
        var indexNumer:Int?=null,var id: Int? = null,var readCount: Int? = null, var shareFlag: Int? = null, var bannerImageUrl: String? = null, var detailUrl: String? = null, var title: String? = null, var description: String? = null,
        var createTime: Long? = null, var updateTime: Long? = 0L, var jumpType: Int = 0, var isNeedLogin: Int = 0, var onlineTime: String? = null, var overdueTime: String? = null,
        var activetyId: String? = null, var activityType: String? = null, var fileType: Int? = null, var frequency: Int? = null, var articleSource: String? = null,
        var articleAuthor: String? = null, var shareTitle: String? = null, var shareSubtitle: String? = null, var shareImage: String? = null, var shareUrl: String? = null, var popStatus: Int? = null,
        var busQueryFlag:Boolean?=null,var remark: String? = null, @Json(name = "interval_hour") var intervalHour: Int? = 0) : Serializable {


    /**
     * TextUtils.equals tolerates null, so a null activityType yields false here.
     */
    fun asShareEvent(): Boolean {
        return TextUtils.equals(activityType, "1")
    }

    /**
     * Same check as asShareEvent, but with code "2"; an entry matches at most one of the two.
     */
    fun asMissionEvent(): Boolean {
        return TextUtils.equals(activityType, "2")
    }

    /**
     * A null fileType compares unequal, so it is neither image nor video.
     */
    fun asOpenAdImg(): Boolean {
        return fileType == 1
    }

    /**
     * Any fileType other than 1 or 2 makes both ad checks false.
     */
    fun asOpenAdVideo(): Boolean {
        return fileType == 2
    }

    /**
     * Computed once at construction, so later changes to updateTime are not reflected; a null
     * updateTime is formatted as the default value 0.
     */
    val formatTime: String = TimeUtils.formatTime(updateTime ?: 0L)

    // Falls back to a default source name when no author is given
    val articleSourceText: String? = if (articleAuthor != null && articleAuthor!!.isNotEmpty()) articleAuthor else "青石巴士"
}
