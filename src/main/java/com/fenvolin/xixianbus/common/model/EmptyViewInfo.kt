/*
 * Holds an empty-state image resource id and title, each with a default.
 */
package com.fenvolin.xixianbus.common.model

import com.fenvolin.xixianbus.common.R

data class EmptyViewInfo(val imageResId: Int = R.drawable.common_icon_empty, val emptyTitle: String = "暂无数据")
