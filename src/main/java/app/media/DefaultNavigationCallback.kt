/*
 * Passed to ARouter navigation when the result does not matter: arrival does nothing, and a lost
 * route writes its path, or null, to the debug log through LogUtils2.
 */
package app.media

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

/**
 * The navigation callback for routes whose result the caller does not handle: a route with no
 * page is logged, everything else is left to ARouter.
 */
class DefaultNavigationCallback : NavCallback() {
    override fun onArrival(postcard: Postcard?) {
    }

    override fun onLost(postcard: Postcard?) {
        LogUtils2.log("route not found: ${postcard?.path}")
    }
}
