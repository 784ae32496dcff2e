/*
 * syncState asks BaseApp whether the activity is still alive, and only then moves it to the top of
 * BaseApp's activity stack.
 */
package com.app.common.core.util

import android.app.Activity
import com.fenvolin.xixianbus.common.base.BaseApp

/**
 * Brings the app's record of its activities in line with the one the user sees: a live activity
 * is put at the head of BaseApp's stack.
 */
object ActivityStateHelper {
    @JvmStatic
    fun syncState(activity: Activity?) {
        val app = BaseApp.getInstance()
        if (app.isActivityAlive(activity)) app.moveActivityToTop(activity)
    }
}
