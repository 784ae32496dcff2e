/*
 * Tests real-name registration. A valid submission finishes the screen, and a later visit shows
 * the stored details with the fields locked. Invalid input is refused one field at a time. open()
 * returns only after the screen's query has answered, so the form already reflects the server's
 * record, and each test signs in a different id so stored records stay apart.
 */
package com.fenvolin.xixianbus.code.activity

import android.widget.EditText
import app.databinding.RealAuthBinding
import app.start.BackendRule
import com.fenvolin.xixianbus.code.activity.PaymentScreens.signIn
import com.fenvolin.xixianbus.code.activity.PaymentScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RealAuthRegisterActivityTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    /** The screen as ARouter's /code/RealAuthRegisterActivity opens it, once its query has answered. */
    private fun open(): ActivityController<RealAuthRegisterActivity> {
        val controller = Robolectric.buildActivity(RealAuthRegisterActivity::class.java).setup()
        // Waits for realAuthInfo to hold any value, including one for a user with nothing stored.
        waitFor("realNameInfo") { controller.get().viewModel?.realAuthInfo?.value != null }
        return controller
    }

    private val RealAuthRegisterActivity.form get() = binding as RealAuthBinding

    private fun EditText.type(text: String) = setText(text)

    /** Register, and the next visit shows the stored (decoded) info, locked. */
    @Test
    fun registersAndShowsTheStoredInfo() {
        signIn("real-1")
        val first = open().get()
        // An unregistered user sees "提交" on the status text, which doubles as the submit button.
        assertEquals("提交", first.form.statusText.text.toString())
        first.form.nameInput.type("张三")
        first.form.phoneInput.type("13800138000")
        first.form.idCardInput.type("610102199001011231")
        first.form.statusText.performClick()
        // The screen finishes only after the add request succeeds.
        waitFor("finish after add") { first.isFinishing }

        val again = open().get()
        // Pending bindings are applied so the fields show the stored record before they are read.
        again.form.apply { executePendingBindings() }
        assertEquals("张三", again.form.nameInput.text.toString())
        assertEquals("13800138000", again.form.phoneInput.text.toString())
        assertEquals("610102199001011231", again.form.idCardInput.text.toString())
        assertEquals("已认证", again.form.statusText.text.toString())
        // A registered record locks the name field.
        assertFalse(again.form.nameInput.isEnabled)
    }

    /** Submit checks name, then phone, then ID card, each with its own message, and sends nothing. */
    @Test
    fun submitChecksEachFieldInOrder() {
        signIn("real-2")
        val screen = open().get()
        val form = screen.form
        // The phone and ID are invalid and the name is empty, so the name message comes first.
        form.phoneInput.type("123")
        form.idCardInput.type("x")
        form.statusText.performClick()
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast())

        form.nameInput.type("李四")
        form.statusText.performClick()
        assertEquals("请输入有效的电话号码", ShadowToast.getTextOfLatestToast())

        form.phoneInput.type("13900139000")
        form.statusText.performClick()
        assertEquals("请输入有效的身份证号", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // No check passed, so authPassed is false and the screen stays open.
        assertTrue(screen.viewModel?.authPassed?.value == false)
    }
}
