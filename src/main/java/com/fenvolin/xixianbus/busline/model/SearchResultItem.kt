/*
 * Wraps one row of a multi-type list: mItemType picks the row kind that is returned through
 * MultiItemEntity's itemType, and data holds the row's payload without a fixed type.
 */
package com.fenvolin.xixianbus.busline.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class SearchResultItem (
    var mItemType: Int,
    var data: Any? = null
): MultiItemEntity {

    override val itemType: Int get() {
        return mItemType
    }

    /**
     * These are the row kinds; each value is distinct, so a list adapter can tell rows apart by
     * itemType alone.
     */
    companion object {
        const val TYPE_STATION_TITLE = 1
        const val TYPE_LINE_TITLE = 2
        const val TYPE_STATION = 3
        const val TYPE_LINE = 4
        const val TYPE_DIVIDER = 5
        const val TYPE_STATION_FOLD = 6
        const val TYPE_LINE_FOLD = 7
        const val TYPE_HISTORY = 8
        const val TYPE_CLEAR_HISTORY = 9
        const val TYPE_HISTORY_LABEL = 10
    }
}
