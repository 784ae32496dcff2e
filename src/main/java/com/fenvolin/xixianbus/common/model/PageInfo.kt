/*
 * Holds paging metadata read from JSON; every count is nullable and becomes 0 when its key is
 * missing, while an explicit JSON null stays null.
 */
package com.fenvolin.xixianbus.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageInfo(@Json(name = "total")
                    val total: Int? = 0,
                    @Json(name = "pageNum")
                    val pageNum: Int? = 0,
                    @Json(name = "pageSize")
                    val pageSize: Int? = 0,
                    @Json(name = "pages")
                    val pages: Int? = 0,
                    @Json(name = "size")
                    val size: Int? = 0)
