/*
 * A pager tab title whose text is fake-bold while selected and regular otherwise. These overrides
 * do not call the parent versions.
 */
package com.fenvolin.xixianbus.busline.widget

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SelectedBoldPagerTitleView(context: Context?) : ColorTransitionPagerTitleView(context) {

    override fun onSelected(index: Int, totalCount: Int) {
        paint.isFakeBoldText = true
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        paint.isFakeBoldText = false
    }

}
