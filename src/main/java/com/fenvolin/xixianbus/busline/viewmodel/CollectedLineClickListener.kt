package com.fenvolin.xixianbus.busline.viewmodel

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvolin.xixianbus.busline.model.CollectedLine
import e.g.a.a.a.d.d_2

/**
 * The d_2 callback is called with the adapter and the clicked position.
 */
object CollectedLineClickListener : d_2 {
    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws if the adapter holds anything other than CollectedLine.
        val collectedLine = adapter.J(position) as CollectedLine
        // The extra keys must match the ones LineDetailActivity reads; an id that is null is
        // passed along as null.
        ARouter.getInstance().build("/busline/LineDetailActivity")
                .withString("station_id", collectedLine.collectionStationId)
                .withString("line_name", collectedLine.lineName)
                .withString("line_id", collectedLine.lineId)
                .navigation()
    }
}
