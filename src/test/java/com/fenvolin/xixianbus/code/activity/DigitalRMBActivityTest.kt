/*
 * Tests the digital RMB sign-up form. They cover requesting an SMS code, signing through the
 * gateway and moving to the result screen, checking the form field by field with toast messages,
 * and the clickable span of the agreement text. Helpers build the activity, view its binding as
 * RegisterBinding, and fill the name, ID card and phone fields. After each test,
 * UserTest.stopCountdowns runs so that a countdown started by one test does not keep running into
 * the next.
 */
package com.fenvolin.xixianbus.code.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import app.databinding.RegisterBinding
import app.start.BackendRule
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.code.activity.PaymentScreens.signIn
import com.fenvolin.xixianbus.code.activity.PaymentScreens.waitFor
import com.fenvolin.xixianbus.user.UserTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DigitalRMBActivityTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @After
    fun stopCountdowns() = UserTest.stopCountdowns()

    private fun open(): DigitalRMBActivity =
        Robolectric.buildActivity(DigitalRMBActivity::class.java).setup().get()

    /**
     * The cast fails at once if the activity's binding is of a different layout.
     */
    private val DigitalRMBActivity.form get() = binding as RegisterBinding

    private fun DigitalRMBActivity.fill(name: String, id: String, phone: String) {
        form.nameInput.setText(name)
        form.idCardInput.setText(id)
        form.phoneInput.setText(phone)
    }

    /** SMS code (countdown, loading hidden), then sign through the gateway, then the result screen. */
    @Test
    fun signsTheDigitalRmbChannel() {
        signIn("rmb-1")
        val screen = open()
        screen.fill("王五", "610102199001011231", "13700137000")
        // The test calls the activity's click handler directly with the view, instead of
        // performing a tap.
        screen.onClick(screen.form.verifyCodeText)
        // The wait is for any answer at all. The next line then requires that answer to be
        // success.
        waitFor("quickPaySms") { screen.viewModel?.smsQueryLiveData?.value != null }
        assertEquals(true, screen.viewModel?.smsQueryLiveData?.value)
        // The button's text turns into the countdown once the code has been sent.
        waitFor("the countdown") { screen.form.verifyCodeText.text.toString() == "重新获取(60s)" }
        assertEquals(false, screen.viewModel?.loadingDialog?.value)

        screen.form.verifyCodeInput.setText("123456")
        // The agreement is ticked before confirming. Without it, confirm stops at the first check,
        // "请阅读并勾选协议".
        screen.onClick(screen.form.checkIcon)
        screen.onClick(screen.findViewById(R.id.btn_confirm))
        waitFor("quickPaySign") { screen.viewModel?.verifyLiveData?.value != null }
        assertEquals(true, screen.viewModel?.verifyLiveData?.value)
        // The result screen is the next activity this screen started.
        assertEquals(DigitalRMBResultActivity::class.java.name,
            shadowOf(screen).nextStartedActivity?.component?.className)
    }

    /** Confirm checks the agreement, name, ID card, phone and code in turn; a wrong code is refused. */
    @Test
    fun confirmChecksTheFormInOrder() {
        signIn("rmb-2")
        val screen = open()
        val confirm = screen.findViewById<android.view.View>(R.id.btn_confirm)
        // With nothing filled and the agreement unticked, the first message is the agreement one.
        screen.onClick(confirm)
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast())
        screen.onClick(screen.form.checkIcon)
        screen.onClick(confirm)
        assertEquals("姓名为空", ShadowToast.getTextOfLatestToast())
        // This ID has the same length as the accepted one but a different last digit, and it is
        // refused. So the check covers the ID's content, not only its length.
        screen.fill("王五", "610102199001011234", "")
        screen.onClick(confirm)
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast())
        // A seven-digit phone number is refused.
        screen.fill("王五", "610102199001011231", "1370013")
        screen.onClick(confirm)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        screen.fill("王五", "610102199001011231", "13700137000")
        screen.onClick(confirm)
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())

        // A code is typed without first requesting one. The gateway answers false, the matching
        // toast is shown, and the screen stays open.
        screen.form.verifyCodeInput.setText("000000")
        screen.onClick(confirm)
        waitFor("quickPaySign") { screen.viewModel?.verifyLiveData?.value != null }
        assertEquals(false, screen.viewModel?.verifyLiveData?.value)
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    /** The agreement's link covers the agreement's name exactly. */
    @Test
    fun protocolLinkCoversTheAgreementName() {
        val screen = open()
        val text = screen.form.protocolText.text as Spanned
        // single() fails the test if the text has no clickable span or has more than one.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(screen.getString(R.string.digital_rmb_protocol),
            text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
    }
}
