/*
 * Shows the riding QR code with a timed refresh loop, and a rounded banner carousel with its own
 * indicator dots. LiveData from the view model drive the screen: qrCodeBitmap fills the code
 * image, statusCode and realAuthStatus decide whether to regenerate it, and bannerBlocks feeds the
 * carousel. Each time the fragment becomes visible it posts refreshRunnable, which regenerates the
 * code and reposts itself, and it removes that runnable when hidden. The permissionGranted flag
 * skips both the post and the removal. Indicator dot views are recycled through a queue each time
 * the banner list changes.
 */
package com.fenvolin.xixianbus.code.fragment

import android.content.Context
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.fenvolin.xixianbus.code.R
import com.fenvolin.xixianbus.code.viewmodel.BusCodeViewModel
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnPageChangeListener
import app.BR
import app.base2.BaseDataBindingFragment
import app.databinding.BusCodeBaseBinding
import app.extensions.ConvertKt.dpToPx
import app.livedata.LiveDataBus
import app.media.AnalyticsUtils
import app.media.DensityUtils
import app.media.PageRouter
import app.media.ToastUtils
import java.util.LinkedList
import java.util.Queue

class BusCodeFragment : BaseDataBindingFragment<BusCodeBaseBinding, BusCodeViewModel>() {

    /**
     * Index of the highlighted dot; renderIndicators reads it when rebuilding, so a rebuilt set
     * keeps highlighting the same position.
     */
    internal var bannerIndex = 0
    var loadingAnimation: RotateAnimation? = null
    /**
     * Holds dot views taken out of llIndicator so obtainIndicatorView can reuse them;
     * onDestroyView empties it.
     */
    private val recycledViews: Queue<View> = LinkedList()

    private val refreshRunnable = object : Runnable {
        override fun run() {
            refreshCode()
            // Reposts itself after 10 * 60 * 1000 = 600000 ms, so the code is regenerated every
            // ten minutes until onInvisibleToUser removes the callback.
            handler.postDelayed(this, 10 * 60 * 1000)
        }
    }

    override fun resolveVariableId(): Int {
        return BR.viewModel
    }

    private fun clearLoadingAnimation() {
        binding?.ivTopImage?.clearAnimation()
    }

    /**
     * The default false regenerates silently; only statusCode -1 passes true and spins ivTopImage
     * until qrCodeBitmap emits and clears it.
     */
    private fun refreshCode(enableLoading: Boolean = false) {
        if (enableLoading) {
            startLoadingAnimation()
        }
        viewModel?.generateRidingCode()
    }

    /**
     * 取出回收的视图以供复用
     */
    private fun obtainIndicatorView(): View {
        // poll returns null on an empty queue, and a fresh View is then built from the fragment's
        // context.
        return recycledViews.poll() ?: View(context)
    }

    private fun initBanner() {
        binding!!.apply {
            bannerView.apply {
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        // Rounds the corners with a 6 dp radius, and clipToOutline makes the
                        // banner content clip to that shape.
                        outline?.setRoundRect(0, 0, view!!.width, view.height,
                                dpToPx(6).toFloat())
                    }
                }
                clipToOutline = true
            }.setLoopTime(3000)
                    .isAutoLoop(true)
                    .setAdapter(object : BannerImageAdapter<Any>(ArrayList<Any>()) {
                        override fun onBindView(holder: BannerImageHolder, path: Any, position: Int, size: Int) {
                            val configBlock = path as ConfigBlock
                            Glide.with(holder.itemView.context)
                                    .load(configBlock.bannerImageUrl)
                                    .into(holder.imageView)
                        }
                    }).start()
                    .setOnBannerListener { _, position ->
                        AnalyticsUtils.trackEvent(activity, "Ride_Bottombanner")
                        // position indexes the same bannerBlocks list passed to setDatas; the
                        // result is null when no list has been posted.
                        val configBlock = viewModel?.bannerBlocks?.value?.get(position)
                        PageRouter.handleConfigBlock(configBlock)
                    }
                    .addOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageSelected(position: Int) {
                            val count = llIndicator.childCount
                            // Both indices must exist among the dots. For example, with three dots
                            // and bannerIndex 0, selecting page 2 narrows dot 0 to 4 dp and widens
                            // dot 2 to 10 dp.
                            if (position < count && bannerIndex < count) {
                                binding?.llIndicator?.getChildAt(bannerIndex)
                                        ?.setBackgroundResource(R.drawable.bg_indicator_unselect)
                                var lp = binding?.llIndicator?.getChildAt(bannerIndex)?.layoutParams
                                lp?.width = DensityUtils.dp2px(4f)
                                // Reassigning layoutParams is what makes the changed width take
                                // effect on screen.
                                binding?.llIndicator?.getChildAt(bannerIndex)?.layoutParams = lp

                                binding?.llIndicator?.getChildAt(position)
                                        ?.setBackgroundResource(R.drawable.bg_indicator_selected)
                                lp = binding?.llIndicator?.getChildAt(position)?.layoutParams
                                lp?.width = DensityUtils.dp2px(10f)
                                binding?.llIndicator?.getChildAt(position)?.layoutParams = lp
                                bannerIndex = position
                            }
                        }

                        override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int,
                        ) {
                        }

                        override fun onPageScrollStateChanged(state: Int) {}
                    })
        }
    }

    /**
     * 渲染指示器
     */
    private fun renderIndicators(indicatorView: LinearLayout, count: Int) {
        // 回收当前所有子视图
        for (i in 0 until indicatorView.childCount) {
            // Children are queued before removeAllViews, so the same views can be handed out again
            // below.
            recycledViews.offer(indicatorView.getChildAt(i))
        }
        indicatorView.removeAllViews()

        // With zero or one banner, no dots are drawn, though the old ones were still recycled.
        if (count <= 1) {
            return
        }

        for (i in 0 until count) {
            val indicatorView1 = obtainIndicatorView()
            // The selected dot is 10 dp wide and the others 3 dp, all 3 dp high. For example, with
            // count 3 and bannerIndex 1 the widths are 3, 10, 3, and dots two and three get a 3 dp
            // left margin.
            val indicatorWidth = if (i == bannerIndex) dpToPx(10) else dpToPx(3)
            val indicatorHeight = dpToPx(3)
            val params = LinearLayout.LayoutParams(indicatorWidth, indicatorHeight)
            if (i == bannerIndex) {
                indicatorView1.setBackgroundResource(R.drawable.bg_indicator_selected)
            } else {
                indicatorView1.setBackgroundResource(R.drawable.bg_indicator_unselect)
            }
            if (i != 0) {
                params.leftMargin = dpToPx(3)
            }
            indicatorView.addView(indicatorView1, params)
        }
    }

    private fun startLoadingAnimation() {
        // The animation is built once and reused: a linear full turn around the view's centre
        // every 1000 ms, repeating until clearAnimation.
        when (loadingAnimation) {
            null -> {
                loadingAnimation = RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF,
                        0.5F, Animation.RELATIVE_TO_SELF, 0.5F)

                loadingAnimation?.interpolator = LinearInterpolator()
                loadingAnimation?.duration = 1000
                loadingAnimation?.repeatCount = -1
                loadingAnimation?.fillAfter = false
            }
        }

        binding?.ivTopImage?.startAnimation(loadingAnimation)
    }

    private fun showRefreshComplete() {
        // For 3000 ms the tip shows the refresh-complete text and clicks on the code and tip are
        // disabled; afterwards both are re-enabled and the text returns to the click-to-refresh
        // prompt.
        binding?.tvCodeTip?.isSelected = true
        binding?.ivUnable?.isClickable = false
        binding?.tvCodeTip?.isClickable = false
        binding?.tvCodeTip?.setText(R.string.qrcode_refresh_complete)
        handler?.postDelayed({
            binding?.tvCodeTip?.isSelected = false
            binding?.ivUnable?.isClickable = true
            binding?.tvCodeTip?.isClickable = true
            binding?.tvCodeTip?.setText(R.string.qrcode_click_to_refresh)
        }, 3000)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_bus_code
    }

    override fun initViews(rootView: View?, savedInstanceState: Bundle?) {
        initBanner()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recycledViews.clear()
        binding?.ivTopImage?.clearAnimation()
    }

    override fun observeData() {
        viewModel?.apply {
            qrCodeBitmap.observe(this@BusCodeFragment, Observer { bitmap ->
                clearLoadingAnimation()
                // A null bitmap clears the image and skips the completion tip.
                binding!!.ivUnable.setImageBitmap(bitmap)
                if (bitmap != null) showRefreshComplete()
            })
            statusCode.observe(this@BusCodeFragment, Observer { statusCode ->
                when (statusCode) {
                    -1 -> {
                        refreshCode(true)
                    }
                    -2 -> {
                        refreshCode()
                    }
                    else -> {
                        clearLoadingAnimation()
                    }
                }
            })
            realAuthStatus.observe(this@BusCodeFragment, Observer { realAuthStatus ->
                if (realAuthStatus?.isRegistered == true) {
                    refreshCode()
                } else {
                    ToastUtils.show("请先完成实名登记，登记成功后才能进行乘车哦～")
                }
            })
            bannerBlocks.observe(this@BusCodeFragment, Observer { bannerList ->
                updateBanners(bannerList)
            })
        }
        LiveDataBus.instance
                .getChannel("LOGOUT", Boolean::class.java)
                .observe(this, Observer {
                    // Logout shows status 20, which clears the code and stops the spinner.
                    viewModel?.showStatusForCode(20)
                })
    }

    private fun updateBanners(bannerList: List<ConfigBlock>?) {
        // A null or empty list hides both the banner and its dots.
        if (bannerList.isNullOrEmpty()) {
            binding?.bannerView?.visibility = View.GONE
            binding?.llIndicator?.visibility = View.GONE
        } else {
            binding?.bannerView?.visibility = View.VISIBLE
            binding?.llIndicator?.visibility = View.VISIBLE
            // The data is set before the dots are rebuilt, and renderIndicators keeps the current
            // bannerIndex highlighted.
            binding?.bannerView?.setDatas(bannerList)

            //重新构造指示器
            renderIndicators(binding?.llIndicator!!, bannerList.size)
        }
    }

    override fun onReleaseResources() {
        super.onReleaseResources()
        // Banners are queried again each time onReleaseResources runs.
        viewModel?.queryBanners()
    }

    override fun onInvisibleToUser() {
        super.onInvisibleToUser()
        binding?.bannerView?.stop()

        // While permissionGranted is true, the loop is left posted; the next onVisibleToUser then
        // resets the flag and skips its post. The same runnable keeps running and is never queued
        // twice.
        if (viewModel?.permissionGranted == true) {
            return
        }
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onVisibleToUser(isFirstVisible: Boolean) {
        super.onVisibleToUser(isFirstVisible)

        binding?.bannerView?.start()

        if (viewModel?.permissionGranted == true) {
            viewModel?.permissionGranted = false
            return
        }
        // post runs the first refresh at once; the runnable then repeats itself every ten minutes.
        handler.post(refreshRunnable)
    }
}
