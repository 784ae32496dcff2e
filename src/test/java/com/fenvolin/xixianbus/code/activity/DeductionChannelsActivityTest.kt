/*
 * Tests the deduction-channel list (DeductionChannelsActivity) against the BackendRule server.
 * They cover reaching it from the ride-code tab, opening password-free payment, choosing a default
 * channel, closing channels, and an account that has no channels. Helpers turn the adapter's rows
 * into short strings, tap list rows and dialog texts, and count the requests the server recorded
 * for each path. A test waits for a count to grow, which shows that a fresh answer has arrived.
 * Each test signs in a different user id so that channel state kept on the server for one test
 * does not affect another.
 */
package com.fenvolin.xixianbus.code.activity

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.databinding.RecyclerBinding
import app.dialog.common.LoadingDialog
import app.media.AppConfig
import app.start.BackendRule
import app.start.Screen
import com.fenvolin.xixianbus.code.activity.PaymentScreens.signIn
import com.fenvolin.xixianbus.code.activity.PaymentScreens.waitFor
import com.fenvolin.xixianbus.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeductionChannelsActivityTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    /**
     * Resets the version code after every test. This undoes the 111 that the ride-code test sets,
     * so each test starts from the same value.
     */
    @After
    fun firstStart() {
        AppConfig.setVersionCode(0)
    }

    /**
     * The !! makes a test fail at once if the activity has not yet created its adapter.
     */
    private val Screen.channels get() = (activity as DeductionChannelsActivity).channelAdapter!!

    /** Rows as "name:agentFlg", the default-channel row as "默认:name". */
    private fun Screen.rows() = channels.data.map {
        // Item type 2 marks the default-channel row. For example, a signed Alipay channel reads
        // "支付宝:1", and a default row for it reads "默认:支付宝".
        if (it.itemType == 2) "默认:${it.channelName}" else "${it.channelName}:${it.agentFlg}"
    }

    /** Taps the row (its text views take no taps of their own). */
    private fun Screen.press(row: Int): Screen {
        ((activity as DeductionChannelsActivity).binding as RecyclerBinding).recyclerView.getChildAt(row).performClick()
        // Idling runs the work the click posted, such as showing a dialog, so a chained tap can
        // find it.
        ShadowLooper.idleMainLooper()
        return this
    }

    /** The screen as ARouter's /code/DeductionChannelsActivity opens it, once the channels have answered. */
    private fun open(): Screen {
        // Requests are counted before the activity is built, so the wait needs a request from this
        // new screen. For example, if 3 were recorded earlier, it waits for a 4th and for
        // non-empty data.
        val before = sent("account/channel/info").size
        val screen = Screen(Robolectric.buildActivity(DeductionChannelsActivity::class.java).setup().get())
        waitFor("the channels") { sent("account/channel/info").size > before && screen.channels.data.isNotEmpty() }
        return screen
    }

    /** Taps the row of the top dialog that shows this text, as a finger on its text would. */
    private fun Screen.pick(text: String) {
        // The last root is the topmost window, such as a dialog shown over the list.
        var view: View? = roots().last().findViewWithText(text)
        // The walk goes up to the first clickable ancestor, since the text view itself takes no
        // taps. If no ancestor is clickable, view ends as null and the !! fails the test.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun View.findViewWithText(text: String): View? {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // FIND_VIEWS_WITH_TEXT also matches views whose text only contains the search text,
        // ignoring case. This filter keeps the first view whose text is exactly equal.
        return found.firstOrNull { (it as? TextView)?.text?.toString() == text }
    }

    private fun Screen.loadingShown() = (activity as FragmentActivity).supportFragmentManager.fragments
        .any { it is LoadingDialog && it.dialog?.isShowing == true }

    /**
     * orEmpty makes a path the server never received count as zero requests.
     */
    private fun sent(path: String) = backend.server.rideCode.requests[path].orEmpty()

    /**
     * The ride-code tab's "去设置" opens the channels; opening Alipay's password-free payment
     * hands the signed parameters to the Alipay stand-in (not installed) and the channel stays unsigned.
     */
    @Test
    fun rideCodeTabOpensTheChannelsAndOpeningLeavesThemUnsigned() {
        signIn("ch-1")
        // The main screen starts with version 111, and idling lets LoginManager2's posted login
        // take effect first.
        AppConfig.setVersionCode(111)
        ShadowLooper.idleMainLooper()
        val tab = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // Child 2 of the tab bar is the ride-code tab.
        tab.get().binding!!.tabBar.getChildAt(2).performClick()
        val screen = Screen(tab.get())
        waitFor("去设置") { screen.texts().contains("去设置") }
        // a logged-in start brings the singleTask main screen to the front again: the same screen
        org.robolectric.Shadows.shadowOf(tab.get()).clearNextStartedActivities()
        // After this tap, the Screen points at the page it opened, which the next assertion
        // checks.
        screen.tap("去设置")
        assertTrue(screen.activity.toString(), screen.activity is DeductionChannelsActivity)
        waitFor("the channels") { screen.channels.data.isNotEmpty() }
        // No channel is signed, so every agentFlg is 0 and there is no default-channel row.
        assertEquals(listOf("支付宝:0", "微信支付:0", "数字人民币:0"), screen.rows())
        assertTrue(screen.texts().containsAll(listOf("扣款渠道", "支付宝", "微信支付", "数字人民币")))

        // Row 0 is Alipay.
        screen.press(0).tap("开通免密支付")
        // Alipay is not installed in the test environment, so the flow ends at this toast.
        waitFor("Alipay's answer") { ShadowToast.showedToast("未安装支付宝App，请先安装支付宝App") }
        // The short sleep and idle let any work still running after the toast finish before the
        // requests are checked.
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        // The open request carries Alipay's channel id "1".
        assertEquals("1", sent("account/withhold/open").last().get("channelId").asString)
        assertFalse(ShadowToast.showedToast("开通免密支付成功"))

        // digital RMB opens its own sign-up screen, and the list is left without a loading dialog
        val channels = Screen(screen.activity)
        // Row 2 is digital RMB.
        screen.press(2).tap("开通免密支付")
        assertTrue(screen.activity.toString(), screen.activity is DigitalRMBActivity)
        assertFalse(channels.loadingShown())

        // a later visit: still unsigned
        val again = open()
        assertEquals(listOf("支付宝:0", "微信支付:0", "数字人民币:0"), again.rows())
        // The main activity is torn down explicitly because it was built with a controller.
        tab.pause().stop().destroy()
    }

    /** Set default: the picker lists the signed channels; the chosen one goes first (setChannelOrder). */
    @Test
    fun setsTheDefaultChannel() {
        signIn("ch-2")
        // All three channels are signed on the server before the screen opens.
        for (c in listOf("1", "2", "6")) backend.server.rideCode.signChannel("ch-2", c)
        val screen = open()
        assertEquals(listOf("支付宝:1", "微信支付:1", "数字人民币:1", "默认:支付宝"), screen.rows())
        // Row 3 is the default-channel row, and tapping it opens the picker.
        screen.press(3)
        assertTrue(screen.texts().containsAll(listOf("选择默认扣款渠道", "支付宝", "微信支付", "数字人民币")))
        val before = sent("account/channel/info").size
        screen.pick("微信支付")
        // The wait needs both a new channel-info request and the reordered first row. Either one
        // alone could pass before the reload is applied.
        waitFor("reload") { sent("account/channel/info").size > before && screen.rows()[0] == "微信支付:1" }
        // The chosen channel goes first and the others keep their previous order. For example,
        // choosing 2 from the order 1, 2, 6 sends "2:1:6".
        assertEquals("2:1:6", sent("account/channel/order").last().get("channelIds").asString)
        assertEquals(listOf("微信支付:1", "支付宝:1", "数字人民币:1", "默认:微信支付"), screen.rows())
        assertFalse(screen.loadingShown())
    }

    /** Close: digital RMB (6) through the gateway's agentsign/agreeunsign, the others through closeWithhold. */
    @Test
    fun closesPasswordFreePayment() {
        signIn("ch-3")
        for (c in listOf("6", "2")) backend.server.rideCode.signChannel("ch-3", c)
        val screen = open()
        // Channel 6 was signed first, then 2, and that is the order the rows show. The default is
        // the first row.
        assertEquals(listOf("数字人民币:1", "微信支付:1", "支付宝:0", "默认:数字人民币"), screen.rows())
        screen.press(0).tap("关闭免密支付")
        waitFor("closed") { screen.rows().contains("数字人民币:0") }
        assertTrue(ShadowToast.showedToast("关闭免密支付成功"))
        // Closing digital RMB does not use the withhold-close path, so that path has recorded no
        // request.
        assertTrue(sent("account/withhold/close").isEmpty())
        assertFalse(screen.loadingShown())

        // Row 0 is now 微信支付, because the closed digital RMB channel has moved below the channels
        // that are still signed.
        screen.press(0).tap("关闭免密支付")
        waitFor("closed") { screen.rows().contains("微信支付:0") }
        assertEquals("2", sent("account/withhold/close").last().get("channelId").asString)
        // With nothing left signed, the rows return to their base order and the default row is
        // gone.
        assertEquals(listOf("支付宝:0", "微信支付:0", "数字人民币:0"), screen.rows())
        assertFalse(screen.loadingShown())
    }

    /** An account with no channels shows an empty list, without the default-channel row. */
    @Test
    fun noChannelsShowsAnEmptyList() {
        signIn("ch-4")
        // The server now answers this user with no channels.
        backend.server.rideCode.offerNoChannels("ch-4")
        val before = sent("account/channel/info").size
        val screen = Screen(Robolectric.buildActivity(DeductionChannelsActivity::class.java).setup().get())
        // With no data to wait for, the test waits only for the request. The sleep and idle that
        // follow let its answer be applied.
        waitFor("the answer") { sent("account/channel/info").size > before }
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        // Zero items means the default-channel row is not added to an empty list.
        assertEquals(0, ((screen.activity as DeductionChannelsActivity).binding as RecyclerBinding).recyclerView.adapter!!.itemCount)
        // Only the title is left on the screen.
        assertEquals(listOf("扣款渠道"), screen.texts())
    }
}
