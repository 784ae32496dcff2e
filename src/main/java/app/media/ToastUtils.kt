/*
 * show checks the message and the app context, then either makes the toast at once or posts it
 * through one shared main-looper handler; showToast only forwards to show.
 */
package app.media

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.fenvolin.xixianbus.common.base.BaseApp

/**
 * Short toasts with the application context. Callable from any thread: the toast is shown on the
 * main thread. An empty or null message shows nothing.
 */
object ToastUtils {
    /**
     * Bound to the main looper once, so toasts posted from background threads are made on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(message: String?) {
        if (TextUtils.isEmpty(message)) return
        val context = BaseApp.getAppContext() ?: return
        // Comparing loopers tells whether the caller is already on the main thread, where the
        // toast can be made without a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
        }
    }

    @JvmStatic
    fun showToast(message: String?) = show(message)
}
