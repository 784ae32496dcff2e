/*
 * Collects a name, ID number and phone number to request an SMS code, then verifies that code to
 * register for digital RMB. onViewsReady sets up the clickable agreement text and observes two
 * view-model results. A true SMS-query result starts a 60-second countdown, and sendEnabled blocks
 * new code requests while it runs. A true verification result opens the result route and finishes
 * this screen once navigation arrives. onClick reads the trimmed inputs and, by view id, requests
 * a code, submits the code or toggles the agreement checkbox.
 */
package com.fenvolin.xixianbus.code.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.BR
import app.databinding.RegisterBinding
import ui.click.ClickableLinkSpan
import app.media.ToastUtils
import app.common.util.ValidatorUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.code.viewmodel.DigitalRMBViewModel
import com.fenvolin.xixianbus.common.CommonWebViewActivity
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

@Route(path = "/code/DigitalRMBActivity")
class DigitalRMBActivity : BaseBindingActivity<RegisterBinding, DigitalRMBViewModel>() {
    /**
     * Holds the countdown subscription. It stays null until initViewData runs; while it is null,
     * the safe call in startCountdown adds nothing.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Gates the get-code click: false while a countdown is running, and set back to true when the
     * countdown completes.
     */
    private var sendEnabled = true

    override fun getLayoutId(): Int = getLinearLayoutMode()

    override fun getDefaultTitleBarStyle(): Int = 2

    override fun getVariableId(): Int = BR.viewModel

    override fun getLayoutRes2(): Int = R.layout.activity_digital_rmb_register

    override fun getDefaultTitle2(): String = getString(R.string.digital_rmb)

    override fun onViewsReady() {
        binding!!.protocolText.apply {
            text = buildProtocolText()
            movementMethod = LinkMovementMethod.getInstance()
            // LinkMovementMethod lets the clickable span receive taps, and the transparent
            // highlight removes the coloured background a tapped link would otherwise get.
            highlightColor = Color.TRANSPARENT
        }
        // Compares with true, so a null or false value does not start the countdown.
        viewModel?.smsQueryLiveData?.observe(this, {
            if (it == true) {
                startCountdown(60)
            }
        })
        // finish() is called only in onArrival, so this screen closes after the result activity
        // has been reached; a lost or interrupted navigation leaves it open.
        viewModel?.verifyLiveData?.observe(this, {
            if (it) {
                ARouter.getInstance()
                    .build("/code/DigitalRMBResultActivity")
                    .navigation(this@DigitalRMBActivity, object : NavigationCallback {
                        override fun onFound(postcard: Postcard?) {
                        }

                        override fun onLost(postcard: Postcard?) {
                        }

                        override fun onArrival(postcard: Postcard?) {
                            finish()
                        }

                        override fun onInterrupt(postcard: Postcard?) {
                        }
                    })

            }
        })
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        disposables = CompositeDisposable()
    }

    private fun startCountdown(time: Int) {
        val textView = binding!!.verifyCodeText
        sendEnabled = false
        // Emits 0 through time-1, the first value at once and then one per second; with time 60
        // the label counts from 60s down to 1s before completion restores it.
        val disposable = Observable.intervalRange(
            0,
            time.toLong(), 0, 1, TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountdownConsumer(textView, time))
            .doOnComplete {
                sendEnabled = true
                textView.apply {
                    setText(R.string.get_verify_code)
                    setTextColor(Color.parseColor("#1CBD18"))
                    alpha = 1.0f
                }
            }
            .subscribe()
        disposables?.add(disposable)
    }

    /**
     * Checks run in order (agreement ticked, name, ID, phone, code), and the first failure shows a
     * toast and returns. The ID and name are only validated; only the phone and code reach
     * verifySmsCode.
     */
    private fun submitVerify(
        idNumber: String,
        customerName: String,
        phone: String,
        verifyCode: String
    ) {
        if (!binding!!.checkIcon.isSelected()) {
            ToastUtils.show("请阅读并勾选协议")
            return
        }
        if (TextUtils.isEmpty(customerName)) {
            ToastUtils.show("姓名为空")
            return
        }
        // Any non-empty string returned by validateIdCard counts as invalid.
        if (ValidatorUtils.validateIdCard(idNumber) != "") {
            ToastUtils.show("请输入正确的身份证号")
            return
        }
        if (!ValidatorUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (verifyCode.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        viewModel?.verifySmsCode(phone, verifyCode)

    }


    /**
     * Checks the phone first, then the name and the ID. Unlike submitVerify, it does not require
     * the agreement box, and it passes all three values to queryQuickPaySms.
     */
    private fun requestVerifyCode(idNumber: String, customerName: String, phone: String) {
        if (!ValidatorUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(customerName)) {
            ToastUtils.show("姓名为空")
            return
        }
        if (ValidatorUtils.validateIdCard(idNumber) != "") {
            ToastUtils.show("请输入正确的身份证号")
            return
        }
        viewModel?.queryQuickPaySms(idNumber, customerName, phone)

    }

    /**
     * Finds the protocol name inside the tips sentence and gives that range both a click span and
     * a colour span.
     */
    private fun buildProtocolText(): SpannableString {
        val protocolText = resources.getString(R.string.digital_rmb_protocol_tips)
        val protocol = getString(R.string.digital_rmb_protocol)
        // 协议名可点击
        val end = protocolText.indexOf(protocol)
        val len = end + protocol.length
        val builder = SpannableString(protocolText)
        // Tapping the span opens the agreement page in CommonWebViewActivity, titled with the
        // protocol name.
        builder.setSpan(object : ClickableLinkSpan() {
            override fun onClick(widget: View) {
                CommonWebViewActivity.start(
                    this@DigitalRMBActivity,
                    getString(R.string.digital_rmb_protocol),
                    "https://h.busapp.example/BB54394D473592E3/agreement.html"
                )
            }
        }, end, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.protocol_color)),
            end,
            len,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }


    /**
     * Reads and trims all three fields on every click, including the checkbox toggle, before
     * dispatching by view id.
     */
    fun onClick(view: View) {
        val viewBinding: RegisterBinding = binding!!
        val idCardInput: EditText = viewBinding.idCardInput
        val nameInput: EditText = viewBinding.nameInput
        val phoneInput: EditText = viewBinding.phoneInput
        val idCard = idCardInput.text.trim().toString()
        val name = nameInput.text.trim().toString()
        val phone = phoneInput.text.trim().toString()
        when (view.id) {
            R.id.tv_get_verify_code -> {
                // Clicks are ignored while a countdown is running.
                if (sendEnabled) {
                    requestVerifyCode(idCard, name, phone)
                }
            }
            R.id.btn_confirm -> {
                val verifyCode = viewBinding.verifyCodeInput.text.trim().toString()
                submitVerify(idCard, name, phone, verifyCode)
            }
            R.id.iv_check -> {
                // The selected state set here is what submitVerify reads as agreement acceptance.
                if (viewBinding.checkIcon.isSelected()) {
                    viewBinding.checkIcon.setSelected(false)
                } else {
                    viewBinding.checkIcon.setSelected(true)
                }
            }
        }
    }

    /**
     * Shows the remaining seconds as timeSeconds minus the tick value: 60 minus 0 gives 60s, and
     * 60 minus 59 gives 1s. The text turns grey on every tick.
     */
    private class CountdownConsumer(
        private val textView: TextView,
        private val timeSeconds: Int
    ) :
        Consumer<Long> {
        override fun accept(aLong: Long) {
            textView.setText(String.format("重新获取(%ds)", timeSeconds - aLong))
            textView.setTextColor(Color.parseColor("#D2D2D2"))
        }

    }

}
