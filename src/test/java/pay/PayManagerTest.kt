/*
 * Drives PayManager from a real LauncherActivity for channel 1 (Alipay) and channel 2 (WeChat),
 * and records in outcomes which of its three callbacks runs. Alipay's answer is set beforehand
 * with PayTask.setAnswer, and its callback arrives through the main looper, so waitForOutcome
 * polls. WeChat's answer is delivered straight to WXPayEntryActivity, and the test counts how many
 * answers reach the callbacks.
 */
package pay

import app.start.WeChatAnswer
import com.alipay.sdk.app.PayTask
import com.fenvolin.xixianbus.ui.activity.LauncherActivity
import com.fenvolin.xixianbus.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class PayManagerTest {
    /**
     * Synchronized because callbacks may run off the test thread while the test polls isEmpty.
     */
    private val outcomes = Collections.synchronizedList(ArrayList<String>())

    private fun manager(channel: String): PayManager {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        return PayManager.PayManagerBuilder(activity).run {
            selectStrategy(channel)
            // The channelId in the params matches the chosen strategy.
            setPayParams("{\"channelId\":\"$channel\",\"tn\":\"order-1\"}")
            build()
        }
    }

    private fun pay(channel: String) {
        manager(channel).pay({ outcomes.add("success") }, { outcomes.add("error") }, { outcomes.add("cancel") })
    }

    private fun waitForOutcome() {
        var i = 0
        // Up to 100 rounds of 20 ms, about two seconds, idling the main looper each round so
        // posted callbacks run; stops at the first outcome.
        while (i++ < 100 && outcomes.isEmpty()) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @After
    fun reset() {
        // Clears the answer so the next test starts from PayTask's default.
        PayTask.setAnswer(null)
    }

    /** An Alipay payment; the stand-in answers cancelled, so the cancel callback runs. */
    @Test
    fun alipayPaymentAnswersCancelled() {
        pay("1")
        waitForOutcome()
        assertEquals(listOf("cancel"), outcomes)
    }

    /** Alipay's statuses: 9000 is paid, 8000 (in progress) gives no outcome. */
    @Test
    fun alipayStatusesMapToCallbacks() {
        PayTask.setAnswer(mapOf("resultStatus" to "9000"))
        pay("1")
        waitForOutcome()
        assertEquals(listOf("success"), outcomes)

        outcomes.clear()
        PayTask.setAnswer(mapOf("resultStatus" to "8000"))
        pay("1")
        waitForOutcome()
        // 8000 leaves outcomes empty even after the full two-second wait.
        assertEquals(emptyList<String>(), outcomes)
    }

    /**
     * WeChat's answer arrives at the pay entry activity: its code picks the callback, and one
     * manager answers one payment only.
     */
    @Test
    fun weChatAnswerComesThroughThePayEntryOnce() {
        pay("2")
        WeChatAnswer.deliver(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // If this ERR_OK reached a callback, outcomes would also hold success.
        WeChatAnswer.deliver(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertEquals(listOf("cancel"), outcomes)
    }
}
