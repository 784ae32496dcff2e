/*
 * Splash ad screen. It shows the locally stored open-ad image with a 4-second countdown, or, when
 * the stored ad has no image URL, moves straight on to the main route. Every exit (countdown
 * finish, skip tap, ad tap) goes through navigateJump. navigateJump disables both tap areas, opens
 * the main screen through ARouter and finishes this activity on arrival, and an ad tap also opens
 * the ad's detail URL in Nebula. showAd relies on initViewData having looked up the views. The
 * shared timer field lets taps and onDestroy cancel it before it fires another navigation.
 */
package com.fenvolin.xixianbus.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media.AppConfig
import app.media.LogUtils2
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.base.BaseActivity
import com.mpaas.nebula.adapter.api.MPNebula
import java.io.File

@Route(path = "/app/AdInfoActivity")
class AdInfoActivity : BaseActivity() {


    private var adImage: ImageView? = null
    private var countDownText: TextView? = null
    private var countDownLayout: LinearLayout? = null
    private var adLayout: LinearLayout? = null
    /**
     * Only one timer exists at a time; startCountDown cancels any earlier one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutMode(): Int {
        return getDefaultLayoutMode()
    }

    override fun getLayoutRes2(): Int {
        return R.layout.activity_ad_info
    }

    override fun onViewsReady() {

        when (hasBannerImage()) {
            1 -> {
                showAd()
            }
            else -> {
                navigateJump(null)
            }
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        adImage = findViewById<ImageView>(R.id.iv_ad)
        countDownText = findViewById<TextView>(R.id.tv_count_down)
        countDownLayout = findViewById<LinearLayout>(R.id.ll_count_down)
        adLayout = findViewById<LinearLayout>(R.id.ll_ad)
    }

    /**
     * Returns 1 when the stored open-ad config has a non-empty image URL, else 0; a null config
     * also yields 0 because isEmpty treats null as empty.
     */
    private fun hasBannerImage(): Int {
        val banner = AppConfig.getOpenAdInfo()
        return if (TextUtils.isEmpty(banner?.bannerImageUrl)) 0 else 1;
    }

    private fun navigateJump(url: String?) {
        adLayout?.let {

            // With clicks disabled, a further tap cannot start another navigation while the route
            // is opening.
            it.isClickable = false;
        }
        countDownLayout?.let {

            it.isClickable = false;
        }
        LogUtils2.log("广告页跳转 navigateJump url = $url");
        ARouter.getInstance().build("/app/main")
                .navigation(
                        this@AdInfoActivity,
                        object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                finish()
                            }
                        }
                )
        // Only an ad tap passes a URL; the countdown and skip paths pass null and open nothing
        // extra.
        if (!TextUtils.isEmpty(url)) {
            MPNebula.startUrl(url)
        }
    }

    private fun showAd() {
        val banner = AppConfig.getOpenAdInfo()
        adLayout!!.visibility = View.VISIBLE
        countDownLayout!!.visibility = View.VISIBLE
        // The image URL is loaded as a local file path, not a network address.
        Glide.with(this).load(File(banner?.bannerImageUrl)).into(adImage!!)
        // The label starts at 4 for 4000 ms.
        startCountDown(4000)
    }

    private fun startCountDown(time: Long) {
        countDownText!!.text = (time / 1000).toString()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = object : CountDownTimer(time, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks arrive every 100 ms and integer division truncates, so 3950 ms left shows
                // 3 and the final second shows 0 until onFinish.
                val text = (millisUntilFinished / 1000).toString()
                countDownText!!.text = text
            }

            override fun onFinish() {
                navigateJump(null)
            }
        }
        countDownTimer!!.start()
    }

    override fun onDestroy() {
        // Cancelling here stops a pending onFinish from navigating after the activity is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_ad -> {
                val banner = AppConfig.getOpenAdInfo()
                // The timer is cancelled first so its onFinish cannot trigger a second
                // navigateJump.
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                navigateJump(banner?.detailUrl)
            }
            R.id.ll_count_down -> {
                countDownLayout?.let {
                    it.isClickable = false
                }
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                navigateJump(null)
            }
        }
    }
}
