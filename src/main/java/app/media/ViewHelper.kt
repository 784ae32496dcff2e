/*
 * Gives a view a pressed look by changing its alpha from a touch listener.
 */
package app.media

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object ViewHelper {
    /**
     * Dims the view to half opacity while it is pressed. The touch is not consumed, so click
     * listeners still fire.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun applyClickEffect(view: View?) {
        // This replaces any touch listener the view already had; a null view is skipped.
        view?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }
}
