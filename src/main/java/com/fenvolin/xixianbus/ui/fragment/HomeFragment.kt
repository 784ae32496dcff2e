/*
 * Builds the home screen from one home-config response: a top banner, a second rounded banner, a
 * two-row notice flipper, a four-column function grid, a short news list and an optional image
 * popup. observeData subscribes to homeConfigLiveData, and each emission ends the pull-to-refresh,
 * hides loading and passes the response to bindHomeConfig, which fills every section in turn.
 * refresh asks the view model for a new config and is triggered by pull-to-refresh,
 * onReleaseResources and refreshLiveData. Banner page changes restyle the dots in linearTop and
 * linearBottom, which renderIndicators rebuilds from a shared queue of reusable views. Banners and
 * flipper run only while the fragment is visible.
 */
package com.fenvolin.xixianbus.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.BR
import com.bumptech.glide.Glide
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.fenvolin.xixianbus.common.model.HomeConfigResponse
import com.fenvolin.xixianbus.viewmodel.HomeViewModel
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnPageChangeListener
import app.home.ui.BannerBlockAdapter
import app.home.ui.ConfigBlockAdapter
import app.base2.BaseDataBindingFragment
import app.dialog.common.ImageCarouselDialog
import app.dialog.common.DialogsKt.createImagePagerDialog
import app.extensions.ConvertKt.dpToPx
import app.media.AnalyticsUtils
import app.media.AppConfig
import app.media.DensityUtils
import app.media.PageRouter
import app.media.SharedPrefs
import app.bus.util.TimeUtils
import app.binding2.FourTextBaseBinding
import app.binding2.HomeBinding
import java.util.LinkedList
import java.util.Queue

class HomeFragment : BaseDataBindingFragment<HomeBinding, HomeViewModel>() {

    companion object {
        /**
         * Assigned only in updateFunctionArea, and only when the grid has more than eight entries;
         * it then holds the entries from index 7 onward that the grid does not show.
         */
        var moreItems: List<ConfigBlock> = mutableListOf()
            private set

        /** Every function of the home grid, for the more-functions page. */
        private var functions: List<ConfigBlock> = emptyList()

        /**
         * Returns the full, untruncated grid list from the latest response, or an empty list until
         * one arrives or when nineLattices is null.
         */
        @JvmStatic
        fun functionList(): List<ConfigBlock> = functions
    }

    /**
     * Pool of indicator dots: renderIndicators puts every old dot in it and obtainView takes from
     * it. It is cleared in onDestroyView together with the layout.
     */
    private val recycledViews: Queue<View> = LinkedList()
    /**
     * Index of the wide dot in linearTop, updated by the top banner's onPageSelected;
     * renderIndicators also reads it when choosing the wide dot for either row.
     */
    private var bannerIndex: Int = 0
    /**
     * Same as bannerIndex but for banner2 and linearBottom; renderIndicators does not read it.
     */
    private var banner2Index: Int = 0

    private var funAdapter: ConfigBlockAdapter? = null
    private var newsAdapter: BannerBlockAdapter? = null

    override fun onReleaseResources() {
        super.onReleaseResources()
        // Shows the loading indicator and requests a fresh config.
        refresh(true)
    }

    override fun onFragmentPause() {
        // Auto-looping and flipping stop while paused and restart in onFragmentVisible.
        binding?.banner?.stop()
        binding?.viewFlipper?.stopFlipping()
        super.onFragmentPause()
    }

    override fun onFragmentVisible(isFirstVisible: Boolean) {
        binding?.banner?.start()
        binding?.viewFlipper?.startFlipping()
        super.onFragmentVisible(isFirstVisible)
    }

    override fun onDestroyView() {
        binding?.banner?.destroy()
        binding?.viewFlipper?.stopFlipping()
        recycledViews.clear()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun resolveVariableId(): Int = BR.viewModel

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        createImmersionBar()?.statusBarDarkFont(true)?.init()
        initBanner()
        initBanner2()

        funAdapter = ConfigBlockAdapter(R.layout.item_home_fun_area)
        newsAdapter = BannerBlockAdapter(R.layout.item_home_news)
        binding?.recyclerBottom?.adapter = funAdapter
        binding?.recyclerTop?.adapter = newsAdapter

        // Load-more is off; a pull calls refresh(false) without the loading indicator, and the
        // observer of homeConfigLiveData calls finishRefresh when the response comes back.
        binding?.refreshLayout!!.setEnableLoadMore(false).setEnableRefresh(true)
            .setOnRefreshListener {
                refresh(false)
            }
        // The status bar turns white once the top banner has scrolled out of view
        binding?.scrollContainer?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > binding!!.banner.height - com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this)) {
                createImmersionBar()?.statusBarColorInt(Color.WHITE)
            } else {
                createImmersionBar()?.statusBarColorInt(Color.TRANSPARENT)
            }
            createImmersionBar()?.init()
        }
    }

    private fun initBanner() {
        // Pages advance every 3000 ms. The adapter starts empty; pages only appear once
        // updateBanner calls setDatas.
        binding?.banner!!.setLoopTime(3000)
            .isAutoLoop(true)
            .setAdapter(object :
                BannerImageAdapter<ConfigBlock>(mutableListOf<ConfigBlock>()) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    path: ConfigBlock,
                    position: Int, size: Int
                ) {
                    Glide.with(holder.itemView.context).load(path.bannerImageUrl)
                        .into(holder.imageView)
                }
            }).start()
            .setOnBannerListener { _, position ->
                AnalyticsUtils.recordEvent(
                    activity,
                    viewModel?.homeConfigLiveData?.value?.bannerList?.get(position)?.remark
                )

                // The click target is looked up by position in the live data's bannerList rather
                // than in the adapter, which works because updateBanner feeds the banner from that
                // same list.
                PageRouter.handleConfigBlock(
                    viewModel?.homeConfigLiveData?.value?.bannerList?.get(position)
                )
            }
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Both the old and new index must fall inside the dot row; with one or zero
                    // banners renderIndicators leaves the row empty, so nothing is restyled.
                    // Moving from page 0 to 1 shrinks dot 0 to 4 dp, widens dot 1 to 10 dp and
                    // sets bannerIndex to 1.
                    if (position < binding?.linearTop!!.childCount && bannerIndex < binding?.linearTop!!.childCount) {
                        val lastView = binding?.linearTop!!.getChildAt(bannerIndex)
                        lastView.setBackgroundResource(R.drawable.bg_indicator_unselect)
                        val lastParams = lastView.layoutParams
                        lastParams.width = DensityUtils.dipToPx(4f)
                        lastView.layoutParams = lastParams
                        val currentView = binding?.linearTop!!.getChildAt(position)
                        currentView.setBackgroundResource(R.drawable.bg_indicator_selected)
                        val currentParams = currentView.layoutParams
                        currentParams.width = DensityUtils.dipToPx(10f)
                        currentView.layoutParams = currentParams
                        bannerIndex = position
                    }
                }
            })
    }


    private fun initBanner2() {
        // Rounds the second banner to 6 dp corners; clipToOutline below makes its images clip to
        // that shape.
        binding?.banner2!!.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(
                    0,
                    0,
                    view!!.width,
                    view.height,
                    dpToPx(6).toFloat()
                )
            }
        }
        binding?.banner2!!.clipToOutline = true

        // Same setup as the top banner, but clicks and pages read secondBannerList and the dots
        // live in linearBottom.
        binding?.banner2!!.setLoopTime(3000)
            .isAutoLoop(true)
            .setAdapter(object :
                BannerImageAdapter<ConfigBlock>(mutableListOf<ConfigBlock>()) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    path: ConfigBlock,
                    position: Int, size: Int
                ) {
                    Glide.with(holder.itemView.context).load(path.bannerImageUrl)
                        .into(holder.imageView)
                }
            }).start()
            .setOnBannerListener { _, position ->
                AnalyticsUtils.recordEvent(
                    activity,
                    viewModel?.homeConfigLiveData?.value?.secondBannerList?.get(position)?.remark
                )

                PageRouter.handleConfigBlock(
                    viewModel?.homeConfigLiveData?.value?.secondBannerList?.get(position)
                )
            }
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // Same guard and 4 dp / 10 dp restyling as the top banner, tracked in
                    // banner2Index.
                    if (position < binding?.linearBottom!!.childCount && banner2Index < binding?.linearBottom!!.childCount) {
                        val lastView = binding?.linearBottom!!.getChildAt(banner2Index)
                        lastView.setBackgroundResource(R.drawable.bg_indicator_unselect)
                        val lastParams = lastView.layoutParams
                        lastParams.width = DensityUtils.dipToPx(4f)
                        lastView.layoutParams = lastParams
                        val currentView = binding?.linearBottom!!.getChildAt(position)
                        currentView.setBackgroundResource(R.drawable.bg_indicator_selected)
                        val currentParams = currentView.layoutParams
                        currentParams.width = DensityUtils.dipToPx(10f)
                        currentView.layoutParams = currentParams
                        banner2Index = position
                    }
                }
            })
    }

    /**
     * Reuses a pooled dot when one is left, otherwise creates a blank View.
     */
    private fun obtainView() = recycledViews.poll() ?: View(context)

    // Indicator dots are recycled between updates instead of being inflated again
    private fun renderIndicators(indicatorView: LinearLayout, count: Int) {
        // Every current dot goes into the pool before the row is emptied, so rebuilding never
        // leaks views. With zero or one item the row stays empty.
        for (index in 0 until indicatorView.childCount) {
            recycledViews.offer(indicatorView.getChildAt(index))
        }
        indicatorView.removeAllViews()
        if (count <= 1) return
        for (index in 0 until count) {
            val view = obtainView()
            // For count 3 and bannerIndex 1 this yields dots 3, 10 and 3 dp wide, all 3 dp tall,
            // with a 3 dp left margin on the second and third.
            val width = if (index == bannerIndex) dpToPx(10) else dpToPx(3)
            val height = dpToPx(3)
            val layoutParams = LinearLayout.LayoutParams(width, height)
            view.setBackgroundResource(
                if (index == bannerIndex)
                    R.drawable.bg_indicator_selected
                else
                    R.drawable.bg_indicator_unselect
            )
            if (index != 0) {
                layoutParams.leftMargin = dpToPx(3)
            }
            indicatorView.addView(view, layoutParams)
        }
    }


    private fun refresh(isShowLoading: Boolean) {
        if (isShowLoading)
            showLoading()
        viewModel?.requestHomeConfig()
    }

    private fun showPopup(popupInfoList: List<ConfigBlock>?) {
        if (popupInfoList.isNullOrEmpty()) return
        // The first entry's intervalHour sets the throttle: 24 hours is 86,400,000 ms, and the
        // popup is skipped until that long has passed since the stored show time. intervalHour
        // must not be null, or the !! throws.
        if (System.currentTimeMillis() - AppConfig.homePageDialogShowDate < popupInfoList[0].intervalHour!!.toLong() * 60 * 60 * 1000) return
        // The time is saved before the dialog is shown, so the interval counts from this display.
        AppConfig.homePageDialogShowDate = System.currentTimeMillis()
        createImagePagerDialog(popupInfoList,
            object : ImageCarouselDialog.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Opens the tapped entry's detailUrl; a null detailUrl throws here.
                    PageRouter.openWebPage(popupInfoList[position].detailUrl!!, false)
                }
            }, true, true
        )
            .showDialog(childFragmentManager)
    }

    private fun updateBanner(bannerList: List<ConfigBlock>?) {
        binding?.banner?.setDatas(bannerList)
        // A null list counts as 0 items and leaves the dot row empty.
        renderIndicators(binding?.linearTop!!, bannerList?.size ?: 0)
    }

    private fun updateBanner2(newsInfoList: List<ConfigBlock>?) {
        binding?.banner2?.setDatas(newsInfoList)
        renderIndicators(binding?.linearBottom!!, newsInfoList?.size ?: 0)
    }

    private fun updateFunctionArea(nineLattices: List<ConfigBlock>?) {
        // The full list is kept before any truncation so functionList can return it.
        functions = nineLattices ?: emptyList()
        // Vertical scrolling is turned off so the grid lays out inside the outer scroll container
        // instead of scrolling by itself.
        binding?.recyclerBottom?.layoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // With more than eight entries only the first seven are shown, followed by a "更多" entry
        if (nineLattices != null && nineLattices.size > 8) {
            moreItems = nineLattices.subList(7, nineLattices.size)

            val fakeItem = ConfigBlock().apply {
                title = "更多"
                jumpType = 3
                detailUrl = "xmpage://app/MoreFuncActivity"
            }
            val list = mutableListOf<ConfigBlock>().apply {
                addAll(nineLattices.subList(0, 7))
                add(fakeItem)
            }
            funAdapter?.setList(list)
        } else {
            funAdapter?.setList(nineLattices ?: emptyList())
        }
    }

    private fun updateNews(newsInfoList: List<ConfigBlock>?) {
        // A null list keeps whatever news was shown before; otherwise at most the first three
        // entries are shown.
        newsInfoList ?: return
        if (newsInfoList.size > 3) {
            newsAdapter?.setList(newsInfoList.subList(0, 3))
        } else {
            newsAdapter?.setList(newsInfoList)
        }
    }

    private fun updateNotices(messageList: List<ConfigBlock>?) {
        // The default of 0 means any notice with a positive createTime shows the red dot the first
        // time.
        val latestNotifyTime = SharedPrefs.instance.getLong("latest_notify_time", 0)
        // The flipper is emptied even when the new list is empty, but the red dot is left as it
        // was in that case.
        binding?.viewFlipper?.removeAllViews()
        if (messageList.isNullOrEmpty()) return
        // The first entry's createTime is compared with the stored time and then passed on as the
        // latest; it must not be null, or the !! throws.
        if (messageList[0].createTime!! > latestNotifyTime) {
            binding?.ivSignal?.visibility = View.VISIBLE
        } else {
            binding?.ivSignal?.visibility = View.GONE
        }
        viewModel?.setLatestNotifyTime(messageList[0].createTime ?: 0)
        val size = messageList.size
        // Only even indices add a page, each holding notice i and i+1. Five notices give pages
        // (0,1), (2,3) and (4, blank).
        for (i in 0 until size) {
            val inflate = DataBindingUtil.inflate<FourTextBaseBinding>(
                LayoutInflater.from(
                    context
                ), R.layout.item_notice, null, false
            )
            // Each flipper page shows two notices
            if (i % 2 == 0) {
                inflate.noticeText.text = messageList[i].title
                inflate.timeText.text = TimeUtils.formatTime(messageList[i].updateTime!!)
                inflate.noticeNextText.text =
                    if (i + 1 < messageList.size) messageList[i + 1].title else ""
                inflate.timeNextText.text =
                    if (i + 1 < messageList.size) TimeUtils.formatTime(messageList[i + 1].updateTime!!) else ""
                binding?.viewFlipper?.addView(inflate.getRoot())
            }
        }
        // Pages change every 3000 ms with alpha fades; the flipping itself is started in
        // onFragmentVisible.
        binding?.viewFlipper?.flipInterval = 3000
        binding?.viewFlipper?.setInAnimation(context, R.anim.view_alpha_in)
        binding?.viewFlipper?.setOutAnimation(context, R.anim.view_alpha_out)
    }

    private fun bindHomeConfig(homeConfigResponse: HomeConfigResponse) {
        // The popup is handled last, after every section has been filled.
        updateBanner(homeConfigResponse.bannerList)
        updateNotices(homeConfigResponse.messageList)
        updateFunctionArea(homeConfigResponse.nineLattices)
        updateNews(homeConfigResponse.newsInfoList)
        updateBanner2(homeConfigResponse.secondBannerList)
        showPopup(homeConfigResponse.popupInfoList)
    }

    override fun observeData() {
        super.observeData()
        viewModel?.homeConfigLiveData?.observe(this, Observer {
            // Refresh and loading end on every emission, even a null one, which leaves the current
            // content in place.
            binding?.refreshLayout?.finishRefresh()
            hideLoading()
            if (null != it)
                bindHomeConfig(it)
        })
        // Any emission forces a full reload with the loading indicator.
        viewModel?.refreshLiveData?.observe(this, Observer { refresh(true) })
        viewModel!!.newNotifyLiveData?.observe(this, Observer {
            // A new-notification signal hides the red dot regardless of the value it carries.
            binding?.ivSignal?.visibility = View.GONE
        })

    }
}
