/*
 * Opens the login screen and runs a caller's callback once login succeeds, learning the outcome
 * through EventBus. login registers the shared instance as a subscriber and stores the callback.
 * onEvent runs the callback for a LOGIN_SUCCESS event and then unregisters.
 */
package app.location

import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginManager {
  private var loginSuccess: (() -> Unit)? = null

  fun login(loginSuccess: () -> Unit) {
    if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this).not()) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }
    this.loginSuccess = loginSuccess
    ARouter.getInstance().build("/user/LoginActivity").navigation()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: EventBusNotifyEvent) {
    if (event.action == "LOGIN_SUCCESS") {
      loginSuccess?.invoke()
    }
    try {
      org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(event)
    } catch (e: org.greenrobot.eventbus.EventBusException) {
      // Delivery can only be cancelled from posting-mode subscribers; this one runs on MAIN.
    }
    // This runs for every received event, not only LOGIN_SUCCESS, so login must be called again
    // before another result can arrive.
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
  }

  companion object {
    val instance = SingletonHolder.instance
  }

  private object SingletonHolder {
    val instance = LoginManager()
  }
}
