/*
 * Holds a JSON API envelope: a result message, code and count as strings plus a typed body, read
 * from the resultMsg, resultCode, resultCount and body keys.
 */
package com.fenvolin.xixianbus.code

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DigitalRMBApiResponse<T> {

    @Json(name = "resultMsg")
    var msg: String? = null

    @Json(name = "resultCode")
    var code: String? = null

    @Json(name = "resultCount")
    var count: String? = null

    @Json(name = "body")
    var data: T? = null

    override fun toString(): String {
        return "ApiResponse(" + "msg=" + msg + ", " + "code=" + code + ", " + "data=" +
                data + ")"
    }
}
