/*
 * Keeps a LinearLayout placed a fixed 104 dp above any LinearLayout sibling it depends on inside a
 * CoordinatorLayout, repositioning it each time that sibling moves or resizes.
 */
package com.fenvolin.xixianbus.busline.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.extensions.ConvertKt.dpToPx

class PositionMoveBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<LinearLayout?>(context, attrs) {

    private val topOffset = dpToPx(104)


    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: LinearLayout,
        dependency: View
    ): Boolean {
        return dependency is LinearLayout

    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: LinearLayout,
        dependency: View
    ): Boolean {
        // Example: with the dependency's top at 500 px and 104 dp equal to 312 px, the child moves
        // to 188 px. Returning true reports that the child changed.
        val offset = dependency.y
        child.y = offset - topOffset
        return true
    }
}
