/*
 * Serializable record for one review message, holding its text, state fields and a list of
 * ReviewDetailInfo items.
 */
package com.fenvolin.xixianbus.user.model.response

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class ReviewInfo : Serializable {

    var content: String? = null

    var createTime: String? = null

    /**
     * Stays null when the JSON has no details key, and is never set to an empty list by default.
     */
    var details: List<ReviewDetailInfo>? = null

    var evaluateId = 0

    var messageId: String? = null

    var state: String? = null

    var title: String? = null

    var updateState: String? = null
}
