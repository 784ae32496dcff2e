/*
 * Tracks a 1-based page counter for paged loading; reset returns it to the first page.
 */
package com.fenvolin.xixianbus.common.model

class Pagination {

    var page: Int = 1 // Current page, starting at 1

    val isFirstPage: Boolean
        get() = page == 1

    fun nextPage() {
        page++
    }

    fun reset() {
        page = 1
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
