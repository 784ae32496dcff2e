package app.util

import android.app.Activity

/** What the open screens do when the session ends. */
object ActivityUtils {
    /** After logout, closes every screen but the one that heard it (the host of the Me tab). */
    @JvmStatic
    fun handleLogout(activity: Activity?) {
        if (activity != null) com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(activity.javaClass)
    }
}
