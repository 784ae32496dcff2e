/*
 * A login screen that signs in either by phone plus SMS code or by WeChat or Alipay authorization,
 * and an agreement checkbox must be ticked before any of these starts. onClick checks the input
 * and calls UserViewModel. Results come back through LiveData observers registered in
 * onViewsReady, which either close the screen or route to phone binding. Requesting an SMS code
 * starts a countdown that blocks resending until it completes. ARouter injects the push-review
 * extras in initViewData, and a non-null loginInfo forwards them before the screen closes.
 */
package com.fenvolin.xixianbus.user.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.model.LoginInfo
import com.fenvolin.xixianbus.common.model.ThirdUserListEntity
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.model.response.ThirdAuthInfo
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel
import app.BR
import app.databinding2.ActivityLoginBinding
import app.livedata.LiveDataBus
import app.extensions.Base64Kt
import app.location.LoginManager2
import app.media.LogUtils2
import app.extensions.isPhone
import app.media.ToastUtils
import app.config.CommonConstant
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

@Route(path = "/user/LoginActivity")
class LoginActivity : BaseBindingActivity<ActivityLoginBinding, UserViewModel>() {
    /**
     * Set to false while a countdown runs, so onClick ignores get-code taps until the countdown's
     * completion sets it back to true.
     */
    private var codeSendEnabled = true
    /**
     * Created in initViewData, so startCountdown must not run before it; it holds the countdown
     * subscriptions.
     */
    private var disposables: CompositeDisposable? = null

    // 记录推送审核服务消息所需字段
    @Autowired(name = "push_review_messagetype")
    @JvmField
    var pushReviewMessageType: String? = null

    @Autowired(name = "push_review_messageid")
    @JvmField
    var pushReviewMessageId: String? = null

    @Autowired(name = "push_review_lineno")
    @JvmField
    var pushReviewLineNo: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Registers every result observer against this lifecycle, so emissions are delivered only
     * while the screen is active.
     */
    override fun onViewsReady() {
        super.onViewsReady()
        binding!!.tvLoginProtocol.text = buildProtocolText()
        // ClickableSpans receive taps only with LinkMovementMethod, and the transparent highlight
        // hides the selection color that shows on a tap.
        binding!!.tvLoginProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding!!.tvLoginProtocol.highlightColor = Color.TRANSPARENT
        // The graphical code arrives as a Base64 string and is decoded into a bitmap for the image
        // view.
        viewModel?.graphicalCode?.observe(this, Observer<String> { s: String ->
            val bitmap = Base64Kt.base64ToBitmap(s)
            binding!!.ivPicVerifyCode.setImageBitmap(bitmap)
        })
        // Any emission dismisses the loading dialog, including null, which leaves the screen open;
        // for a non-null value, push-review forwarding runs before finish so that the route is
        // launched from this activity.
        viewModel?.loginInfo?.observe(this, Observer<LoginInfo> { it: LoginInfo? ->
            dismissLoadingDialog()
            if (it != null) {
                this.handlePushReviewOnLogin()
                finish()
            }
        })
        // Only true starts the 60-second countdown; false or null leaves the get-code button
        // usable.
        viewModel?.verificationCodeSent?.observe(this, Observer<Boolean> { t: Boolean? ->
            if (t == true) {
                startCountdown(60)
            }
        })
        // Status 0 routes to the bind-phone screen, 1 logs in directly and closes, and 2 shows a
        // lock toast; any other status does nothing.
        viewModel?.thirdAuthInfo?.observe(this
        ) { thirdAuthInfo: ThirdAuthInfo? ->
            if (thirdAuthInfo == null) {
                dismissLoadingDialog()
                return@observe
            }
            val loginInfo = thirdAuthInfo.loginInfo
            val status = loginInfo?.status
            LogUtils2.log("aliAuth thirdAuth mThirdAuthLiveData observe status = $status")
            if (status == 0) {
                // For status 0, thirdUserList must be non-null, since the cast fails on null.
                val thirdUserList = loginInfo?.thirdUserList as List<ThirdUserListEntity>
                // The first entry on the Alipay channel supplies the id; if there is none, userId
                // stays empty.
                var userId = ""
                for (thirdUserListEntity in thirdUserList) {
                    if (thirdUserListEntity.channelId == CommonConstant.CHANEL_TYPE_ALIPAY) {
                        userId = thirdUserListEntity.userId.toString()
                        break
                    }
                }
                // channelType must be present, because the non-null assertion throws without it.
                val channel = thirdAuthInfo.channelType!!
                // Alipay takes the id found in the list, and every other channel uses the id
                // carried on thirdAuthInfo itself.
                val realUserId = if (channel == CommonConstant.CHANEL_TYPE_ALIPAY) userId else thirdAuthInfo.userId
                val builder = ARouter.getInstance().build("/user/ThirdAuthBindPhoneActivity")
                    .withString("userId", realUserId.toString())
                    .withInt("channel", thirdAuthInfo.channelType!!)
                builder.navigation()
            } else if (status == 2) {
                ToastUtils.showToast("账号被锁定")
            } else if (status == 1) {
                // This branch closes without handlePushReviewOnLogin, unlike the loginInfo
                // observer.
                LoginManager2.INSTANCE.login(loginInfo)
                finish()
            }
        }
        // A successful phone binding is posted on this bus channel, and finishing here keeps the
        // login screen from staying behind it.
        LiveDataBus.instance.getChannel("BIND_PHONE_SUCCESS", LoginInfo::class.java)
            .observe(this
            ) { t: LoginInfo? ->
                LogUtils2.log("LiveDataBus BIND_PHONE_SUCCESS")
                finish()
            }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // Injection must come before anything reads the push-review fields.
        ARouter.getInstance().inject(this)
        disposables = CompositeDisposable()
        immersionBar
            .statusBarDarkFont(true)
            .init()
        titleBar!!.setMode(3).showBack(true)
        // The checkbox starts unchecked, so every action except toggling it and refreshing the
        // picture code is refused until it is ticked.
        binding!!.ivCheck.isSelected = false
    }

    /**
     * Dispatches by view id. The get-code path checks, in order, the agreement, the countdown
     * guard, the phone format and a non-empty picture code, then sends the trimmed values.
     */
    fun onClick(view: View) {
        if (view.id == R.id.tv_get_verify_code) {
            if (binding!!.ivCheck.isSelected) {
                if (!codeSendEnabled) {
                    return
                }
                val phone = binding!!.etPhone.editableText
                if (!phone.toString().isPhone()) {
                    ToastUtils.showToast("手机号输入有误，请检查后重新输入")
                    return
                }
                val picVerifyCode = binding!!.etPicVerifyCode.editableText
                if (picVerifyCode.isEmpty()) {
                    ToastUtils.showToast("图形验证码输入有误，请检查后重新输入")
                    return
                }
                viewModel?.sendVerificationCode(
                    binding!!.etPhone.editableText.toString().trim(),
                    binding!!.etPicVerifyCode.editableText.toString().trim()
                )
            } else {
                ToastUtils.showToast("请阅读并同意用户协议和隐私协议")
            }
        } else if (view.id == R.id.bt_login) {
            if (binding!!.ivCheck.isSelected) {
                // Format and emptiness checks happen inside loginWithPhone.
                val phone = binding!!.etPhone.editableText.toString().trim()
                val verifyCode = binding!!.etVerifyCode.editableText.toString().trim()
                loginWithPhone(phone, verifyCode)
            } else {
                ToastUtils.showToast("请阅读并同意用户协议和隐私协议")
            }
        } else if (view.id == R.id.wechat_login) {
            if (binding!!.ivCheck.isSelected) {
                loginWithWechat()
            } else {
                ToastUtils.showToast("请阅读并同意用户协议和隐私协议")
            }
        } else if (view.id == R.id.alipay_login) {
            if (binding!!.ivCheck.isSelected) {
                loginWithAlipay()
            } else {
                ToastUtils.showToast("请阅读并同意用户协议和隐私协议")
            }
        } else if (view.id == R.id.iv_check) {
            // The selected state of this view is the only record of agreement.
            binding!!.ivCheck.isSelected = !binding!!.ivCheck.isSelected
        } else if (view.id == R.id.iv_pic_verify_code) {
            // Tapping the picture asks for a new graphical code, which arrives through the
            // graphicalCode observer.
            viewModel?.getGraphicalCode()
        }
    }

    private fun loginWithWechat() {
        // The install check comes before authorization, and the Alipay flow also needs this
        // activity.
        if (viewModel?.isWechatInstalled(this) == true) {
            viewModel?.startWechatAuth()
        } else {
            ToastUtils.showToast("未安装微信App，请先安装微信App")
        }
    }

    private fun loginWithAlipay() {
        if (viewModel?.isAlipayInstalled(this) == true) {
            viewModel?.startAlipayAuth(this)
        } else {
            ToastUtils.showToast("未安装支付宝App，请先安装支付宝App")
        }
    }

    private fun loginWithPhone(phone: String, verifyCode: String) {
        if (!phone.toString().isPhone()) {
            ToastUtils.showToast("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast("请输入验证码")
            return
        }
        // The loginInfo observer dismisses this dialog when a result arrives.
        showLoadingDialog("正在登陆")
        viewModel!!.login(phone, verifyCode)
    }

    private fun startCountdown(seconds: Int) {
        val view = binding!!.tvGetVerifyCode
        codeSendEnabled = false
        // Emits 0 to seconds-1, the first at once and then one each second; with 60 the label goes
        // from 60s down to 1s, and completion follows the last tick about 59 seconds in.
        val disposable = Flowable.intervalRange(
            0, seconds.toLong(),
            0, 1, TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountdownConsumer(view, seconds))
            .doOnComplete(Action {
                this@LoginActivity.codeSendEnabled = true
                view.setText(R.string.get_verification_code)
                view.alpha = 1f
            })
            .subscribe()
        // Kept in the composite so that the subscription is held by this activity.
        disposables?.add(disposable)
    }

    /**
     * Both keywords must occur in the tips text, because indexOf returns -1 otherwise and a start
     * of -2 is rejected by setSpan.
     */
    private fun buildProtocolText(): SpannableString {
        val text = resources.getString(R.string.login_protocol_tips)
        val protocolKey = getString(R.string.use_protocol)
        val privacyKey = getString(R.string.privacy_protocol)
        // 高亮区间从关键字前一位开始，固定 6 个字符
        val protocolKeyStart = text.indexOf(protocolKey) - 1
        val privacyKeyStart = text.indexOf(privacyKey) - 1
        // For example, a keyword found at index 10 gives a span over 9 to 15, exclusive of 15.
        val protocolKeyEnd = protocolKeyStart + 6
        val privacyKeyEnd = privacyKeyStart + 6
        val ss = SpannableString(text)
        ss.setSpan(
            UserAgreementSpan(),
            protocolKeyStart,
            protocolKeyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The color span shares the range of the clickable span, so the tappable text and the
        // colored text match.
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.text_normal_gray)),
            protocolKeyStart,
            protocolKeyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            PrivacyPolicySpan(),
            privacyKeyStart,
            privacyKeyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.text_normal_gray)),
            privacyKeyStart,
            privacyKeyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    override fun getLayoutMode(): Int {
        return FRAMELAYOUT_MODE
    }

    /**
     * Refreshes the picture code each time the screen comes to the front, including the first time
     * it is shown.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.getGraphicalCode()
    }

    /**
     * 登录成功后若带有推送审核消息，则打开推送审核提交页面
     */
    private fun handlePushReviewOnLogin() {
        // Forwards only for message type "9" with a non-empty id; the line number is passed as it
        // is, even if null.
        if ("9" == pushReviewMessageType
            && pushReviewMessageId != null
            && !TextUtils.isEmpty(pushReviewMessageId)
        ) {
            ARouter.getInstance()
                .build("/user/PushReviewSubmitActivity")
                .withString("push_review_messageid", pushReviewMessageId)
                .withString("push_review_lineno", pushReviewLineNo)
                .navigation()
        }
    }
}
