/*
 * Holds one trip record as mutable fields with null or zero defaults, plus two lists of nested
 * entries that share the same verification fields. Moshi generates adapters for all three classes,
 * and each is Serializable.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class TakeBusRecord : Serializable {
    var cardType: String? = null
    var cardId: String? = null
    var proprietorName: String? = null
    /**
     * Moshi's Int adapter rejects fractional JSON numbers here, while payPrice, a Double, accepts
     * them.
     */
    var orderPrice: Int = 0
    var orderType: Int = 0
    var payPrice: Double = 0.0
    var payType: Int = 0
    var status: Int = 0
    var tradeMessage: String? = null
    var tradeDescription: String? = null
    var respTradeNo: String? = null
    var outTradeNo: String? = null
    var tradeCode: String? = null
    var carryNo: String? = null
    var carryCode: String? = null
    @Transient
    var date: String? = null
        private set
    @Transient
    var timeToShow: String? = null
        private set
    var lineShort: String? = null
    var stationName: String? = null
    var offStationName: String? = null
    var orderTag: String? = null
    var actualOrderTime: String? = null
    var createTime: String? = null
    var lottyList: List<LottyListEntity>? = null
    var coupList: List<CoupListEntity>? = null
    @JsonClass(generateAdapter = true)
    class LottyListEntity : Serializable {
        var verificationAmt: Int = 0
        var verificationOrigin: String? = null
        var payChannel: String? = null
        var verificationTime: String? = null
        var verificationType: String? = null
        var marketingId: String? = null
        var marketingName: String? = null
    }
    @JsonClass(generateAdapter = true)
    class CoupListEntity : Serializable {
        var verificationAmt: Int = 0
        var verificationOrigin: String? = null
        var payChannel: String? = null
        var verificationTime: String? = null
        var verificationType: String? = null
        /**
         * Typed Any?, so Moshi decodes whatever JSON is here into its generic String, Double,
         * Boolean, Map or List form.
         */
        var marketingName: Any? = null
        var marketingId: String? = null
    }
}
