/*
 * Sends named events to the analytics SDK: trackEvent does the check and the send, and onEvent and
 * recordEvent only pass to it, so all three behave alike.
 */
package app.media

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Counts a named user action with the analytics SDK (Umeng). A null context or an empty event id
 * records nothing.
 */
object AnalyticsUtils {

    @JvmStatic
    fun trackEvent(context: Context?, eventId: String?) {
        if (context == null || eventId.isNullOrEmpty()) return
        MobclickAgent.onEvent(context, eventId)
    }

    @JvmStatic
    fun onEvent(context: Context?, eventId: String?) = trackEvent(context, eventId)

    @JvmStatic
    fun recordEvent(context: Context?, eventId: String?) = trackEvent(context, eventId)
}
