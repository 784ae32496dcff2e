/*
 * Shows one bus transfer plan from a route search: a map with the plan's route, a swipeable pager
 * of alternative plans, and a draggable bottom sheet listing the plan's steps. Data comes from the
 * shared RouteUtils.routeResult; onViewsReady converts its paths into LinePlanInfo objects
 * asynchronously, then fills the step list, requests live bus data for each bus step and builds
 * the pager. Selecting a page resizes the pager to that page's measured height, which also becomes
 * the sheet's peek height; once scrolling settles, live data is reloaded and the route redrawn.
 * Map zoom padding follows the sheet state through halfScreenHeight, so the route stays visible
 * above the sheet.
 */
package com.fenvolin.xixianbus.busline.activity

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.RouteBusLineItem
import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.adapter.BottomSheetBehavior
import com.fenvolin.xixianbus.busline.adapter.PlanDetailStepListAdapter
import com.fenvolin.xixianbus.busline.model.LinePlanInfo
import com.fenvolin.xixianbus.common.base.BaseActivity
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import app.api.BusLineApi
import app.bus.util.CipherUtils
import app.bus.util.RouteUtils
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.extensions.LogKt.debug
import app.extensions.ConvertKt.dpToPx
import app.extensions.RxKt.subscribeResponse
import busline.adapter.RoutePlanPagerAdapter
import app.bus.core.line.overlay.RouteOverlay
import app.media.CacheDirs
import app.media.DensityUtils
import app.media.ToastUtils
import io.reactivex.Observable
import io.reactivex.observers.DisposableSingleObserver
import kotlin.jvm.JvmField

/**
 * 换乘方案详情界面
 */
@Route(path = "/busline/LinePlanDetailActivity")
class LinePlanDetailActivity : BaseActivity(), AMap.OnMapLoadedListener {

    /**
     * Needs the map lifecycle forwarded: onCreate is called in initViewData and onDestroy in
     * onDestroy.
     */
    private lateinit var mapView: MapView
    private lateinit var topBarView: ImageView
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var bottomSheet: View
    /**
     * Null until drawRouteOnMap runs; zoomToRoute then fails on the null bounds and its catch
     * swallows it, so zooming before a route is drawn does nothing.
     */
    private var routeOverlay: RouteOverlay? = null
    /**
     * Bound to the same R.id.rv_plan_step_list view as sheetStepList; this reference keeps the
     * step adapter and is cleared in onDestroy.
     */
    private lateinit var stepRecyclerView: RecyclerView
    //用于方案步骤展示部分
    private lateinit var planPager: ViewPager//方案列表View pager
    private lateinit var indicatorLayout: LinearLayout//分页器布局，用于判断当前在第几页
    private lateinit var sheetStepList: RecyclerView//步骤列表
    private lateinit var stepAdapter: PlanDetailStepListAdapter//步骤列表Adapter
    private lateinit var pagerAdapter: RoutePlanPagerAdapter//方案列表Adapter
    /**
     * Taken from RouteUtils.routeResult in onViewsReady; a null value closes the screen, and pager
     * redraws read paths from it with !!.
     */
    private var busRouteResult: BusRouteResult? = null
    /**
     * Path at the starting currentPlanIndex, used only for the first draw in onMapLoaded; later
     * redraws take paths straight from busRouteResult.
     */
    private var busPath: BusPath? = null
    //页面高度缓存
    private var pageHeightCache: ArrayMap<Int, Int>? = null
    //是否是向上推动的(对应View slide)
    private var expandToMiddle = true
    //上次滑动偏移量
    private var sheetOffset = 0f
    /** 乘车信息 View 高度，不变即可缓存为某个值  */
    private var travelInfoHeight = 0

    /** 换乘时间 View 高度，不变即可缓存为某个值  */
    private var travelTimeHeight = 0
    //记录下面白框的高度，用来计算地图缩放边距
    private var halfScreenHeight = 0F


    //表示选中的哪个方案
    @Autowired(name = "current_plan_index")
    @JvmField

    var currentPlanIndex = 0

    /**
     * Filled by ARouter.inject from the "depart_name" extra and handed to stepAdapter.origin;
     * stays null if the caller omits it.
     */
    @Autowired(name = "depart_name")
    @JvmField
    var departName: String? = null

    /**
     * Filled from the "arrive_name" extra and handed to stepAdapter.destination.
     */
    @Autowired(name = "arrive_name")
    @JvmField
    var arriveName: String? = null

    /**
     * Set only in the onSuccess callback of onViewsReady; initViewPager and the pager listeners
     * read it, so they must not run before that callback.
     */
    private lateinit var planInfos: ArrayList<LinePlanInfo>

    /**
     * Built when the activity is constructed, so RetrofitClient.instance must already exist or the
     * !! throws during construction.
     */
    private var apiService: BusLineApi = RetrofitClient.instance!!.createService(
        BusLineApi::class.java
    )

    override fun getLayoutMode(): Int {
        return LAYOUT_LINEAR_TITLE
    }

    override fun getLayoutRes2(): Int {
        return R.layout.activity_line_plan_detail
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    /**
     * Only a null result closes the screen; an index out of range just leaves busPath null and
     * continues.
     */
    override fun onViewsReady() {
        //获取路线数据
        busRouteResult = RouteUtils.routeResult
        // Example: with 3 paths and currentPlanIndex 3, the test 3 > 3 fails and busPath stays
        // null.
        if (busRouteResult != null && busRouteResult!!.paths != null
            && busRouteResult!!.paths.size > currentPlanIndex) {
            busPath = busRouteResult!!.paths[currentPlanIndex]
        }
        if (null == busRouteResult) {
            ToastUtils.showToast("数据错误")
            finish()
            return
        }
        //加载选中方案的出行步骤
        RouteUtils.planLinePlans(
            busRouteResult!!.paths, object : DisposableSingleObserver<ArrayList<LinePlanInfo>>() {
                // The callback uses stepAdapter and planPager, so they must already be bound by
                // initViewData when it fires. An empty list returns early, leaving pager and
                // indicators unbuilt.
                override fun onSuccess(linePlanInfos: ArrayList<LinePlanInfo>) {
                    planInfos = linePlanInfos
                    if (planInfos.isEmpty()) {
                        return
                    }
                    // An index beyond the converted list, e.g. 4 with 2 plans, shows the steps of
                    // plan 0.
                    val info = if (currentPlanIndex < planInfos.size) {
                        planInfos[currentPlanIndex]
                    } else {
                        planInfos[0]
                    }
                    stepAdapter.setSteps(info.steps)
                    stepAdapter.notifyDataSetChanged()
                    //查询步骤的实时数据
                    queryLiveData(info)
                    //加载方案列表切换
                    initViewPager()
                }

                // A conversion failure leaves the step list and pager unfilled and shows nothing
                // to the user.
                override fun onError(e: Throwable) {

                }
            })

    }

    /**
     * Injection comes first so departName, arriveName and currentPlanIndex hold their extras
     * before the adapter is configured.
     */
    override fun initViewData(savedInstanceState: Bundle?) {
        //参数注入
        ARouter.getInstance().inject(this)
        //绑定控件
        val back = findViewById<ImageView>(R.id.iv_back)
        planPager = findViewById(R.id.vp_plan_list)
        stepRecyclerView = findViewById(R.id.rv_plan_step_list)
        indicatorLayout = findViewById(R.id.ll_indicator)
        topBarView = findViewById(R.id.top_bar)
        stepAdapter = PlanDetailStepListAdapter(this)
        stepAdapter.origin = departName
        stepAdapter.destination = arriveName
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        stepRecyclerView.layoutManager = layoutManager
        stepRecyclerView.adapter = stepAdapter
        // Keeps up to five pages on each side of the current one attached, so their views stay
        // laid out for height measuring.
        planPager.offscreenPageLimit = 5
        mapView = findViewById(R.id.mapView)
        // MapView must receive onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState)
        val amap = mapView.map
        //设置自定义地图样式
        val mapStyleOptions = CustomMapStyleOptions()
        mapStyleOptions.isEnable = true
        mapStyleOptions.setStyleDataPath(CacheDirs.getPath() + "mapStyle/style.data")
        mapStyleOptions.setStyleExtraPath(CacheDirs.getPath() + "mapStyle/style_extra.data")
        amap.setCustomMapStyle(mapStyleOptions)
        // Makes onMapLoaded draw the first route once the map is ready.
        amap.setOnMapLoadedListener(this)
        amap.clear()
        initBottomSheet()
    }


    /**
     * 初始化底部可拖动区域
     */
    private fun initBottomSheet() {
        // Example: a 2340 px screen with an 80 px status bar gives a 2260 px sheet and a
        // halfScreenHeight of 1130.
        val bottomSheetHeight = DensityUtils.getScreenHeight(this) - getStatusBarHeight()

        halfScreenHeight = bottomSheetHeight * 1f / 2
        sheetStepList = findViewById<RecyclerView>(R.id.rv_plan_step_list)
        sheetStepList.layoutManager = LinearLayoutManager(this)
        bottomSheet = findViewById<View>(R.id.bottom_sheet)
        bottomSheet.layoutParams.height = bottomSheetHeight
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Not hideable, so dragging only reaches the expanded, half-expanded and collapsed states
        // handled below.
        bottomSheetBehavior.isHideable = false
        //设置默认为中等高度
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        // Each settled state swaps the top bar icon; half-expanded and collapsed also reset the
        // map's bottom padding and re-zoom, while expanded changes only the icon.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, state: Int) {
                when (state) {
                    BottomSheetBehavior.STATE_EXPANDED -> topBarView.setImageResource(R.drawable.icon_top_bar_top)
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        topBarView.setImageResource(R.drawable.icon_top_bar_middle)
                        // Recomputed from the full screen height, not the sheet height used in
                        // initBottomSheet: a 2340 px screen gives 1170 here versus 1130 at start.
                        halfScreenHeight = DensityUtils.getScreenHeight(this@LinePlanDetailActivity) * 1f / 2
                        zoomToRoute()
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        topBarView.setImageResource(R.drawable.icon_top_bar_bottom)
                        // Collapsed state reuses the cached pager height as the bottom padding for
                        // the map zoom; this needs adjustPagerHeight to have run for
                        // currentPlanIndex first, otherwise the current peek height is used.
                        halfScreenHeight = (pageHeightCache?.get(currentPlanIndex) ?: bottomSheetBehavior.peekHeight).toFloat()
                        zoomToRoute()
                    }
                }
            }

            // expandToMiddle records whether the last slide moved up (offset grew); viewClick uses
            // it to choose where a tap from half-expanded goes.
            override fun onSlide(cView: View, slideOffset: Float, unUsedOffSet: Float) {
                expandToMiddle = slideOffset > sheetOffset
                sheetOffset = slideOffset
            }
        })
    }

    /**
     * 添加分页器指示线段
     */
    private fun addIndicators(count: Int) {
        // One dot per plan, with the dot at currentPlanIndex themed; onPageSelected relies on
        // child index equalling page index. Dots are appended without clearing existing children.
        for (i in 0 until count) {
            val imageView = ImageView(this)
            imageView.setImageResource(
                if (i == currentPlanIndex) R.drawable.bg_indicator_theme else R.drawable.bg_indicator_gray
            )
            //设置参数
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // Three dp of horizontal space on each side of every dot.
            layoutParams.setMargins(dpToPx(3), 0, dpToPx(3), 0)
            imageView.layoutParams = layoutParams
            indicatorLayout.addView(imageView)
        }
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // Indicators are built from the same planInfos list the adapter gets, so dot count matches
        // page count.
        addIndicators(planInfos.size)
        pagerAdapter = RoutePlanPagerAdapter(this, planInfos)
        planPager.offscreenPageLimit = 5
        planPager.adapter = pagerAdapter
        // Set before the listener is added, so the initial page fires no onPageSelected; the
        // posted adjustPagerHeight call sizes it instead.
        planPager.currentItem = currentPlanIndex
        planPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // currentPlanIndex still holds the previous page here, which is why it greys the old
            // dot; it is updated last. The step list changes at once, while live data and the
            // route wait for the scroll to settle.
            override fun onPageSelected(position: Int) {
                //切换指示器
                val currentPage = indicatorLayout.getChildAt(currentPlanIndex) as ImageView
                val nextCurPage = indicatorLayout.getChildAt(position) as ImageView
                nextCurPage.setImageResource(R.drawable.bg_indicator_theme)
                currentPage.setImageResource(R.drawable.bg_indicator_gray)
                //改变高度
                adjustPagerHeight(position)
                //改变步骤列表
                stepAdapter.setSteps(planInfos[position].steps)
                stepAdapter.notifyDataSetChanged()
                currentPlanIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Fires after every settle, even one returning to the same page, so live data and
                // the route for currentPlanIndex are refetched and redrawn each time.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //重新加载LiveData
                    queryLiveData(planInfos[currentPlanIndex])
                    //重新查找并绘制路线
                    drawRouteOnMap(
                        busRouteResult!!.paths[currentPlanIndex],
                        busRouteResult!!
                    )
                }
            }
        })

        //手动回调一次
        planPager.post { adjustPagerHeight(currentPlanIndex) }
    }

    /**
     * 调整pager高度
     * @param position 表示当前滑动到的item
     */
    private fun adjustPagerHeight(position: Int) {
        // Page height is the step flex row, divider line, travel info and travel time heights plus
        // their vertical margins and the page padding. Example: 120 + 1 + 60 + 40 content, 48
        // margins and 24 padding give 293 px. Each position is measured once and cached.
        if (null == pageHeightCache) {
            pageHeightCache = ArrayMap()
        }
        if (pageHeightCache!![position] == null) {
            //步骤行
            val itemView = pagerAdapter.getItemView(position)
            // Throws if the adapter has no view for this position; the views must already be laid
            // out, otherwise heights read 0, which is why the first call is posted.
            val stepFlowLayout: FlexboxLayout = itemView!!.findViewById(R.id.fl_step)

            // 底部线段
            val verticalLine: View = itemView.findViewById(R.id.line)
            val lp = verticalLine.layoutParams as LinearLayout.LayoutParams
            // 加上线段 margin-top 和 margin-bottom
            var otherHeight = lp.topMargin + lp.bottomMargin

            //换乘时间
            val travelTimeView = itemView.findViewById<View>(R.id.travel_time)

            val lp2 = travelTimeView.layoutParams as LinearLayout.LayoutParams
            //加上换乘时间 View 的 margin-top 和 margin-bottom
            otherHeight = otherHeight + (lp2.topMargin + lp2.bottomMargin)

            // 乘车信息 View 的高度可以缓存
            val travelInfoContainer = itemView.findViewById<View>(R.id.ll_travel_info)
            val lp3 = travelInfoContainer.layoutParams as LinearLayout.LayoutParams
            // 加上 margin-top, 和 margin-bottom
            otherHeight = otherHeight + (lp3.topMargin + lp3.bottomMargin)

            // 加上 item 上下 Padding 值
            otherHeight += (itemView.paddingBottom + itemView.paddingTop)
            // Travel info and time heights come from the first page where they measure non-zero
            // and are reused for every later page, so all pages are taken to share them.
            travelInfoHeight =
                if (travelInfoHeight == 0) travelInfoContainer.height else travelInfoHeight
            travelTimeHeight =
                if (travelTimeHeight == 0) travelTimeView.height else travelTimeHeight
            val stepsHeight =
                stepFlowLayout.height + verticalLine.height + travelInfoHeight + travelTimeHeight
            val layoutParams = planPager.layoutParams
            val height = stepsHeight + otherHeight
            layoutParams.height = height
            planPager.layoutParams = layoutParams
            if (pageHeightCache!![position] == null) {
                pageHeightCache!![position] = height
            }
            pageHeightCache!![position] = height
        } else {
            //直接取缓存
            val layoutParams = planPager.layoutParams
            layoutParams.height = pageHeightCache!![position]!!
            planPager.layoutParams = layoutParams
        }
        // The peek height equals the page height, so the collapsed sheet shows just the pager; the
        // collapsed callback reads the same cache for map padding.
        bottomSheetBehavior.peekHeight = pageHeightCache!![position]!!
    }


    /**
     * 重置地图缩放
     */
    private fun zoomToRoute() {
        // Fits the route bounds with 50 px left and right, 50 dp top and halfScreenHeight + 50 px
        // bottom; e.g. halfScreenHeight 1130 gives a 1180 px bottom padding.
        val amap = mapView.map
        try {
            val latLngBounds = routeOverlay?.bounds!!
            val distance = dpToPx(50)
            amap.animateCamera(
                CameraUpdateFactory.newLatLngBoundsRect(
                    latLngBounds, 50, 50, distance, (this.halfScreenHeight + 50).toInt()
                )
            )
        } catch (e: Throwable) {
            // Any failure, including a missing overlay, is only printed, and the camera stays
            // where it was.
            e.printStackTrace()
        }
    }


    /**
     * 加载显示步骤的LiveData
     */
    private fun queryLiveData(linePlanInfo: LinePlanInfo?) {
        // For each bus step, chains two requests: map line id to server line id, then line detail
        // with the encrypted id. Results go into one map per step, stored in a shared result map
        // keyed by the map line id; steps with the same line id share one key, the later replacing
        // the earlier.
        if (null == linePlanInfo || null == linePlanInfo.steps || linePlanInfo.steps.isNullOrEmpty()) {
            return
        }
        val result: MutableMap<String, MutableMap<String, Any?>> = HashMap()
        val steps = linePlanInfo.steps
        for (i in steps.indices) {
            val step = steps[i]
            val stepType = step.stepType
            val finalData = step.originalData
            val busLines = finalData.busLines
            val liveData: MutableMap<String, Any?> = HashMap()
            // stepType 1 marks a bus step here; only the first bus line of each step is queried.
            if (stepType == 1 && null != busLines && busLines.isNotEmpty()) {
                val busLineItem: RouteBusLineItem = busLines[0]
                val lineId = busLineItem.busLineId
                // The entry is stored before any request finishes, so the adapter may see an empty
                // map for lines still loading.
                result[lineId] = liveData
                val disposable = Observable.just(lineId)
                    .flatMap { lId ->
                        val map = BaseRequestParam.addCommonParamWithMap(mapOf("amapId" to lId))
                        apiService.exchangeLineId(map)
                    }.flatMap {
                        // Stored before the detail request, so realLineId stays present even when
                        // that request fails.
                        val realLineId = it.data!!.realLineId
                        liveData["realLineId"] = realLineId
                        // The server line id is sent as lineCode after CipherUtils.encryptToBase64
                        // with the embedded key string.
                        val param = BaseRequestParam.addCommonParamWithMap(
                            mapOf(
                                "lineCode" to CipherUtils.encryptToBase64(
                                    realLineId,
                                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB"
                                )
                            )
                        )
                        apiService.queryLineDetail(
                            param
                        )
                    }.compose(RxSchedulers.compose())
                    .let { subscribeResponse(it, {
                        // A response without stations leaves only realLineId in the map and does
                        // not refresh the adapter.
                        if (it?.stations != null && it.stations!!.isNotEmpty()) {
                            liveData["lineName"] = it.line?.lineName!!
                            val stations = it.stations!!
                            var index = 0
                            val startBusStationName =
                                busLineItem.departureBusStation.busStationName
                            // First station whose name contains, or is contained in, the departure
                            // station name wins, e.g. "Central Park" matches "Central Park North".
                            // With no match index stays 0 and the first station is used.
                            for (j in stations.indices) {
                                val station = stations[j]
                                if (startBusStationName.contains(station.stopName!!) ||
                                    station.stopName!!.contains(startBusStationName)
                                ) {
                                    index = j
                                    break
                                }
                            }
                            val statInfo = stations[index]
                            liveData["stopNo"] = statInfo.order
                            liveData["stopId"] = statInfo.stopId!!
                            // The nearest bus at or before the boarding stop.
                            liveData["busLiveData"] = it.busInfo?.filter { bus -> bus.busOrder <= statInfo.order }?.maxByOrNull { bus -> bus.busOrder }
                            // The whole shared map is handed over after every response, so each
                            // arrival refreshes the entire step list.
                            stepAdapter.extras = result
                            stepAdapter.notifyDataSetChanged()
                        }
                    }, { _, msg ->
                        debug(msg, "apptag")
                    }) }
                // Assumes the base class has created compositeDisposable; the !! throws otherwise.
                compositeDisposable!!.add(disposable)
            }
        }
    }

    /**
     * 在地图上绘制路线
     */
    private fun drawRouteOnMap(busPath: BusPath?, mBusRouteResult: BusRouteResult?) {
        // Clears the map before adding the new overlay so only one route shows, and replaces
        // routeOverlay so zoomToRoute uses the new bounds.
        val amap = mapView.map
        val uiSettings = amap.uiSettings
        uiSettings.isZoomControlsEnabled = false
        amap.clear()
        // Start and target positions come from the search result, which must be non-null here.
        val startPos = mBusRouteResult!!.startPos
        val targetPos = mBusRouteResult.targetPos
        val routeOverlay = RouteOverlay(this, amap, busPath, startPos, targetPos)
        this.routeOverlay = routeOverlay
        routeOverlay.addToMap()
        //重新缩放
        zoomToRoute()
    }

    /**
     * The step adapter is detached and the map released before the base class tears down.
     */
    override fun onDestroy() {
        stepRecyclerView.adapter = null
        mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * The first route waits for the map to load and uses the busPath picked in onViewsReady.
     */
    override fun onMapLoaded() {
        //绘制路线信息
        drawRouteOnMap(busPath, busRouteResult)
    }

    /**
     * Back closes the screen. The top bar moves expanded and collapsed to half-expanded; from
     * half-expanded it goes up if the last slide was upward, else down. Example: after dragging
     * from expanded to half, expandToMiddle is false, so a tap collapses.
     */
    fun viewClick(view: View) {
         when (view.id) {
            R.id.iv_back -> finish()
            R.id.top_bar -> {
                val state = bottomSheetBehavior.state
                when (state) {
                    BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehavior.setState(
                        BottomSheetBehavior.STATE_HALF_EXPANDED
                    )

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        bottomSheetBehavior.setState(
                            if (expandToMiddle) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
                        )
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehavior.setState(
                        BottomSheetBehavior.STATE_HALF_EXPANDED
                    )

                    // Taps while dragging or hidden are ignored.
                    BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_HIDDEN -> {
                    }
                }
            }
        }
    }

    /**
     * Pointer capture changes need no handling here.
     */
    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

}
