/*
 * Helpers shared by the payment-screen tests. signIn logs a user in through LoginManager2 with a
 * token built from the id. waitFor polls the main looper until a condition holds, and idle lets an
 * activity be chained after idling.
 */
package com.fenvolin.xixianbus.code.activity

import android.app.Activity
import app.location.LoginManager2
import com.fenvolin.xixianbus.common.model.LoginAccount
import com.fenvolin.xixianbus.common.model.LoginInfo
import org.robolectric.shadows.ShadowLooper

/** What the payment screens' tests share: a signed-in user and waiting for the stand-in's answers. */
object PaymentScreens {
    fun signIn(userId: String) {
        val info = LoginInfo()
        info.loginToken = "token-$userId"
        info.loginAccount = LoginAccount().apply {
            loginAccountId = userId
            loginName = userId
        }
        LoginManager2.INSTANCE.login(info)
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        // 250 rounds with a 20 ms sleep each wait about five seconds, plus the time spent idling,
        // before the test fails.
        for (i in 0 until 250) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun <T : Activity> T.idle(): T {
        ShadowLooper.idleMainLooper()
        return this
    }
}
