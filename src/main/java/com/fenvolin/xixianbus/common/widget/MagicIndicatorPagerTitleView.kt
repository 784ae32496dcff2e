/*
 * Pager tab title that adds per-state text size and fake-bold paint to the inherited color
 * transition, applied when the indicator calls onSelected or onDeselected. A null setting leaves
 * that property untouched, so setting only the selected values makes them persist after
 * deselection.
 */
package com.fenvolin.xixianbus.common.widget

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MagicIndicatorPagerTitleView(context: Context?) : ColorTransitionPagerTitleView(context) {
    var normalTextSize: Float? = null
    var selectedTextSize: Float? = null
    var normalBoldStyle: Boolean? = null
    var selectedBoldStyle: Boolean? = null

    override fun onDeselected(index: Int, totalCount: Int) {
        if (normalTextSize != null) {
            // The single-argument setTextSize takes sp units.
            setTextSize(normalTextSize!!)
        }
        if (normalBoldStyle != null) {
            val bold = normalBoldStyle!!
            paint.isFakeBoldText = bold
        }
    }

    override fun onSelected(index: Int, totalCount: Int) {
        if (selectedTextSize != null) {
            setTextSize(selectedTextSize!!)
        }
        if (selectedBoldStyle != null) {
            val bold = selectedBoldStyle!!
            paint.isFakeBoldText = bold
        }
    }

    companion object
}
