/*
 * Holds seven mutable, nullable string fields about a card; Moshi generates its JSON adapter, and
 * Serializable permits Java serialization.
 */
package com.fenvolin.xixianbus.code.model

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class SelfOpenCardResponse : Serializable {
    var cardNo: String? = null
    var cardStatus: String? = null
    var cardType: String? = null
    var channelId: String? = null
    var codeStatus: String? = null
    var userId: String? = null
    var jalrodexAppId: String? = null
}
