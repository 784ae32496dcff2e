/*
 * Opens the line detail screen through ARouter when a collected line row is tapped, passing the
 * row's station id, line name and line id as string extras.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvolin.xixianbus.busline.model.CollectedLine
import com.chad.library.adapter.base.listener.OnItemClickListener

object CollectedLineClickListener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter must hold CollectedLine items, or this cast throws.
        val collectedLine = adapter.getItem(position) as CollectedLine
        ARouter.getInstance().build("/busline/LineDetailActivity")
                .withString("station_id", collectedLine.collectionStationId)
                .withString("line_name", collectedLine.lineName)
                .withString("line_id", collectedLine.lineId)
                .navigation()
    }
}
