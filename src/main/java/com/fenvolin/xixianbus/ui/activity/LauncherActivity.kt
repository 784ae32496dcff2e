/*
 * Entry screen that gates startup on the user agreement. Outside debug mode, attachBaseContext
 * sets up and starts the Quinoxless framework, and its post-init callback installs the preset app
 * provider and registers the H5 plugin. In initViewData, a stored version code of at least 111
 * counts as prior consent: AppInit runs and navigateNext routes at once to the ad screen or the
 * main screen. Otherwise, privacy consent is cleared and a modal agreement dialog appears.
 * Confirming stores 111, records consent, reveals the guide pager and runs AppInit, and the
 * guide's button then calls navigateNext. Cancelling calls App.initBaseApp.
 */
package com.fenvolin.xixianbus.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.home.ui.GuidePagerAdapter
import ui.click.ClickableLinkSpan
import ui.click.DebouncedClickListener
import app.media.AppConfig
import app.media.LogUtils2
import app.binding2.ViewPagerBinding
import app.init.AppInit
import app.nebula.provider.PresetProviderImpl
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.mobile.framework.quinoxless.IInitCallback
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.CommonWebViewActivity
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.core.App
import com.fenvolin.xixianbus.core.H5Plugin
import com.fenvolin.xixianbus.viewmodel.HomeViewModel

@Route(path = "/app/LauncherActivity")
class LauncherActivity : BaseBindingActivity<ViewPagerBinding, HomeViewModel>() {

    /**
     * Holds the four guide images; its button callback leads to navigateNext after first-time
     * consent.
     */
    private var guideAdapter: GuidePagerAdapter? = null

    override fun getLayoutMode(): Int {
        return getDefaultLayoutMode()
    }

    override fun getLayoutId(): Int {
        return 2
    }

    override fun getLayoutRes2(): Int {
        return R.layout.activity_launcher
    }

    override fun initViewData(savedInstanceState: Bundle?) {

        //初始化引导图数据
        val resIds = ArrayList<Int>()
        resIds.add(R.drawable.guide1)
        resIds.add(R.drawable.guide2)
        resIds.add(R.drawable.guide3)
        resIds.add(R.drawable.guide4)
        guideAdapter = GuidePagerAdapter(resIds)
        binding?.viewPager?.adapter = guideAdapter
        guideAdapter!!.setOnBtnClickListner {
            navigateNext()
        }

        // The pager stays hidden on the consent-already-given path, which navigates away at once;
        // only the dialog's confirm makes it visible.
        binding?.viewPager?.visibility = View.GONE

        // 111 is the value written on confirm, so any stored code at or above it skips the dialog.
        if (AppConfig.getVersionCode() >= 111) {
            //已经同意协议
            AppInit.getInstance().init()
            navigateNext()
        } else {
            // Consent is marked as not given before the dialog, and it stays false until confirm
            // sets it true.
            QuinoxlessPrivacyUtil.setUserAgreedState(this, false)
            showAgreementDialog(this)
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // The Quinoxless framework is set up and started only in non-debug mode; in debug mode
        // the H5 plugin is not registered from here.
        if (!AppConfig.isDebugMode) {
            // Setup runs in attachBaseContext, before initViewData, and always receives the single
            // shared PostInitCallback.
            QuinoxlessFramework.setup(BaseApp.getInstance(), PostInitCallback.instance)
            QuinoxlessFramework.init()
        }
    }

    /**
     * The private constructor plus the companion instance ensure that setup is handed the same
     * callback object every time.
     */
    private class PostInitCallback private constructor() : IInitCallback {

        override fun onPostInit() {
            H5Utils.setProvider(H5AppCenterPresetProvider::class.java.name, PresetProviderImpl())
            //在onPostInit中进行H5插件的注册
            H5Plugin.registerPlugin()
        }

        companion object {

            val instance: PostInitCallback = PostInitCallback()
        }
    }

    /**
     * Builds the dialog text with the two bracketed titles as tappable blue spans. The span bounds
     * come from indexOf on the same text, so both titles must appear verbatim in it; otherwise
     * indexOf returns -1 and setSpan throws.
     */
    private fun buildPrivacyText(): SpannableString {
        val privacyText = "详细信息请阅读完整版《用户使用协议》、《用户隐私协议》"
        val userAgreementText = "《用户使用协议》"
        // With this text, the first title spans 10 to 18, end exclusive.
        val firstClickStart = privacyText.indexOf(userAgreementText)
        val firstClickEnd = firstClickStart + userAgreementText.length

        val privacyPolicyText = "《用户隐私协议》"
        // The second title begins after the one-character separator and spans 19 to 27, the end of
        // the 27-character text.
        val firstClickStart1 = privacyText.indexOf(privacyPolicyText)
        val firstClickEnd1 = firstClickStart1 + privacyPolicyText.length

        val spanString = SpannableString(privacyText)

        val firstClickSpan: ClickableSpan = object : ClickableLinkSpan() {
            override fun onClick(widget: View) {
                // Opens the agreement page in the in-app web view.
                CommonWebViewActivity.start(
                        this@LauncherActivity,
                        "用户协议",
                        "https://h.busvendor.example/PLACEHOLDER_APP_ID/protocol.html"
                )
            }
        }

        //设置两处点击区域
        spanString.setSpan(
                firstClickSpan, firstClickStart, firstClickEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置点击部分文字颜色
        spanString.setSpan(
                ForegroundColorSpan(Color.parseColor("#348FFF")),
                firstClickStart,
                firstClickEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val firstClickSpan1: ClickableSpan = object : ClickableLinkSpan() {
            override fun onClick(widget: View) {
                CommonWebViewActivity.start(
                        this@LauncherActivity,
                        "隐私政策协议",
                        "https://h.busvendor.example/PLACEHOLDER_APP_ID/protocolOwner.html"
                )
            }
        }

        //设置两处点击区域
        spanString.setSpan(
                firstClickSpan1, firstClickStart1, firstClickEnd1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置点击部分文字颜色
        spanString.setSpan(
                ForegroundColorSpan(Color.parseColor("#348FFF")),
                firstClickStart1,
                firstClickEnd1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanString
    }

    /**
     * True only when a stored open-ad config exists with a non-empty image URL, which is the same
     * test AdInfoActivity applies before showing its ad.
     */
    private fun shouldShowAd(): Boolean {
        val openAdInfo = AppConfig.getOpenAdInfo()
        openAdInfo?.apply {
            LogUtils2.log("isNeedShowAd configBlock?.bannerImageUrl = $bannerImageUrl");
            if (!TextUtils.isEmpty(bannerImageUrl)) {
                return true
            }
        }
        return false
    }

    private fun navigateNext() {
        val data = intent.data
        // A launch carrying intent data skips the ad and goes straight to main.
        val canH5=data==null
        AppConfig.setDebugMode(true)
        val url = if (canH5&&shouldShowAd()) {
            "/app/AdInfoActivity"
        } else {
            "/app/main"
        }
        LogUtils2.log("navigateJump url = $url");
        // The launcher finishes only once the route arrives, so a navigation that never arrives
        // leaves it open.
        ARouter.getInstance().build(url)
                .navigation(
                        this@LauncherActivity,
                        object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                finish()
                            }
                        }
                )
    }

    private fun showAgreementDialog(activity: Activity) {
        val dialog = Dialog(activity)
        // Neither back nor an outside touch closes the dialog, so only the two buttons can end it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val view =
                View.inflate(activity, R.layout.dialog_agreement, null)
        dialog.setContentView(view)
        val tvContent =
                view.findViewById<TextView>(R.id.tv_dialog_agreement)
        tvContent.text = buildPrivacyText()
        // LinkMovementMethod makes the clickable spans respond to taps, and highlight color 0 is
        // transparent, so no press highlight shows.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.highlightColor = 0
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener(
                object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        // Stores the marker that initViewData checks on the next launch.
                        AppConfig.setVersionCode(111)
                        QuinoxlessPrivacyUtil.setUserAgreedState(this@LauncherActivity, true)
                        // Consent is persisted for the Quinoxless framework and then broadcast.
                        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(this@LauncherActivity)
                        dialog.dismiss()
                        // The guide pager becomes the next step, since its button calls
                        // navigateNext.
                        binding?.viewPager?.visibility = View.VISIBLE
                        AppInit.getInstance().init()
                    }
                }
        )

        view.findViewById<View>(R.id.btn_cancel).setOnClickListener(
                CancelClickListener(
                        dialog
                )
        )
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        // Dialog width is 80% of screen width, truncated; for example, 1080 px gives 864.
        layoutParams?.width =
                (activity.resources.displayMetrics.widthPixels * 0.8).toInt()
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        dialog.show()
    }

    /**
     * Debounced, so rapid repeat taps on cancel collapse into one.
     */
    private class CancelClickListener(private val dialog: Dialog) :
            DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            // Calls BaseApp.exitApp through App before dismissing the dialog.
            App.initBaseApp()
            dialog.dismiss()
        }
    }
}
