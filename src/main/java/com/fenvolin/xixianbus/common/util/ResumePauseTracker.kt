/*
 * One shared instance records each pause and resume. Nothing clears lastPaused on resume, so it
 * still names the last paused screen while another screen is showing.
 */
package com.fenvolin.xixianbus.common.util

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Tells whether a screen of the app is resumed now, and which one paused last.
 */
class ResumePauseTracker {
    /**
     * The reference is weak, so a paused activity can still be collected, and get() then returns
     * null.
     */
    var lastPaused: WeakReference<Activity>? = null
        private set
    var isResumed = false
        private set

    fun pause(activity: Activity) {
        lastPaused = WeakReference(activity)
        isResumed = false
    }

    fun resume() {
        isResumed = true
    }

    companion object {
        @JvmStatic
        val instance = ResumePauseTracker()
    }
}
