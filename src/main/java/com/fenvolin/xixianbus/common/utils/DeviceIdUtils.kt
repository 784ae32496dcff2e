/*
 * Reads the Android id from the secure settings, through the application context that BaseApp
 * holds.
 */
package com.fenvolin.xixianbus.common.utils

import android.provider.Settings
import com.fenvolin.xixianbus.common.base.BaseApp

object DeviceIdUtils {
    /** The device's Android id; null before the application context is set. */
    @JvmStatic
    fun getDeviceId(): String? {
        val context = BaseApp.getAppContext() ?: return null
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
