/*
 * Shows the detail screen of one bus line: the selected stop, the next one or two buses heading to
 * it, the line's collect and remind state, and a banner carousel. ARouter fills the route fields.
 * initViewData binds the views and the banner, then onViewsReady subscribes to the view model's
 * live data and starts the first load and a repeating refresh on mHandler. Each line answer passes
 * through renderLineDetail, which picks the stop from viewModel.stopIndex and hands it to
 * renderStationInfo. lineDetail, currentIndex and lineId are the shared state that clicks and the
 * stop list read, and they are only trusted after hasValidLineData.
 */
package com.fenvolin.xixianbus.busline.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.BusLive
import com.fenvolin.xixianbus.busline.model.BusStop
import com.fenvolin.xixianbus.busline.model.LineDetailResponse
import com.fenvolin.xixianbus.busline.viewmodel.LineDetailViewModel
import com.fenvolin.xixianbus.busline.widget.CenterLayoutManager
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.fenvolin.xixianbus.common.widget.TitleBar
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener

import app.BR
import app.busline.adapter.StationListAdapter
import app.busline.databinding.LineDetailBinding
import app.bus.util.MapUtils
import app.extensions.ConvertKt.dpToPx
import app.livedata.UriRouter
import app.location.LoginManager2
import app.media.AppConfig
import app.media.DensityUtils
import app.media.PageRouter
import app.media.ToastUtils

import java.util.ArrayList
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.Executors

/**
 * Screen registered with ARouter under this path; it handles its own view clicks and stop-list
 * item clicks through the two listener interfaces.
 */
@Route(path = "/busline/LineDetailActivity")
class LineDetailActivity : BaseBindingActivity<LineDetailBinding, LineDetailViewModel>(),
    View.OnClickListener, StationListAdapter.OnItemClickListener {

    @JvmField
    @Autowired(name = "line_id")
    var lineId: String? = null

    /**
     * Handed to viewModel.stopId before the first load; selectStation replaces it with the id of
     * the stop the user picks.
     */
    @JvmField
    @Autowired(name = "station_id")
    var stationId: String? = null

    /**
     * Used only as the title bar text; null shows an empty title.
     */
    @JvmField
    @Autowired(name = "line_name")
    var lineName: String? = null
    /**
     * Last line answer, stored even when incomplete, so every reader checks hasValidLineData
     * before using its stations.
     */
    private var lineDetail: LineDetailResponse? = null
    /**
     * Position of the highlighted banner page; onPageSelected and drawIndicators both size and
     * colour indicators from it.
     */
    private var bannerIndex = 0
    /**
     * Index into lineDetail.stations of the selected stop; also the scroll target for the float
     * buttons and the reference for arrowState.
     */
    private var currentIndex = 0
    /**
     * Starts at 0, which no scroll computation produces, so the first onScrolled call always
     * applies setArrowVisibility.
     */
    private var arrowState = 0
    private lateinit var mapIconView: ImageView
    private lateinit var cardLayout: RelativeLayout
    private lateinit var lineNameView: TextView
    private lateinit var departNameView: TextView
    private lateinit var arriveNameView: TextView
    private lateinit var switchLayout: LinearLayout
    private lateinit var runTimeView: TextView
    private lateinit var prefixView: TextView
    private lateinit var currentStopView: TextView
    private lateinit var suffixView: TextView
    private lateinit var liveDataLayout: LinearLayout
    private lateinit var noDataView: TextView
    private lateinit var firstSignalView: ImageView
    private lateinit var firstDistanceView: TextView
    private lateinit var firstBusDistanceView: TextView
    var mVFirstDivider: View? = null
    private lateinit var firstTimeView: TextView
    private lateinit var secondSignalView: ImageView
    private lateinit var secondDistanceView: TextView
    private lateinit var secondBusDistanceView: TextView
    var mVSecondDivider: View? = null
    private lateinit var secondTimeView: TextView
    private lateinit var secondBusLayout: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var stationAdapter: StationListAdapter
    private lateinit var leftFloatLayout: LinearLayout
    private lateinit var leftFloatStopView: TextView
    private lateinit var rightFloatLayout: LinearLayout
    private lateinit var rightFloatStopView: TextView
    private lateinit var collectLayout: LinearLayout
    private lateinit var collectIconView: ImageView
    private lateinit var collectTextView: TextView
    private lateinit var refreshLayout: LinearLayout
    private lateinit var refreshIconView: ImageView
    private lateinit var remindLayout: LinearLayout
    private lateinit var remindIconView: ImageView
    private lateinit var remindTextView: TextView
    private lateinit var takeBusLayout: LinearLayout
    private lateinit var layoutManager: CenterLayoutManager
    /**
     * Taken from line.reverseId; when empty, the switch button only shows a toast.
     */
    private var reverseLineId: String? = null
    /**
     * Replaced by AppConfig.userCenterRefresh in onViewsReady; 0 turns the periodic refresh off,
     * and 15 gives a 15000 ms delay between runs.
     */
    private var refreshIntervalSeconds = 10
    private val refreshExecutor = Executors.newSingleThreadExecutor()
    /**
     * Runs on mHandler, spins the refresh icon, reloads the current line and reposts itself. The
     * chain only ends when onDestroy clears the handler. A reload of the same line reaches
     * renderLineDetail as a refresh, so the stop list is not scrolled.
     */
    private val refreshTask: Runnable = object : Runnable {
        override fun run() {
            startRefreshAnimation()
            lineId?.let {
                viewModel?.loadLineDetail(it)
            }

            // 再次提交下一次任务
            mHandler.postDelayed(this, (refreshIntervalSeconds * 1000).toLong())
        }
    }
    /**
     * Holds indicator views taken out of the banner container by drawIndicators, so redrawing
     * reuses them instead of creating new ones.
     */
    private val indicatorPool: Queue<View> = LinkedList()

    override fun getLayoutMode(): Int {
        return getDefaultLayoutMode()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_line_detail
    }

    /**
     * inject must come first because lineName and lineId are read right after it. If lineId is
     * null or empty, the screen finishes before any lateinit view is bound, which is why onDestroy
     * checks isInitialized.
     */
    override fun initViewData(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)

        mapIconView = ImageView(this)
        mapIconView.setImageResource(R.drawable.icon_mode_map)

        // Any click on the title options opens the map, because the listener ignores the id.
        titleBar!!.addOption(mapIconView).setTitle(lineName ?: "")
            .setOnOptionItemClickListener(object : TitleBar.OnOptionClickListener {
                override fun onClick(v: View?, id: Int) {
                    openLineMap()
                }
            })

        if (TextUtils.isEmpty(lineId)) {
            ToastUtils.show("站点Id为空")
            finish()
            return
        }
        cardLayout = findViewById(R.id.rl_card)
        lineNameView = findViewById(R.id.tv_line_name)
        departNameView = findViewById(R.id.tv_depart_name)
        arriveNameView = findViewById(R.id.tv_arrive_name)
        switchLayout = findViewById(R.id.ll_switch)
        runTimeView = findViewById(R.id.tv_run_time)
        prefixView = findViewById(R.id.tv_prefix)
        currentStopView = findViewById(R.id.tv_current_stop)
        suffixView = findViewById(R.id.tv_suffix)
        liveDataLayout = findViewById(R.id.ll_live_data)
        noDataView = findViewById(R.id.tv_nodata_desc)
        firstSignalView = findViewById(R.id.iv_first_signal)
        firstDistanceView = findViewById(R.id.tv_first_distance)
        firstBusDistanceView = findViewById(R.id.tv_frist_bus_distance)
        mVFirstDivider = findViewById(R.id.v_first_divider)
        firstTimeView = findViewById(R.id.tv_fisrt_time)
        secondSignalView = findViewById(R.id.iv_second_signal)
        secondDistanceView = findViewById(R.id.tv_second_distance)
        secondBusDistanceView = findViewById(R.id.tv_second_bus_distance)
        mVSecondDivider = findViewById(R.id.v_second_divider)
        secondTimeView = findViewById(R.id.tv_second_time)
        secondBusLayout = findViewById(R.id.ll_second_bus)
        recyclerView = findViewById(R.id.rv_list)
        leftFloatLayout = findViewById(R.id.ll_left_float_stop)
        leftFloatStopView = findViewById(R.id.tv_left_float_stop)
        rightFloatLayout = findViewById(R.id.ll_right_float_stop)
        rightFloatStopView = findViewById(R.id.tv_right_float_stop)
        collectLayout = findViewById(R.id.ll_collect)
        collectIconView = findViewById(R.id.iv_collect)
        collectTextView = findViewById(R.id.tv_collect)
        refreshLayout = findViewById(R.id.ll_refresh)
        refreshIconView = findViewById(R.id.iv_refresh)
        remindLayout = findViewById(R.id.ll_remind)
        remindIconView = findViewById(R.id.iv_remind)
        remindTextView = findViewById(R.id.tv_remind)
        takeBusLayout = findViewById(R.id.ll_take_bus)
        // Every clickable area goes to onClick, which branches on the view id.
        switchLayout.setOnClickListener(this)
        collectLayout.setOnClickListener(this)
        leftFloatLayout.setOnClickListener(this)
        rightFloatLayout.setOnClickListener(this)
        collectLayout.setOnClickListener(this)
        refreshLayout.setOnClickListener(this)
        remindLayout.setOnClickListener(this)
        takeBusLayout.setOnClickListener(this)
        // The stop list scrolls horizontally.
        layoutManager = CenterLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        recyclerView.layoutManager = layoutManager
        stationAdapter = StationListAdapter(ArrayList(), this)
        stationAdapter.setOnItemClickListener(this)
        recyclerView.adapter = stationAdapter
        // After each scroll, the position of the current stop relative to the visible items is
        // recomputed. For example, currentIndex 2 with items 5..9 visible gives state 1 and shows
        // the left float button. The buttons are only redrawn when the state changes.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                val oldState = arrowState
                // 1: current stop is before the visible range, 3: after it, 2: visible
                arrowState = if (currentIndex < first) {
                    1
                } else if (currentIndex > last) {
                    3
                } else {
                    2
                }
                if (oldState != arrowState) {
                    setArrowVisibility(arrowState)
                }
            }
        })
        (firstSignalView.drawable as AnimationDrawable).start()
        (secondSignalView.drawable as AnimationDrawable).start()
        // The banner is configured empty here; renderBanners fills it when bannerLive answers.
        initBanner()

    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Subscribes the four renderers, then shows the loading dialog, which renderLineDetail
     * dismisses on every answer. stationId goes to the view model before the load so the answer
     * can be matched to that stop. Then the line and its notice are loaded, the refresh chain is
     * scheduled if enabled, and banners are requested.
     */
    override fun onViewsReady() {
        viewModel?.lineDetailLive?.observe(this, Observer {
            // A new answer for the line already shown is a refresh: the stops stay where they are.
            renderLineDetail(it, lineDetail?.line?.lineId == it?.line?.lineId)
        })
        viewModel?.collectedLive?.observe(this, Observer {
            renderCollected(it)
        })
        viewModel?.remindLive?.observe(this, Observer {
            renderRemindState(it)
        })
        viewModel?.bannerLive?.observe(this, Observer {
            renderBanners(it)
        })
        showLoadingDialog()
        viewModel?.stopId = stationId
        viewModel?.loadLineDetail(lineId!!)
        viewModel?.loadNotice(lineId!!)
        refreshIntervalSeconds = AppConfig.userCenterRefresh
        // The first run waits a full interval, because the initial load above already fetched the
        // data.
        if (refreshIntervalSeconds != 0) {
            mHandler.postDelayed(refreshTask, (refreshIntervalSeconds * 1000).toLong())
        }
        viewModel?.loadBanner()
    }

    /**
     * Turns a metre count in text into a label. "1500" gives "约1.5公里", "850" gives "约850米". Null,
     * empty, "0", "-1" or text that is not an integer gives an empty string.
     */
    private fun formatDistance(distance: String?): String {
        var distance = distance
        if (!TextUtils.isEmpty(distance) && !TextUtils.equals("0", distance)
            && !TextUtils.equals("-1", distance)
        ) {
            try {
                val iDistance = distance!!.toInt()
                distance = if (iDistance >= 1000) {
                    String.format("约%.1f公里", iDistance * 1f / 1000)
                } else {
                    String.format("约%d米", iDistance)
                }
                return distance
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * Dispatches on the clicked view id. The collect and remind branches need a login and route to
     * the login page otherwise; actions that read stations return early unless hasValidLineData
     * holds.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.ll_switch) {
            if (TextUtils.isEmpty(reverseLineId)) {
                ToastUtils.show("该线路无反向线路")
                return
            }
            // Sets the pending index to -1 before the reverse line loads. The answer carries a
            // different line id, so renderLineDetail treats it as new and scrolls to the chosen
            // stop.
            viewModel?.pendingStopIndex = -1
            viewModel?.loadLineDetail(reverseLineId!!)
        } else if (id == R.id.ll_left_float_stop || id == R.id.ll_right_float_stop) {
            // Both float buttons scroll the list back to the selected stop.
            recyclerView.smoothScrollToPosition(currentIndex)
        } else if (id == R.id.ll_collect) {
            if (!LoginManager2.INSTANCE.isLoggedIn()) {
                ARouter.getInstance().build("/user/LoginActivity").navigation()
                return
            }

            if (!hasValidLineData()) {
                return
            }
            // The selected state of collectTextView is the collected flag set by renderCollected.
            // When it is already collected, checkRemind is called; otherwise the line is saved.
            if (collectTextView.isSelected) {
                viewModel?.checkRemind(lineId!!)
            } else {
                viewModel?.saveCollect(lineDetail, false)
            }

        } else if (id == R.id.ll_refresh) {
            if (!hasValidLineData()) {
                return
            }
            startRefreshAnimation()
            // Manual refresh asks for real-time data at the selected stop, passing that stop's
            // order rather than its list index.
            viewModel!!.loadRealData(lineId!!, lineDetail!!.stations!![currentIndex].order)
        } else if (id == R.id.ll_remind) {
            if (!LoginManager2.INSTANCE.isLoggedIn()) {
                ARouter.getInstance().build("/user/LoginActivity").navigation()
                return
            }
            if (!hasValidLineData()) {
                return
            }
            // Remind toggles per stop: a stop already marked isRemind has it disabled by line id
            // and stop id; otherwise the view model handles enabling.
            val stop = lineDetail!!.stations!![currentIndex]
            if (stop.isRemind) {
                viewModel?.disableRemind(lineDetail!!.line?.lineId!!, stop.stopId!!)
            } else {
                viewModel?.handleRemind()
            }
        } else if (id == R.id.ll_take_bus) {
            // Goes to the main screen with navTabPosition 2.
            UriRouter.navigateWithParams("/app/main", hashMapOf<String, Any>("navTabPosition" to 2))

        }
    }

    /**
     * Clearing every mHandler callback ends the refreshTask chain. The isInitialized checks cover
     * screens that finished in initViewData before the signal views were bound.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        compositeDisposable?.dispose()
        refreshExecutor.shutdown() // 关闭线程池
        if (::firstSignalView.isInitialized && firstSignalView.drawable is AnimationDrawable) {
            (firstSignalView.drawable as AnimationDrawable).stop()
        }
        if (::secondSignalView.isInitialized && secondSignalView.drawable is AnimationDrawable) {
            (secondSignalView.drawable as AnimationDrawable).stop()
        }
        super.onDestroy()
    }

    /**
     * Tapping the stop that is already selected does nothing. Otherwise both float buttons are
     * hidden, the list scrolls to the stop, and selectStation makes it current.
     */
    override fun onItemClick(v: View?, pos: Int) {
        if (pos == currentIndex) {
            return
        }
        leftFloatLayout.visibility = View.GONE
        rightFloatLayout.visibility = View.GONE
        recyclerView.smoothScrollToPosition(pos)
        selectStation(pos)
        val stop = lineDetail!!.stations!![pos]
        viewModel?.loadRealData(
            lineId!!,
            stop.order
        )
    }

    /**
     * True only when an answer exists and has a line and a non-empty stations list; every path
     * that indexes stations relies on this.
     */
    private fun hasValidLineData(): Boolean {
        if (lineDetail == null) {
            return false
        }
        if (lineDetail!!.line == null) {
            return false
        }
        if (lineDetail!!.stations == null) {
            return false
        }
        return lineDetail!!.stations!!.isNotEmpty()
    }

    /**
     * stopOrder is used as a list index: it indexes stations, becomes currentIndex, and is passed
     * as stopOrder + 1 (index 0 gives order 1) to renderStationInfo. The view model is told the
     * new index and real-time data for the stop is requested.
     */
    private fun selectStation(stopOrder: Int) {
        if (!hasValidLineData()) {
            return
        }
        val stop = lineDetail!!.stations!![stopOrder]

        viewModel?.pendingStopIndex = stopOrder
        stationId = stop.stopId
        MapUtils.parseDoubleSafe(stop.latitude)
        MapUtils.parseDoubleSafe(stop.longitude)
        currentIndex = stopOrder
        renderStationInfo(lineDetail!!, stopOrder + 1, stop)
        stationAdapter.replaceStations(lineDetail!!.stations)
        viewModel!!.loadRealData(lineId!!, stop.order)
    }

    /**
     * Only a visible banner is stopped or restarted, so a banner hidden by its close icon or by an
     * empty list stays stopped after resume.
     */
    override fun onPause() {
        super.onPause()
        if (binding?.banner?.visibility == View.VISIBLE) {
            binding?.banner?.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding?.banner?.visibility == View.VISIBLE) {
            binding?.banner?.start()
        }
    }

    /**
     * Reuses a pooled indicator when there is one; poll returns null on an empty queue, and then a
     * new view is created.
     */
    private fun obtainIndicatorView(): View {
        // 首先尝试从池中获取 View
        val view = indicatorPool.poll()
        return view ?: View(this) // 如果池中没有，则创建新的 View
    }

    /**
     * Rounds the banner corners with RoundOutlineProvider and clipToOutline. The close icon stops
     * the loop and hides the banner, its indicator row and itself. Pages change every 3000 ms. The
     * adapter starts empty and loads each page's bannerImageUrl with Glide.
     */
    private fun initBanner() {
        val delegate: ViewOutlineProvider = RoundOutlineProvider()
        binding?.startIcon?.setOnClickListener {
            binding?.banner?.stop()
            binding?.banner?.visibility = View.GONE
            binding?.routeContainer?.visibility = View.GONE
            binding?.startIcon?.visibility = View.GONE

        }
        binding?.banner!!.apply {
            outlineProvider = delegate
            clipToOutline = true
            setLoopTime(3000)
            // no built-in indicator, a custom one is drawn in llIndicator
            removeIndicator()
            isAutoLoop(true)
            setAdapter(object : BannerImageAdapter<ConfigBlock>(ArrayList()) {
                override fun onBindView(holder: BannerImageHolder, path: ConfigBlock, position: Int, size: Int) {
                    Glide.with(holder.imageView).load(path.bannerImageUrl)
                        .into(holder.imageView)
                }
            })
            start()
            // The click position is looked up in the latest bannerLive list, so bean is null if
            // that list has no value; it goes to PageRouter either way.
            setOnBannerListener(OnBannerListener<Any?> { _, position ->
                val bean = viewModel?.bannerLive?.value?.get(position)
                PageRouter.handleConfigBlock(bean)
            })
            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    i: Int,
                    v: Float,
                    i1: Int
                ) {
                }

                // Moves the highlight from bannerIndex to the new page by swapping backgrounds and
                // widths (4dp off, 10dp on). The bounds check covers an empty container, which
                // drawIndicators leaves when there is a single page.
                override fun onPageSelected(position: Int) {
                    val layout = binding?.routeContainer!!
                    if (position >= layout.childCount || bannerIndex >= layout.childCount) {
                        return
                    }
                    layout.getChildAt(bannerIndex)
                        .setBackgroundResource(R.drawable.bg_indicator_unselect)
                    var childView = layout.getChildAt(bannerIndex)
                    var indicatorLp = childView.layoutParams
                    indicatorLp.width = DensityUtils.dp2px(4f)
                    childView.layoutParams = indicatorLp
                    childView = layout.getChildAt(position)
                    childView.setBackgroundResource(R.drawable.bg_indicator_selected)
                    indicatorLp = childView.layoutParams
                    indicatorLp.width = DensityUtils.dp2px(10f)
                    childView.layoutParams = indicatorLp
                    bannerIndex = position
                }

                override fun onPageScrollStateChanged(i: Int) {}
            })
        }
    }

    /**
     * Every current indicator goes back to the pool before the row is cleared, and a single page
     * or none gets no indicators. For 3 pages with bannerIndex 0, the widths are 10, 3 and 3 dp,
     * all 3dp tall, each after the first with a 3dp left margin.
     */
    private fun drawIndicators(indicatorView: LinearLayout, pageSize: Int) {

        val childCount = indicatorView.childCount
        for (i in 0 until childCount) {
            val childAt = indicatorView.getChildAt(i)
            indicatorPool.offer(childAt)
        }
        indicatorView.removeAllViews()
        if (pageSize <= 1) {
            return
        }
        for (i in 0 until pageSize) {
            val width = if (i == bannerIndex) dpToPx(10) else dpToPx(
                3
            )
            val height = dpToPx(3)
            val indicatorLp = LinearLayout.LayoutParams(width, height)
            val view: View = obtainIndicatorView()
            view.setBackgroundResource(if (i == bannerIndex) R.drawable.bg_indicator_selected else R.drawable.bg_indicator_unselect)
            if (i != 0) {
                indicatorLp.leftMargin = dpToPx(3)
            }
            indicatorView.addView(view, indicatorLp)
        }
    }

    /**
     * A null or empty list hides the banner, close icon and indicator row together; otherwise all
     * three are shown, the pages are replaced and the indicators redrawn for the new count.
     */
    private fun renderBanners(bannerList: List<ConfigBlock>?) {
        if (bannerList == null || bannerList.isEmpty()) {
            binding?.banner?.visibility = View.GONE
            binding?.startIcon?.visibility = View.GONE
            binding?.routeContainer?.visibility = View.GONE
        } else {
            binding?.banner?.visibility = View.VISIBLE
            binding?.startIcon?.visibility = View.VISIBLE
            binding?.routeContainer?.visibility = View.VISIBLE
            binding?.banner?.setDatas(bannerList)
            drawIndicators(binding?.routeContainer!!, bannerList.size)
        }
    }

    /**
     * Besides the look, isSelected stores the collected flag that onClick reads.
     */
    private fun renderCollected(collected: Boolean) {
        collectTextView.isSelected = collected
        collectTextView.setTextColor(resources.getColor(if (collected) R.color.theme else R.color.normal_text_black))
        collectIconView.setImageResource(if (collected) R.drawable.icon_collected else R.drawable.icon_collect)
        collectTextView.text = if (collected) "已收藏" else "收藏"
    }

    /**
     * State 1 shows the left button and 3 the right one, each without touching the other; 2 hides
     * both.
     */
    private fun setArrowVisibility(arrowState: Int) {
        when (arrowState) {
            1 -> leftFloatLayout.visibility = View.VISIBLE
            2 -> {
                leftFloatLayout.visibility = View.GONE
                rightFloatLayout.visibility = View.GONE
            }

            3 -> rightFloatLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The dialog is dismissed first, so it closes even when the answer is incomplete and rendering
     * stops early. The stop comes from viewModel.stopIndex, and its order is taken as index + 1.
     * Only a new line scrolls the list. Then the remind state, the collected state for this stop
     * and the history entry are requested.
     */
    private fun renderLineDetail(lineDetail: LineDetailResponse?, refresh: Boolean) {
        dismissLoadingDialog()
        this.lineDetail = lineDetail
        if (!hasValidLineData()) {
            return
        }
        // Later refreshes and clicks use the ids of whichever line was answered last, including a
        // reverse line.
        lineId = this.lineDetail!!.line?.lineId
        reverseLineId = this.lineDetail!!.line?.reverseId

        val index = viewModel?.stopIndex
        val station = this.lineDetail!!.stations!![index!!]
        currentIndex = index
        renderStationInfo(this.lineDetail!!, index + 1, station)
        stationAdapter.replaceStations(this.lineDetail!!.stations)
        if (!refresh) {
            recyclerView.smoothScrollToPosition(index)
        }
        viewModel?.checkRemindState()
        viewModel?.checkAsCollected(lineId, station.stopId)

        viewModel?.addHistory(this.lineDetail?.line!!)

    }

    /**
     * The remind flag also recolours the first bus's arrival text, the same way renderStationInfo
     * does from the stop's isRemind.
     */
    private fun renderRemindState(remind: Boolean) {
        remindIconView.setImageResource(if (remind) R.drawable.icon_remind_focus else R.drawable.icon_remind_default)
        firstDistanceView.setTextColor(Color.parseColor(if (remind) "#FE6D12" else "#32CAA6"))
        remindTextView.text = if (remind) "开启" else "提醒"
        remindLayout.isSelected = remind
    }

    /**
     * nearestOrder is the 1-based order of the selected stop. Forecasts for buses past it are
     * dropped, and the rest are sorted so the closest comes first. For nearestOrder 5 with buses
     * at 2, 7 and 4, the 7 is removed and the list becomes 4, 2. The card then shows two buses,
     * one bus plus a planned departure, planned departures only, or the no-data text.
     */
    private fun renderStationInfo(
        lineDetail: LineDetailResponse,
        nearestOrder: Int,
        currentStation: BusStop
    ) {
        val line = lineDetail.line!!
        currentStopView.text = currentStation.stopName
        leftFloatStopView.text = currentStation.stopName
        rightFloatStopView.text = currentStation.stopName
        firstDistanceView.setTextColor(Color.parseColor(if (currentStation.isRemind) "#FE6D12" else "#32CAA6"))

        lineNameView.text = line.lineName
        departNameView.text = line.startStop
        arriveNameView.text = line.endStop
        // Missing hours and price become empty strings, so the text reads "首  末 " with blanks; the
        // row is hidden when earlyHour is empty, and the fare part is only added for a non-empty
        // price.
        val earlyHour = if (TextUtils.isEmpty(line.earlyHour)) "" else line.earlyHour
        val lastHour = if (TextUtils.isEmpty(line.lastHour)) "" else line.lastHour
        val price = if (TextUtils.isEmpty(line.price)) "" else line.price
        val runTimeBuilder = StringBuffer()
        runTimeBuilder.append("首 $earlyHour 末 $lastHour")
        if (!price.isNullOrEmpty()) runTimeBuilder.append("  |  票价：约${price}元")
        runTimeView.text = runTimeBuilder
        runTimeView.visibility = if (TextUtils.isEmpty(earlyHour)) View.GONE else View.VISIBLE
        val sortedBusInfo: MutableList<BusLive> = ArrayList()
        sortedBusInfo.addAll(lineDetail.forecasts!!)
        val busIterator = sortedBusInfo.iterator()
        while (busIterator.hasNext()) {
            if (busIterator.next().busOrder > nearestOrder) {
                busIterator.remove()
            }
        }
        sortedBusInfo.sortWith(BusOrderComparator)
        // The labels and times are reset on every render, so a branch that sets nothing does not
        // keep text from the previous stop.
        firstBusDistanceView.text = "最近一辆"
        secondBusDistanceView.text = "第二辆车"
        firstTimeView.text = ""
        secondTimeView.text = ""
        // Two or more buses: the first two fill the rows, and any others are not shown.
        if (sortedBusInfo.size > 1) {

            cardLayout.setBackgroundResource(R.drawable.bg_line_detail_card)
            liveDataLayout.visibility = View.VISIBLE
            noDataView.visibility = View.GONE
            prefixView.visibility = View.VISIBLE
            suffixView.visibility = View.VISIBLE
            suffixView.text = "最近2辆"
            secondBusLayout.visibility = View.VISIBLE
            val firstBus = sortedBusInfo[0]
            val secondBus = sortedBusInfo[1]
            // A bus already at the selected stop's order gets no minutes label; its row text comes
            // from renderBusArrival.
            if (firstBus.busOrder != currentStation.order) {
                firstTimeView.visibility = View.VISIBLE
                firstTimeView.text = "约" + firstBus.preTime + "分钟"
            }
            if (secondBus.busOrder != currentStation.order) {
                secondTimeView.text = "约" + secondBus.preTime + "分钟"
            }
            renderBusArrival(firstDistanceView, firstBus, nearestOrder)
            renderBusArrival(secondDistanceView, secondBus, nearestOrder)
            // Distance is added to the label only when positive; formatDistance can still return
            // an empty string, which leaves "最近一辆/".
            if (firstBus.distance!! > 0) firstBusDistanceView.text =
                "最近一辆/" + formatDistance(firstBus.distance.toString())
            if (secondBus.distance!! > 0) secondBusDistanceView.text =
                "第二辆车/" + formatDistance(secondBus.distance.toString())
            // The divider depends on the text of preTime, so any value that prints as non-empty
            // keeps it visible.
            mVFirstDivider!!.visibility =
                if (TextUtils.isEmpty(firstBus.preTime.toString())) View.GONE else View.VISIBLE
            mVSecondDivider!!.visibility =
                if (TextUtils.isEmpty(secondBus.preTime.toString())) View.GONE else View.VISIBLE
        } else if (sortedBusInfo.size > 0) {
            cardLayout.setBackgroundResource(R.drawable.bg_line_detail_card)
            liveDataLayout.visibility = View.VISIBLE
            noDataView.visibility = View.GONE
            prefixView.visibility = View.VISIBLE
            suffixView.visibility = View.VISIBLE
            suffixView.text = "最近1辆"
            val firstBus = sortedBusInfo[0]
            if (firstBus.busOrder != currentStation.order) {
                firstTimeView.text = "约" + firstBus.preTime + "分钟"
            }
            renderBusArrival(firstDistanceView, firstBus, nearestOrder)
            if (firstBus.distance!! > 0) firstBusDistanceView.text =
                "最近一辆/" + formatDistance(firstBus.distance.toString())
            if (lineDetail.plants!!.isNotEmpty()) {
                secondBusLayout.visibility = View.VISIBLE
                secondDistanceView.text = "预计" + lineDetail.plants!![0].time + "发车"
            } else {
                secondBusLayout.visibility = View.INVISIBLE
            }
            mVFirstDivider!!.visibility =
                if (TextUtils.isEmpty(firstBus.preTime.toString())) View.GONE else View.VISIBLE
        } else {
            mVFirstDivider!!.visibility = View.GONE
            mVSecondDivider!!.visibility = View.GONE
            if (lineDetail.plants!!.isNotEmpty()) {
                cardLayout.setBackgroundResource(R.drawable.bg_line_detail_card)
                liveDataLayout.visibility = View.VISIBLE
                noDataView.visibility = View.GONE
                prefixView.visibility = View.VISIBLE
                suffixView.visibility = View.VISIBLE
                suffixView.text = "最近1辆"
                firstDistanceView.text = "预计" + lineDetail.plants!![0].time + "发车"
                if (lineDetail.plants!!.size > 1) {
                    secondDistanceView.text = "预计" + lineDetail.plants!![1].time + "发车"
                    secondBusLayout.visibility = View.VISIBLE
                } else {
                    secondBusLayout.visibility = View.INVISIBLE
                }
            } else {
                cardLayout.setBackgroundResource(R.drawable.bg_line_detail_card)
                prefixView.visibility = View.GONE
                suffixView.visibility = View.GONE
                liveDataLayout.visibility = View.GONE
                noDataView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Despite the variable name, this compares stop orders, not metres. An equal order reads as
     * arrived when arrived is 1, else as arriving soon. Otherwise the gap in stops is shown with
     * the number enlarged: nearestOrder 5 and busOrder 3 give "2站后", with a 22dp span over "2".
     */
    private fun renderBusArrival(textView: TextView, busInfo: BusLive, nearestOrder: Int) {
        val distance = busInfo.busOrder
        if (distance == nearestOrder) {
            if (busInfo.arrived == 1) {
                textView.text = "车已到站"
            } else textView.text = "即将到站"
        } else {
            val distanceText = (nearestOrder - distance).toString()
            val fullText = String.format("%s站后", distanceText)
            textView.text = fullText
            val content = SpannableString(textView.text)
            content.setSpan(
                AbsoluteSizeSpan(dpToPx(22)), 0, distanceText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.text = content
        }
    }

    /**
     * Loads a fresh rotation each call and makes it linear, so each manual or timed refresh
     * restarts the spin.
     */
    private fun startRefreshAnimation() {
        val animation = AnimationUtils.loadAnimation(
            this,
            R.anim.image_rotate
        )
        animation.interpolator = LinearInterpolator()
        refreshIconView.startAnimation(animation)
    }

    /**
     * Sends the line and its busInfo from the view model's current value, not from the lineDetail
     * field; both are null before the first answer.
     */
    private fun openLineMap() {
        ARouter.getInstance().build("/busline/LineMapActivity")
            .withSerializable("busLine", viewModel?.lineDetailLive?.value?.line)
            .withSerializable("busInfo", viewModel?.lineDetailLive?.value?.busInfo as ArrayList<BusLive>?)
            .navigation()
    }

    override fun getStatusBarMode(): Int {
        return 2
    }

    /**
     * Clips the banner to a rounded rectangle the size of the view with a 6dp corner radius.
     */
    private class RoundOutlineProvider :
        ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, view!!.width, view.height, dpToPx(6).toFloat())
        }
    }

    /**
     * Sorts in descending busOrder, so after filtering the bus nearest the stop comes first:
     * orders 2 and 4 give 4, 2. A null on either side compares as equal.
     */
    private object BusOrderComparator : Comparator<BusLive> {
        override fun compare(e1: BusLive?, e2: BusLive?): Int {
            return if (e1 != null && e2 != null) {
                e2.busOrder - e1.busOrder
            } else {
                0
            }
        }
    }
}
