/*
 * Shows bus route plans between a departure and an arrival station using AMap's RouteSearch, with
 * a row of strategy tabs where each tab starts a new bus search. Stations come from the arguments
 * in onCreate or later from setStations. initData creates the RouteSearch and runs the first
 * search, while initView builds the tabs and the plan list. searchBusRoute records the stations
 * and endpoints it sent. onBusRouteSearched stores the reply, saves a history entry when the reply
 * matches that last search, and turns the paths into LinePlanInfo items through RouteUtils.
 * Tapping a plan hands the whole result to RouteUtils.routeResult and opens the detail screen by
 * its router path.
 */
package app.busline.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ConvertKt.dpToPx
import app.base2.BaseFragment2
import app.media.ToastUtils
import app.bus.util.RouteUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.adapter.PlanListAdapter
import com.fenvolin.xixianbus.busline.db.PlanHistoryDatabase
import com.fenvolin.xixianbus.busline.model.LinePlanInfo
import com.fenvolin.xixianbus.busline.model.LinePlanStrategy
import com.fenvolin.xixianbus.busline.model.TranferStationEntity
import com.fenvolin.xixianbus.busline.model.TransferHistoryEntity
import io.reactivex.observers.DisposableSingleObserver
import java.util.concurrent.Executors

class LinePlanResultFragment : BaseFragment2(), RouteSearch.OnRouteSearchListener {
    private var indicatorLayout: LinearLayout? = null
    private var planList: RecyclerView? = null

    private var departStation: TranferStationEntity? = null//出发地
    private var arriveStation: TranferStationEntity? = null//目的地

    private var routeSearch: RouteSearch? = null//路径规划

    private var strategyIndex = 0//搜索方案索引
    /**
     * Built in initView. The list order is the tab order, and each tab's position in the list
     * matches its child position in indicatorLayout, which the tab click handler relies on.
     */
    private var strategies: List<LinePlanStrategy>? = null
    private var adapter: PlanListAdapter? = null
    /**
     * Last reply from onBusRouteSearched, stored even when it is null or empty. The item click
     * handler and savaHistory read it.
     */
    private var busRouteResult: BusRouteResult? = null
    /**
     * Stations and endpoints of the most recently sent query. They are set in searchBusRoute
     * before the async call, so savaHistory can tell whether a reply belongs to that query.
     */
    private var searchedDepart: TranferStationEntity? = null
    private var searchedArrive: TranferStationEntity? = null
    private var searchedFromAndTo: RouteSearch.FromAndTo? = null

    companion object {
        fun newInstance(): LinePlanResultFragment {
            return LinePlanResultFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_line_plan_result
    }

    /**
     * The first search uses the selected tab's value, or 0 if strategies is not built yet. It
     * sends nothing unless both stations with coordinates were passed in the arguments.
     */
    override fun initData() {
        routeSearch = RouteSearch(context)
        routeSearch!!.setRouteSearchListener(this)
        searchBusRoute(getStrategyValue())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values read by key that are missing or not TranferStationEntity leave the station null,
        // so no search runs until setStations supplies both stations.
        val bundle = arguments
        if (bundle != null) {
            val depart = bundle.getSerializable("depart_position")
            val arrive = bundle.getSerializable("arrive_position")
            if (depart is TranferStationEntity) {
                departStation = depart
            }
            if (arrive is TranferStationEntity) {
                arriveStation = arrive
            }
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        indicatorLayout = rootView.findViewById(R.id.ll_indicator)
        planList = rootView.findViewById(R.id.rv_plan_list)
        val lm = LinearLayoutManager(context)
        lm.setOrientation(RecyclerView.VERTICAL)
        adapter = PlanListAdapter(context)
        planList!!.layoutManager = lm
        planList!!.adapter = adapter

        strategies = buildStrategies()
        showStrategies(strategies)
        adapter!!.setOnItemClickListener(object : PlanListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Taps do nothing unless the stored result has at least one path. The result
                // reaches the detail screen through RouteUtils.routeResult, set before navigation,
                // and only the tapped position and the station names travel as extras.
                if (busRouteResult == null || busRouteResult!!.paths == null || busRouteResult!!.paths.isEmpty()) return
                RouteUtils.routeResult = busRouteResult
                ARouter.getInstance().build("/busline/LinePlanDetailActivity")
                    .withInt("current_plan_index", position)
                    .withString("depart_name", departStation!!.addressName)
                    .withString("arrive_name", arriveStation!!.addressName).navigation()
            }
        })
    }

    override fun onLazyLoad() {
    }

    override fun onReleaseResources() {
    }

    /**
     * Chooses the animation by the enter flag alone; transit and nextAnim are not used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animation: Animation? = if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.`in`)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.out)
        }
        return animation
    }

    /**
     * Ignored while the fragment is not added, or is being removed or detached, and also when
     * either station is null; in those cases the old stations and list stay. A new search uses the
     * currently selected tab's value.
     */
    fun setStations(departPosition: TranferStationEntity?, arrivePosition: TranferStationEntity?) {
        if (!isFragmentActive()) {
            return
        }
        if (departPosition != null && arrivePosition != null) {
            departStation = departPosition
            arriveStation = arrivePosition
            searchBusRoute(getStrategyValue())
        }
    }

    private fun buildStrategies(): MutableList<LinePlanStrategy> {
        val strategyList = mutableListOf<LinePlanStrategy>()
        val recommend = LinePlanStrategy("推荐", 0)
        val time = LinePlanStrategy("时间短", 0)
        val walkLess = LinePlanStrategy("步行少", 3)
        val transferLess = LinePlanStrategy("换乘少", 2)
        val notSubway = LinePlanStrategy("不坐地铁", 5)
        strategyList.add(recommend)
        strategyList.add(time)
        strategyList.add(walkLess)
        strategyList.add(transferLess)
        strategyList.add(notSubway)
        return strategyList
    }

    /**
     * Returns 0 when the list is missing or the index is out of range. For example, strategyIndex
     * 2 returns the value of the third entry, the one labelled 步行少.
     */
    fun getStrategyValue(): Int {
        if (strategies == null || strategyIndex >= strategies!!.size) return 0
        return strategies!![strategyIndex].stategyValue
    }


    /**
     * Rebuilds the whole indicator row. Each strategy gets one inflated item, styled as selected
     * when its index equals strategyIndex.
     */
    private fun showStrategies(strategies: List<LinePlanStrategy>?) {
        indicatorLayout!!.removeAllViews()
        if (strategies == null || strategies.isEmpty()) {
            return
        }
        for (index in 0 until strategies!!.size) {
            val strategy = strategies!![index]
            val itemView = View.inflate(context, R.layout.line_search_indicator_item, null)
            val tvName = itemView.findViewById<TextView>(R.id.tv_name)
            val vTag = itemView.findViewById<View>(R.id.v_current_tag)
            val checked = index == strategyIndex
            tvName.text = strategy.strategyName
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (checked) 16 else 14).toFloat());
            tvName.setTextColor(Color.parseColor(if (checked) "#2D3D52" else "#A0A8BA"));
            val paint = tvName.paint
            paint.isFakeBoldText = checked
            vTag.visibility = if (checked) View.VISIBLE else View.GONE

            // The click handler reads this tag back as an Int to know which tab was tapped.
            itemView.tag = index
            itemView.setOnClickListener { view ->
                val selIndex = view?.tag as Int
                // Tapping the tab that is already selected does nothing.
                if (strategyIndex == selIndex) return@setOnClickListener
                // Guards getChildAt against indices beyond the inflated items.
                if (strategyIndex >= indicatorLayout!!.childCount || selIndex >= indicatorLayout!!.childCount) return@setOnClickListener

                // Only the previous tab and the new tab are restyled, instead of rebuilding the
                // whole row.
                val cItemView = indicatorLayout!!.getChildAt(strategyIndex)
                val nItemView = indicatorLayout!!.getChildAt(selIndex)

                val cTvName = cItemView.findViewById<TextView>(R.id.tv_name)
                val cVTag = cItemView.findViewById<View>(R.id.v_current_tag)
                cTvName.setTextColor(Color.parseColor("#A0A8BA"));
                cTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                val cPaint = cTvName.paint
                cPaint.isFakeBoldText = false
                cVTag.visibility = View.GONE

                val nTvName = nItemView.findViewById<TextView>(R.id.tv_name)
                val nVTag = nItemView.findViewById<View>(R.id.v_current_tag)
                nTvName.setTextColor(Color.parseColor("#2D3D52"));
                nTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                val nPaint = nTvName.paint
                nPaint.isFakeBoldText = true
                nVTag.visibility = View.VISIBLE
                val selStrategy = strategies!![selIndex]
                // The search starts before strategyIndex changes. searchBusRoute takes the value
                // as a parameter and does not read strategyIndex, so this order does not change
                // the query.
                searchBusRoute(selStrategy.stategyValue)
                strategyIndex = selIndex
            }
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.CENTER
            lp.leftMargin = dpToPx(8)
            lp.rightMargin = dpToPx(8)
            indicatorLayout!!.addView(itemView, lp)
        }
    }

    override fun onDestroyView() {
        planList!!.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun isFragmentActive(): Boolean {
        return isAdded && !isRemoving && !isDetached
    }

//路程规划

    /**
     * 路径规划搜索：
     * fromAndTo 包含路径规划的起点和终点。
     * mode表示公交搜索策略。
     */
    private fun searchBusRoute(searchModel: Int) {
        // Both stations and both coordinates are required. Otherwise no query is sent, no loading
        // indicator is shown, and the previous list stays.
        if (departStation == null || arriveStation == null) return
        if (departStation!!.latLng == null || arriveStation!!.latLng == null) return
        val fromLatLng = LatLonPoint(departStation!!.latLng.latitude, departStation!!.latLng.longitude)
        val toPosition = LatLonPoint(arriveStation!!.latLng.latitude, arriveStation!!.latLng.longitude)
        //阿里AMAP计算公交交通
        val fromAndTo = RouteSearch.FromAndTo(fromLatLng, toPosition)
        val query = RouteSearch.BusRouteQuery(
            fromAndTo,
            searchModel,
            "611100", /*城市区域编码*/
            1
        )
        //开始搜索
        searchedDepart = departStation
        searchedArrive = arriveStation
        searchedFromAndTo = fromAndTo
        showLoading()

        // Asynchronous. The reply arrives in onBusRouteSearched because initData registered this
        // fragment as the listener.
        routeSearch!!.calculateBusRouteAsyn(query)
    }

    /**
     * errorCode is not checked. A null result or one without paths clears the list and shows a
     * toast. The result is stored before this check, so the item click handler also sees the empty
     * state.
     */
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
        busRouteResult = result
        if (result == null || result.paths == null || result.paths.size <= 0) {
            hideLoading()
            adapter?.setData(null)
            adapter!!.notifyDataSetChanged()
            ToastUtils.show("暂时无法规划出具体的线路方案")
            return
        }
        // History is written only for results that have paths, and before those paths are turned
        // into list items.
        savaHistory()
        // Both outcomes end the loading state. A conversion error empties the list without any
        // message.
        RouteUtils.planLinePlans(result.paths, object : DisposableSingleObserver<ArrayList<LinePlanInfo>>() {
            override fun onSuccess(linePlanInfos: ArrayList<LinePlanInfo>) {
                hideLoading()
                adapter!!.setData(linePlanInfos)
                adapter!!.notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                hideLoading()
                adapter!!.setData(null)
                adapter!!.notifyDataSetChanged()
            }

        })
    }

    //保存历史记录
    private fun savaHistory() {
        // The stations recorded by the last sent search passed the latLng checks in searchBusRoute,
        // so latLng is not null here. A reply for an earlier search is not saved.
        val depart = searchedDepart ?: return
        val arrive = searchedArrive ?: return
        val fromTo = busRouteResult?.busQuery?.fromAndTo ?: return
        // The endpoints in the reply's query must equal the recorded ones; otherwise nothing is
        // saved.
        if (fromTo.from != searchedFromAndTo?.from || fromTo.to != searchedFromAndTo?.to) return
        val transerHistory = TransferHistoryEntity().apply {
            startPosition = depart.addressName
            endPosition = arrive.addressName
            startLat = depart.latLng.latitude
            startLng = depart.latLng.longitude
            startType = depart.type
            endLat = arrive.latLng.latitude
            endLng = arrive.latLng.longitude
            endType = arrive.type
            // Time of this query in milliseconds since the epoch.
            lastQueryTimes = System.currentTimeMillis()
        }
        saveTransferHistory(transerHistory)
    }

    private fun saveTransferHistory(history: TransferHistoryEntity) {
        // Each call creates a new single-thread executor, so the database work runs off the
        // calling thread. trimOld runs before insert, so the new entry is added after the old ones
        // are cleared.
        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute {
            val historyDao = PlanHistoryDatabase.getInstance(context).getTransferHistoryDao()
            //清理旧的历史数据
            historyDao.trimOld();
            //保存换乘数据到本地
            historyDao.insert(history);
        }
    }


    override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult, errorCode: Int) {
    }

    override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult, errorCode: Int) {
    }

    override fun onRideRouteSearched(rideRouteResult: RideRouteResult, errorCode: Int) {

    }

}
