/*
 * Backs a bus-line detail screen by fetching a line's stations and live bus positions, choosing
 * one selected stop, tagging each stop with arrived and departed buses, and publishing the results
 * through LiveData. loadLineDetail fetches the station list and picks a stop, then calls
 * loadRealData, which fetches the line detail and the live data together, merges them, repeats the
 * stop choice and fills stationsLive and lineDetailLive. The collect and remind methods read
 * stationsLive and stopIndex, so they only work after loadRealData has delivered a result.
 * Collected lines and their remind flag (1 on, 2 off) live in CollectedLineDatabase, and viewed
 * lines are written to HistoryLineDatabase on throwaway single-thread executors.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.api.BusLineApi
import app.bus.util.CipherUtils
import app.bus.util.MapUtils
import app.common.api.CommonApi
import app.extensions.LogKt.debug
import app.extensions.RxKt.subscribeData
import app.extensions.RxKt.subscribeResponseWithObserver
import app.location.LocationManager
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.media.ToastUtils
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.fenvolin.xixianbus.busline.db.CollectedLineDatabase
import com.fenvolin.xixianbus.busline.db.HistoryLineDatabase
import com.fenvolin.xixianbus.busline.model.BusLine
import com.fenvolin.xixianbus.busline.model.BusLive
import com.fenvolin.xixianbus.busline.model.BusStop
import com.fenvolin.xixianbus.busline.model.CollectedLine
import com.fenvolin.xixianbus.busline.model.HistoryLine
import com.fenvolin.xixianbus.busline.model.LineDetailResponse
import com.fenvolin.xixianbus.busline.model.LineRealData
import com.fenvolin.xixianbus.busline.utils.RemindManager
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.fenvolin.xixianbus.common.network.ApiResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

class LineDetailViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Selected stop id, compared with each station's stopId when a line loads and then overwritten
     * with the chosen stop's id; a null value is compared as the text "null".
     */
    var stopId: String? = null
    /**
     * Set by loadLineDetail and loadRealData, and read by handleRemind and checkRemindState for
     * their database lookups.
     */
    var lineId: String? = null
        private set
    /**
     * Position of the selected stop in the current station list, used to index stationsLive by
     * handleRemind, checkRemindState and saveCollect.
     */
    var stopIndex = 0

    /** 预选车站索引，-1 表示未设置 */
    var pendingStopIndex = -1
    private var busLine: BusLine? = null

    /**
     * Requests common messages for code MODE50 and this line, and shows only the first block; a
     * null or empty result leaves noticeLive unchanged.
     */
    fun loadNotice(lineId: String) {
        val observable = api.queryCommonMessages(BaseRequestParam.addCommonParamWithMap(
                mapOf("code" to "MODE50", "lineId" to lineId)))
                .compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            if (it.isNullOrEmpty()) return@subscribeResponseWithObserver
            noticeLive.value = it[0]
        }, null)

    }

    /**
     * Runs the line-detail and live-data requests in parallel, merges their data, then picks the
     * selected stop and tags every station with its reminder flag and its arrived and departed
     * buses; busNo is sent as stopNo.
     */
    fun loadRealData(lineId: String, busNo: Int) {
        this.lineId = lineId
        // Encrypted the same way as in loadLineDetail, so both requests carry the same line code.
        val encryptLineId = CipherUtils.encryptToBase64(lineId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB")
        val params = BaseRequestParam.addCommonParamWithMap(hashMapOf("lineCode" to encryptLineId)).toMutableMap()
        val moreParams = BaseRequestParam.addCommonParamWithMap(hashMapOf("lineId" to encryptLineId,
                "stopNo" to busNo,
                "cityCode" to "611100",
                "filterPassPlant" to true))
        val freshObservable = api.queryStationRealData(moreParams)
        // zip emits only after both requests respond, so the merge always has a detail and a
        // live-data response to combine; an error from either request fails the whole stream.
        val observable = Observable.zip(
                api.queryLineDetail(params),
                freshObservable,
                object : BiFunction<ApiResponse<LineDetailResponse?>, ApiResponse<LineRealData?>, ApiResponse<LineDetailResponse?>> {
                    override fun apply(t1: ApiResponse<LineDetailResponse?>, t2: ApiResponse<LineRealData?>): ApiResponse<LineDetailResponse?> {
                        // The live buses, forecasts and plants are copied onto the detail
                        // response, so the rest of the code reads a single object.
                        t1.data!!.busInfo = t2.data!!.buses
                        t1.data!!.forecasts = t2.data!!.forecasts
                        t1.data!!.plants = t2.data!!.plants
                        return t1
                    }

                }).compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            if (it == null) return@subscribeResponseWithObserver
            val stations = it.stations!!
            this.busLine = it.line
            // stationsLive holds the same BusStop objects that are changed below, so the flags set
            // later show up through it as well.
            stationsLive.value = stations
            var i = 0
            if (stations.isNotEmpty()) {
                var busStop: BusStop? = stations[0]
                // Starting at Float.MAX_VALUE makes the first station always win at first; because
                // the test is <=, a tie goes to the later station (distances 300, 200, 200 select
                // the third).
                var closestDistance: Float = Float.MAX_VALUE
                var j = -1
                while (i < stations.size) {
                    val stop = stations[i]
                    //从数据库获取提醒站点
                    val collectedLines = CollectedLineDatabase
                            .getInstance(BaseApp.appContext)
                            .collectedLineDao
                            .getRemindLinesForStation(lineId, stop.stopId, "YOUR_APP_KEY")
                    stop.isRemind = collectedLines != null && !collectedLines.isEmpty()
                    // The straight-line distance runs from the last known position in
                    // LocationManager to the station's coordinates, parsed with
                    // MapUtils.parseDoubleSafe.
                    val distance = AMapUtils.calculateLineDistance(LatLng(LocationManager.latitude,
                            LocationManager.longitude), LatLng(MapUtils.parseDoubleSafe(stop.latitude),
                            MapUtils.parseDoubleSafe(stop.longitude)))
                    if (distance <= closestDistance) {
                        closestDistance = distance
                        busStop = stop
                    }
                    // If several stations match, the last one wins.
                    if (TextUtils.equals(stopId.toString(), stop.stopId)) {
                        j = i
                    }
                    i++
                }
                // The geographically nearest stop is always marked, even when a different stop
                // ends up selected.
                busStop!!.isRealyNearest = true
                // 优先使用预选索引
                if (pendingStopIndex != -1) {
                    j = pendingStopIndex
                } else if (j == -1) {
                    j = stations.indexOf(busStop)
                }
                if (j == -1) {
                    j = 0
                }
                stopIndex = j
                // stopId is rewritten so that later calls such as checkRemind, and the next load's
                // id match, refer to the stop actually selected.
                stopId = stations[stopIndex].stopId
                // These maps are fields reused across loads, so without clearing them the counts
                // from the previous refresh would add to the new ones.
                arrivedCounts.clear()
                arrivedTypes.clear()
                leftCounts.clear()
                leftTypes.clear()
                arrivedBuses.clear()
                leftBuses.clear()
                classifyBusInfo(it.busInfo)
                for (k in stations.indices) {
                    val stop = stations[k]
                    // The classification maps are keyed by the stop's order value, not by its
                    // position in the list.
                    val arrivedCount: Int = arrivedCounts.get(stop.order) ?: 0
                    val leftCount: Int = leftCounts.get(stop.order) ?: 0
                    if (arrivedCount > 0) {
                        stop.arrivedBusNum = arrivedCount
                        stop.busTypeArrived = arrivedTypes.get(stop.order)
                        stop.arrivedBuses = arrivedBuses.get(stop.order)
                    }
                    if (leftCount > 0) {
                        stop.leavedBusNum = leftCount
                        stop.busTypeLeaved = leftTypes.get(stop.order)
                        stop.leaveBuses = leftBuses.get(stop.order)
                    }
                    // Only the selected stop is marked isNearest; every other stop gets isPassed
                    // from its position relative to stopIndex.
                    if (k == stopIndex) {
                        stop.isNearest = true
                    } else {
                        stop.isPassed = k >= stopIndex
                    }
                }
                val targetStop = it.stations!![j]
                params["stopNo"] = targetStop.order.toString()
                params["lineId"] = params["lineCode"].toString()
                // lineDetailLive is published last, after every station flag is set, so observers
                // receive a fully tagged list.
                lineDetailLive.value = it
            }
        }, { code, msg ->
        })

    }

    /**
     * 处理提醒逻辑
     */
    @SuppressLint("CheckResult")
    fun handleRemind() {
        // Reads the remind count and the recent collected lines together, turns them into an
        // outcome code from "1" to "4", and then acts on that code on the subscriber side.
        val collectionDao = CollectedLineDatabase
                .getInstance(appContext)
                .collectedLineDao
        // This needs loadRealData to have filled stationsLive; stopIndex picks the selected stop.
        val stations = stationsLive.value!!
        val targetStop = stations[stopIndex]
        //获取提醒数量
        val observable = Single.zip(collectionDao.countRemindLines("YOUR_APP_KEY"),
                collectionDao.getRecentLines("YOUR_APP_KEY"),
                BiFunction<Int, List<CollectedLine>, String> { t1, t2 ->
                    val collectedLines = collectionDao.getLinesForStation(lineId, targetStop.stopId,
                            "YOUR_APP_KEY")
                    val ifCollected = !collectedLines.isEmpty()
                    // With fewer than 3 reminders: an already collected stop gives "1", otherwise
                    // more than 9 recent lines gives "2", else "3". Three or more reminders give
                    // "4". For example, 2 reminders, not collected and 10 recent lines gives "2".
                    if (t1 < 3) {
                        // 判断是否已经收藏该线路
                        if (ifCollected) {
                            // 已经收藏过，则设置为提醒
                            "1"
                        } else {
                            //未收藏过,判断收藏
                            if (t2.size > 9) {
                                //收藏线路已超10个
                                "2"
                            } else {
                                "3"
                            }
                        }
                    } else {
                        // 提醒超过3个无法再设置
                        "4"
                    }
                })
                .compose(RxSchedulers.composeSingle())
        subscribeData(observable, this, {
            when (it) {
                "1" -> {
                    if (hasStations()) {
                        // The line id comes from the published response rather than from the
                        // lineId field.
                        val lineId = lineDetailLive.value?.line?.lineId!!
                        val stopId = targetStop.stopId!!
                        enableRemind(lineId, stopId)
                        ToastUtils.show("已开启提醒")
                    }
                }
                "2" -> {
                    ToastUtils.show("收藏线路超过10个，无法设置提醒")
                }
                "3" -> {
                    // Collecting with needRemind true stores the line with remind already on and
                    // marks the stop reminded, so no separate enable step is needed.
                    saveCollect(lineDetailLive.value, true)
                }
                "4" -> {
                    ToastUtils.show("最多设置三条线路的提醒")
                }
            }

        }, null)
    }

    /**
     * True only when lineDetailLive holds a line and a non-empty station list.
     */
    private fun hasStations(): Boolean {
        return lineDetailLive.value?.line != null && lineDetailLive.value?.stations != null && lineDetailLive.value?.stations?.isNotEmpty()!!
    }

    /**
     * Fetches only the station list, runs the same stop choice as loadRealData, then hands the
     * chosen stop's order to loadRealData. It never sets stationsLive itself.
     */
    fun loadLineDetail(lineId: String, refresh: Boolean = false) {
        this.lineId = lineId
        val encryptLineId = CipherUtils.encryptToBase64(lineId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB")
        val params = BaseRequestParam.addCommonParamWithMap(hashMapOf("lineCode" to encryptLineId))
        val observable = api.queryLineDetail(params).compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            if (it == null) return@subscribeResponseWithObserver
            val stations = it.stations!!
            this.busLine = it.line
            var i = 0
            if (stations.isNotEmpty()) {
                var busStop: BusStop? = stations[0]
                var closestDistance: Float = Float.MAX_VALUE
                var j = -1
                while (i < stations.size) {
                    val stop = stations[i]
                    //从数据库获取提醒站点
                    val collectedLines = CollectedLineDatabase
                            .getInstance(BaseApp.appContext)
                            .collectedLineDao
                            .getRemindLinesForStation(lineId, stop.stopId, "YOUR_APP_KEY")
                    stop.isRemind = collectedLines != null && !collectedLines.isEmpty()
                    val distance = AMapUtils.calculateLineDistance(LatLng(LocationManager.latitude,
                            LocationManager.longitude), LatLng(MapUtils.parseDoubleSafe(stop.latitude),
                            MapUtils.parseDoubleSafe(stop.longitude)))
                    if (distance <= closestDistance) {
                        closestDistance = distance
                        busStop = stop
                    }
                    if (TextUtils.equals(stopId.toString(), stop.stopId)) {
                        j = i
                    }
                    i++
                }
                busStop!!.isRealyNearest = true
                // 优先使用预选索引
                if (pendingStopIndex != -1) {
                    j = pendingStopIndex
                } else if (j == -1) {
                    j = stations.indexOf(busStop)
                }
                if (j == -1) {
                    j = 0
                }
                // The stop is chosen here as well so that the live-data request can name the
                // selected stop's order.
                stopIndex = j
                stopId = stations[stopIndex].stopId
                // 然后加载实时数据
                loadRealData(lineId, it.stations!![j].order)
            }
        }, { _, _ ->

        })
    }

    /**
     * Count of arrived buses per stop order, filled by classifyBusInfo.
     */
    private val arrivedCounts = HashMap<Int, Int>()
    /**
     * Count of departed buses per stop order, filed under the stop they just left.
     */
    private val leftCounts = HashMap<Int, Int>()
    /**
     * Holds the bus type of the last arrived bus seen for each order.
     */
    private val arrivedTypes = HashMap<Int, String>()
    private val leftTypes = HashMap<Int, String>()
    /**
     * The BusLive objects behind each count, given to stops as arrivedBuses and leaveBuses.
     */
    private val arrivedBuses = HashMap<Int, MutableList<BusLive>>()
    private val leftBuses = HashMap<Int, MutableList<BusLive>>()

    /**
     * 到离站归类
     */
    @SuppressLint("UseSparseArrays")
    private fun classifyBusInfo(lineBusInfos: List<BusLive>?) {
        // A null or empty list returns early, leaving the maps as loadRealData cleared them, so no
        // stop gets bus data.
        if (lineBusInfos == null || lineBusInfos.isEmpty()) return
        for (lineBusInfo in lineBusInfos) {
            // A bus with arrived == 1 is counted at its own busOrder; two such buses at order 5
            // make arrivedCounts[5] 2, and arrivedTypes[5] becomes the second bus's type.
            if (lineBusInfo.arrived == 1) {
                arrivedCounts[lineBusInfo.busOrder] = if (arrivedCounts.get(lineBusInfo.busOrder) == null) 1 else arrivedCounts.get(lineBusInfo.busOrder)!! + 1
                arrivedTypes[lineBusInfo.busOrder] = lineBusInfo.busType!!
                if (arrivedBuses[lineBusInfo.busOrder] == null) {
                    val buses = ArrayList<BusLive>()
                    buses.add(lineBusInfo)
                    arrivedBuses[lineBusInfo.busOrder] = buses
                } else {
                    val buses = arrivedBuses[lineBusInfo.busOrder]!!
                    buses.add(lineBusInfo)
                    arrivedBuses[lineBusInfo.busOrder] = buses
                }
            } else {
                // Any other bus is filed under busOrder - 1. A bus at order 6 counts toward
                // leftCounts[5], while orders 0 and 1 are dropped because the resulting order is
                // not positive.
                if (lineBusInfo.busOrder != 0) {
                    // 离站车辆按前一站序号归类
                    val arrowStubOrder = lineBusInfo.busOrder - 1
                    if (arrowStubOrder > 0) {
                        leftCounts[arrowStubOrder] = if (leftCounts.get(arrowStubOrder) == null) 1 else leftCounts.get(arrowStubOrder)!! + 1
                        leftTypes[arrowStubOrder] = lineBusInfo.busType!!
                        if (leftBuses[arrowStubOrder] == null) {
                            val buses = ArrayList<BusLive>()
                            buses.add(lineBusInfo)
                            leftBuses[arrowStubOrder] = buses
                        } else {
                            val buses = leftBuses[arrowStubOrder]!!
                            buses.add(lineBusInfo)
                            leftBuses[arrowStubOrder] = buses
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests common messages for code MODE54 through commonApi and publishes the list as
     * received, including null.
     */
    fun loadBanner() {
        val observable = commonApi.queryCommonMessages(BaseRequestParam.addCommonParamWithMap(
                hashMapOf("code" to "MODE54")))
                .compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            bannerLive.value = it
        }, null)
    }


    @SuppressLint("CheckResult")
    private fun enableRemind(lineId: String, stationId: String) {
        // Each call starts a new single-thread executor. The database update runs first, then
        // remindLive is refreshed, polling restarts, and the matching stop's isRemind is set in
        // place without re-posting any LiveData.
        Executors.newSingleThreadExecutor().execute(Runnable {
            CollectedLineDatabase.getInstance(appContext).collectedLineDao.updateRemind(
                    lineId,
                    stationId,
                    1,
                    "YOUR_APP_KEY")
            checkRemindState()
            RemindManager.getInstance()?.startPolling()
            if (hasStations()) {
                val busStops = lineDetailLive.value?.stations!!
                for (stop in busStops) {
                    if (TextUtils.equals(stationId, stop.stopId)) {
                        stop.isRemind = true
                        break
                    }
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun addHistory(busLine: BusLine) {
        // The history row is built on the calling thread, stamped with the current time in
        // milliseconds, and written in the background.
        val historyLine = HistoryLine()
        historyLine.appKey = "YOUR_APP_KEY"
        historyLine.startStation = busLine.startStop
        historyLine.endStation = busLine.endStop
        historyLine.lineId = busLine.lineId!!
        historyLine.lineName = busLine.lineName
        historyLine.price = busLine.price
        historyLine.startTime = busLine.earlyHour
        historyLine.endTime = busLine.lastHour
        historyLine.viewTime = System.currentTimeMillis()
        // The insert happens before deleteOldHistory, so the pruning step already sees the new
        // row.
        Executors.newSingleThreadExecutor().execute(Runnable {
            HistoryLineDatabase
                    .getInstance(appContext)
                    .historyLineDao
                    .insertHistory(historyLine)
            HistoryLineDatabase
                    .getInstance(appContext)
                    .historyLineDao
                    .deleteOldHistory("YOUR_APP_KEY")
        })
    }

    private fun removeCollect(lineId: String, stationId: String) {
        // After deleting the collected row, checkAsCollected re-queries the database so that
        // collectedLive reflects the removal.
        Executors.newSingleThreadExecutor().execute(Runnable {
            CollectedLineDatabase.getInstance(appContext).collectedLineDao.deleteLine(lineId, stationId, "YOUR_APP_KEY")
            checkAsCollected(lineId, stationId)
        })
    }

    @SuppressLint("CheckResult")
    fun disableRemind(lineId: String, stationId: String) {
        // Mirror of enableRemind that writes remind value 2, the same off value that saveCollect
        // stores.
        Executors.newSingleThreadExecutor().execute(Runnable {
            CollectedLineDatabase.getInstance(appContext).collectedLineDao.updateRemind(
                    lineId,
                    stationId,
                    2,
                    "YOUR_APP_KEY"
            )
            checkRemindState()
            RemindManager.getInstance()?.startPolling()
            if (hasStations()) {
                val busStops = lineDetailLive.value?.stations!!
                for (stop in busStops) {
                    if (TextUtils.equals(stationId, stop.stopId)) {
                        stop.isRemind = false
                        break
                    }
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun checkAsCollected(lineId: String?, stationId: String?) {
        val TAG = tag
        val observable = CollectedLineDatabase.getInstance(appContext).collectedLineDao
                .observeLinesForStation(lineId, stationId, "YOUR_APP_KEY")
                .compose(RxSchedulers.composeSingle())
        subscribeData(observable, this, {
            collectedLive.postValue(it != null && !it.isEmpty())
        }, {
            debug(it, "apptag")
        })
    }

    @SuppressLint("CheckResult")
    private fun checkAsReminded(lineId: String?, stationId: String?) {
        val TAG = tag
        val observable = CollectedLineDatabase.getInstance(appContext).collectedLineDao
                .observeRemindLinesForStation(lineId, stationId, "YOUR_APP_KEY")
                .compose(RxSchedulers.composeSingle())
        subscribeData(observable, this, {
            remindLive.postValue(it != null && !it.isEmpty())
        }, null)
    }

    /**
     * Guards removing a collection: while a reminder is on for the line at the current stopId it
     * shows a toast, and otherwise it deletes the collected row, provided the station list is
     * loaded.
     */
    fun checkRemind(lineId: String) {
        val observable = CollectedLineDatabase.getInstance(appContext).collectedLineDao
                .observeRemindLinesForStation(lineId, stopId.toString(), "YOUR_APP_KEY")
                .compose(RxSchedulers.composeSingle())
        subscribeData(observable, this, {
            if (it != null && it.isNotEmpty()) {//开启了提醒，不可以删除
                ToastUtils.show("请先关闭提醒，再取消收藏")
            } else {
                if (hasStations()) {
                    removeCollect(lineId, stopId!!)
                }
            }
        }, {

        })
    }

    /**
     * Looks up the reminder for the lineId field and the stop at stopIndex in stationsLive, and
     * sets remindLive directly.
     */
    fun checkRemindState() {
        val observable = CollectedLineDatabase.getInstance(appContext).collectedLineDao
                .observeRemindLinesForStation(lineId, stationsLive.value!![stopIndex].stopId, "YOUR_APP_KEY")
                .compose(RxSchedulers.composeSingle())
        subscribeData(observable, this, {
            remindLive.value = it != null && !it.isEmpty()
        }, null)
    }

    @SuppressLint("CheckResult")
    fun saveCollect(lineDetailResponse: LineDetailResponse?, needRemind: Boolean) {
        val collectedLine = CollectedLine()
        val busLine = lineDetailResponse?.line!!
        val busStop = stationsLive.value?.get(stopIndex)!!
        collectedLine.appKey = "YOUR_APP_KEY"
        collectedLine.collectionStationId = busStop.stopId!!
        collectedLine.collectionStation = busStop.stopName
        // The two timestamps come from separate clock reads, so they can differ if a second
        // boundary passes in between.
        collectedLine.createTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(System.currentTimeMillis()))
        collectedLine.updateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(System.currentTimeMillis()))
        collectedLine.endBusStation = busLine.endStop
        collectedLine.latitudeInfo = busStop.latitude.toString()
        collectedLine.lineId = busLine.lineId!!
        collectedLine.lineName = busLine.lineName
        collectedLine.loginAccountId = ""
        collectedLine.longitudeInfo = busStop.longitude.toString()
        collectedLine.price = busLine.price
        // Remind value 1 means the reminder is on and 2 means it is off, matching the values
        // passed to updateRemind.
        collectedLine.remind = if (needRemind) 1 else 2
        val lines = ArrayList<CollectedLine>()
        lines.add(collectedLine)
        CollectedLineDatabase
                .getInstance(appContext)
                .collectedLineDao
                .insertLines(lines)
        checkAsCollected(collectedLine.lineId, collectedLine.collectionStationId)
        // With needRemind set, the stop is flagged in place, remindLive is re-queried and polling
        // starts, which covers what enableRemind would do.
        if (needRemind) {
            busStop.isRemind = true
            checkAsReminded(collectedLine.lineId, collectedLine.collectionStationId)
            RemindManager.getInstance()?.startPolling()
        }
    }

    val collectedLive = MutableLiveData<Boolean>()
    val remindLive = MutableLiveData<Boolean>()
    val lineDetailLive = MutableLiveData<LineDetailResponse>()
    val bannerLive = MutableLiveData<List<ConfigBlock>>()
    val noticeLive = MutableLiveData<ConfigBlock>()
    /**
     * Private and written only by loadRealData, so every method that indexes it depends on that
     * load having finished.
     */
    private val stationsLive = MutableLiveData<List<BusStop>>()

    /**
     * Created when the ViewModel is constructed. loadBanner uses this service, while loadNotice
     * calls queryCommonMessages on api instead.
     */
    private val commonApi = RetrofitClient.instance!!.createService(CommonApi::class.java)

    private val api: BusLineApi = RetrofitClient.instance!!.createService(BusLineApi::class.java)

}
