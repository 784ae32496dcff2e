/*
 * Replaces the list's smooth scroll with a scroller of its own. smoothScrollToPosition builds a
 * CenterSmoothScroller for the target position and starts it, and that scroller decides both where
 * the item stops and how fast the list moves.
 */
package com.fenvolin.xixianbus.busline.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose smooth scroll brings the target item to the middle of the list
 * instead of just into view, so the selected stop of a line sits in the centre of the strip.
 */
class CenterLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        // The offset that puts the centre of the item on the centre of the box.
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Example: a box of 0..1000 and an item at 100..200 give 500 - 150 = 350, so the
            // item's centre shifts by 350 px onto 500.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        /**
         * Milliseconds per pixel, 100 per inch of screen: at 480 dpi a pixel takes about 0.208 ms,
         * so a 1000 px scroll takes about 208 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 100f / displayMetrics.densityDpi
        }
    }
}
