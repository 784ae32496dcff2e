/*
 * Serializable record for one scored item of a review; Moshi maps it from JSON field by field.
 */
package com.fenvolin.xixianbus.user.model.response

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class ReviewDetailInfo : Serializable {

    var evaluateName: String? = null

    var evaluateType: String? = null

    var evaluateValue: String? = null

    /**
     * Stays 0 when the JSON has no indexNumber key.
     */
    var indexNumber = 0

}
