/*
 * Asks ImmersionBar for the status bar height for the given fragment; @JvmStatic lets Java call it
 * as a static method.
 */
package app.common.util

import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/** The height of the system status bar, which screens drawn under it leave free. */
object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(fragment: Fragment): Int = ImmersionBar.getStatusBarHeight(fragment)
}
