/*
 * Thin wrappers over android.util.Log; log, debug and d(message) all go to Log.d with the tag
 * apptag. Messages go through toString, so a null message is logged as the text "null".
 */
package app.media

import android.util.Log

/**
 * The app's logger, writing through android.util.Log under one tag unless a tag is given.
 */
object LogUtils2 {
    private const val TAG = "apptag"

    @JvmStatic
    fun log(message: String?) = d(message)

    @JvmStatic
    fun debug(message: String?) = d(message)

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun d(tag: String?, message: String?) {
        Log.d(tag ?: TAG, message.toString())
    }

    @JvmStatic
    fun i(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun warn(message: String?) {
        Log.w(TAG, message.toString())
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }
}
