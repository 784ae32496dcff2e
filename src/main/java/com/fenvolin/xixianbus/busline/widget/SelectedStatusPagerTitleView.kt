/*
 * A pager tab title that grows to 18 and turns fake-bold when selected, then returns to 14 and
 * regular weight when deselected. The float setTextSize call takes scaled pixels.
 */
package com.fenvolin.xixianbus.busline.widget

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SelectedStatusPagerTitleView(context: Context?) : ColorTransitionPagerTitleView(context) {


    override fun onSelected(index: Int, totalCount: Int) {
        setTextSize(18f)
        paint.isFakeBoldText = true
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextSize(14f)
        paint.isFakeBoldText = false
    }

}
