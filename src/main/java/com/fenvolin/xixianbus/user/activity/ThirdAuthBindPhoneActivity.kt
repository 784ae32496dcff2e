/*
 * Binds a phone number to an account reached through a third-party sign-in, taking userId and
 * channel from the launching intent. The view model supplies an image captcha (fetched on every
 * resume and on tapping the image), a flag that a text code was sent, and two kinds of bind
 * result, and onViewsReady observes all four. Asking for a text code needs a valid phone and a
 * non-empty image code. A confirmed send starts a 60-second countdown that blocks new requests. On
 * a successful bind the login info goes to LoginManager2 and the screen closes.
 */
package com.fenvolin.xixianbus.user.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.location.LoginManager2
import app.extensions.Base64Kt.base64ToBitmap
import app.media.LogUtils2
import app.extensions.isPhone
import app.media.ToastUtils
import app.BR
import app.databinding2.RegisterBaseBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.widget.TitleBar
import com.fenvolin.xixianbus.common.model.LoginInfo
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

@Route(path = "/user/ThirdAuthBindPhoneActivity")
class ThirdAuthBindPhoneActivity : BaseBindingActivity<RegisterBaseBinding, UserViewModel>() {
    /**
     * Created in initViewData and disposed in onDestroy; startCountdown dereferences it with !!,
     * so a countdown must only start between those two calls.
     */
    private var disposables: CompositeDisposable? = null
    var userId: String? = null
    var channel: Int? = 0
    /**
     * False while a countdown runs; onClick ignores get-code taps until doOnComplete sets it back
     * to true.
     */
    private var canRequestCode = true
    override fun getDefaultTitleBarStyle(): Int = TitleBar.MODE_TRANSPANRENT

    override fun getLayoutId(): Int = BR.viewModel
    override fun getLayoutRes2(): Int = R.layout.activity_third_auth_bind_phone

    override fun onViewsReady() {
        val mGraphicalCodeLiveData = viewModel?.graphicalCode
        // The captcha arrives as Base64 text and is decoded into a bitmap for the image view.
        mGraphicalCodeLiveData?.observe(this, Observer {
            val verifyBitmap = base64ToBitmap(it)
            binding!!.picVerifyIcon.setImageBitmap(verifyBitmap)
        })
        val mVerificationCodeSentLiveData = viewModel?.verificationCodeSent
        mVerificationCodeSentLiveData?.observe(this, Observer { isSend: Boolean? ->
            if (isSend == true) {
                // Only a true flag starts the timer; false or null leaves the get-code control
                // usable.
                startCountdown(60)
            }
        })
        val mBindPhoneLiveData = viewModel?.bindPhoneInfo
        mBindPhoneLiveData?.observe(this, Observer { bindPhoneInfo ->
            dismissLoadingDialog()
            LogUtils2.log("bindPhone mBindPhoneLiveData bindPhoneInfo?.success = " + bindPhoneInfo?.success)
            // A success other than true falls through to the error-code check below.
            if (bindPhoneInfo?.success == true) {
                LoginManager2.INSTANCE.bindPhone(bindPhoneInfo.loginInfo)
                finish()
                return@Observer
            }
            // Only this one error code gets a toast; any other failure just closes the loading
            // dialog above.
            if (TextUtils.equals(bindPhoneInfo.errorCode,"C012997")) {
                ToastUtils.show("\u8be5\u624b\u673a\u53f7\u5df2\u7ed1\u5b9a\u5176\u4ed6\u652f\u4ed8\u5b9d\u8d26\u53f7")
            }
        })
        val mLoginInfoLiveData = viewModel?.loginInfo
        // A null login info counts as failure and shows a toast; otherwise the login is stored and
        // the screen closes.
        mLoginInfoLiveData?.observe(this, Observer { loginInfo: LoginInfo? ->
            if (loginInfo != null) {
                LoginManager2.INSTANCE.bindPhone(loginInfo)
                finish()
            } else {
                ToastUtils.show("\u624b\u673a\u53f7\u7ed1\u5b9a\u5931\u8d25")
            }
        })
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        disposables = CompositeDisposable()
        userId = intent.getStringExtra("userId")
        // Defaults to 0 when the extra is missing, so the let in submitBind always runs after
        // this.
        channel = intent.getIntExtra("channel", 0)
        LogUtils2.log("initViews mUserId = " + userId + " || mChannel = " + channel)
    }

    fun submitBind(phone: String, code: String?) {
        if (!phone.isPhone()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7")
            return
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801")
            return
        }

        showLoadingDialog()
        // code is non-null here because the empty check above returned early; a null userId
        // reaches the view model as the text "null" through toString.
        channel?.let { viewModel?.bindPhone(phone, code!!, userId.toString(), it) }
    }

    fun startCountdown(timeSeconds: Int) {
        val button = binding?.getVerifyCodeText
        canRequestCode = false
        // Emits 0 through timeSeconds-1, the first at once and then one per second; with 60 the
        // label counts 60, 59 … 1, then completion re-enables requests and restores the label and
        // opacity.
        val disposable = Observable.intervalRange(0, timeSeconds.toLong(), 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountdownConsumer(button, timeSeconds))
            .doOnComplete {
                canRequestCode = true
                button?.setText(R.string.get_verification_code)
                button?.alpha = 1f
            }
            .subscribe()
        disposables!!.add(disposable)
    }

    override fun getLayoutMode(): Int = 3

    fun onClick(view: View) {
        val id = view.id
        // All three inputs are read and trimmed on every click, whichever view was tapped.
        val phone = binding?.phoneEdit?.text.toString().trim()
        val verification = binding?.verifyCodeEdit?.text.toString().trim()
        val picVerifyCode = binding!!.picVerifyCodeEdit.editableText.trim().toString()
        if (id == R.id.tv_get_verify_code) {
            if (!canRequestCode) {
                return
            }
            if (!phone.isPhone()) {
                ToastUtils.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7")
                return
            }
            // Emptiness is tested on the untrimmed text, while the trimmed text is what gets sent.
            if (binding!!.picVerifyCodeEdit.editableText.isEmpty()) {
                ToastUtils.show("\u56fe\u5f62\u9a8c\u8bc1\u7801\u8f93\u5165\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u65b0\u8f93\u5165")
                return
            }
            viewModel?.sendVerificationCode(phone, picVerifyCode)

        } else if (id == R.id.bt_confirm) {
            submitBind(phone, verification)
        } else if (id == R.id.iv_pic_verify_code) {
            viewModel?.getGraphicalCode()
        }
    }

    override fun onDestroy() {
        // Stops any running countdown so its callbacks no longer touch the views after
        // destruction.
        disposables?.dispose()
        disposables = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Requests a fresh captcha image each time the screen returns to the foreground.
        viewModel?.getGraphicalCode()
    }

    private class CountdownConsumer(
        private val button: TextView?,
        private val timeSeconds: Int
    ) : Consumer<Long> {
        override fun accept(aLong: Long) {
            if (button != null) {
                // Shows the seconds left: with timeSeconds 60 and tick 5 the number shown is 55.
                button.text = String.format("%ds\u540e\u91cd\u65b0\u83b7\u53d6", timeSeconds - aLong)
            }
        }

    }
}
