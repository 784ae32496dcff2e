/*
 * Moshi model of a version-check response. asForceUpdate turns the integer forceUpdate flag into a
 * Boolean.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckVersionResponse {
    var extVersion: String? = null
    var message: String? = null
    var url: String? = null
    var version: Int? = 0
    var oldVersionStatus: Int? = 0
    var forceUpdate: Int? = 0
    var promptUpdate: Int? = 0
    var state: Int? = 0
    /**
     * Returns true only when forceUpdate is exactly 1. A null, 0 or 2 all give false.
     */
    fun asForceUpdate():Boolean{
        return forceUpdate?.let {
             1 == it
        }?:false
    }
}
