/*
 * dp2px scales by the system density and adds 0.5 before truncating, so at density 3, 1.5dp gives
 * 4.5 + 0.5 = 5px. dpToPx and dipToPx only call it.
 */
package app.media

import android.content.Context
import android.content.res.Resources

/**
 * Converts dp to pixels with the display metrics, rounding to the nearest pixel.
 */
object DensityUtils {

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dipToPx(dp: Float): Int = dp2px(dp)

    /** Height of the display in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
