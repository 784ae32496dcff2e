/*
 * Wraps blankj's ActivityUtils for the app's screen handling; the fully qualified calls keep it
 * apart from this object, which has the same name.
 */
package app.util

import android.app.Activity

/** What the open screens do when the session ends. */
object ActivityUtils {
    /** After logout, closes every screen but the one that heard it (the host of the Me tab). */
    @JvmStatic
    fun handleLogout(activity: Activity?) {
        // finishOtherActivities keeps every activity of the given class, so other open instances
        // of the same screen class stay open too.
        if (activity != null) com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(activity.javaClass)
    }

    /** The screen holding the app's tabs. */
    @JvmStatic
    fun mainActivityClass(): Class<out Activity> = com.fenvolin.xixianbus.ui.activity.MainActivity::class.java

    @JvmStatic
    fun startActivity(activity: Activity, cls: Class<out Activity>) {
        activity.startActivity(android.content.Intent(activity, cls))
    }

    /** Closes every open screen. */
    @JvmStatic
    fun finishAll(activity: Activity?) {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities()
    }
}
