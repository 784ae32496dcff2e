/*
 * Decides from the brand and ROM version that DeviceBrandUtils reports whether the status bar
 * needs the legacy handling.
 */
package com.fenvolin.xixianbus.common.utils

import app.foldable.DeviceBrandUtils

object DeviceUtils {
    /**
     * True on Huawei EMUI 3.x, whose status bar shows a colour only with the translucent-status
     * flag set.
     */
    @JvmStatic
    fun isLegacyRom(): Boolean {
        if (!DeviceBrandUtils.isHuawei()) return false
        // A missing version string counts as not legacy.
        val version = DeviceBrandUtils.getRomVersion() ?: return false
        return version.contains("emotionui_3")
    }
}
