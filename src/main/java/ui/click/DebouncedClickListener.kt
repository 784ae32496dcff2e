/*
 * Drops clicks that arrive within 500 ms of the last accepted click and passes the rest to
 * onDebouncedClick.
 */
package ui.click

import android.view.View
import kotlin.math.abs

/**
 * 频繁点击监听事件
 */
abstract class DebouncedClickListener : View.OnClickListener {

    private var lastClickTime: Long = -1 //上次点击的时间

    //是否是快速点击间隔
    open fun isDoubleClick(lastClickTime: Long, currentClickTime: Long): Boolean {
        // -1 means no click accepted yet, so the first click always passes. With an accepted click
        // at 1000 ms, a click at 1300 is dropped and one at 1600 passes, since dropped clicks
        // don't move lastClickTime.
        return lastClickTime != -1L && abs(currentClickTime - lastClickTime) < 500
    }

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis() //当前点击的时间
        if (isDoubleClick(lastClickTime, currentClickTime)) {
            return
        }
        lastClickTime = currentClickTime
        onDebouncedClick(view)
    }

    /**
     * 去除快速重复点击后的点击回调
     *
     * @param view 被点击的View
     */
    abstract fun onDebouncedClick(view: View?)
}
