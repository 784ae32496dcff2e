/*
 * Generic envelope for a JSON reply: a msg object carrying code and message, a success flag that
 * defaults to false, and a payload of type T. Moshi maps each property by its JSON name.
 */
package com.fenvolin.xixianbus.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiResponse<T> {
    @Json(name = "msg")
    var msg: Msg? = null
    @Json(name = "success")
    var success: Boolean = false
    @Json(name = "data")
    var data: T? = null

    @JsonClass(generateAdapter = true)
    class Msg {
        @Json(name = "code")
        var code: String? = null
        @Json(name = "message")
        var message: String? = null
    }

    override fun toString(): String {
        return "ApiResponse(msg=$msg, success=$success, data=$data)"
    }
}
