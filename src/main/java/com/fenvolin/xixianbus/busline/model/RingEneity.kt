/*
 * Holds ten nullable text properties, all null by default, with data-class equality, copy and
 * toString built from them.
 */
package com.fenvolin.xixianbus.busline.model

data class RingEneity(
    var id: String? = null,
    var artist: String? = null,
    var album: String? = null,
    var title: String? = null,
    var data: String? = null,
    var type: String? = null,
    var albumId: String? = null,
    var displayName: String? = null,
    var duration: String? = null,
    var isInnerRing: String? = null
)
