/*
 * Shows one bus line on the map screen. It loads live bus data for the line's reverse direction
 * from the backend, and it looks the line up by name through the AMap bus line search to pick the
 * matching map route. busLine must be set before either call, because both read it. The search
 * object and its listener are built on the first search and then reused. searchWithDirectionToggle
 * sets a flag that the listener uses up on the next answer: it flips directionForward first, then
 * picks the route whose originating station matches the start or end stop.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusLineQuery
import com.amap.api.services.busline.BusLineResult
import com.amap.api.services.busline.BusLineSearch
import com.amap.api.services.core.AMapException
import com.fenvolin.xixianbus.busline.model.BusLine
import com.fenvolin.xixianbus.busline.model.BusLive
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import app.api.BusLineApi
import app.bus.util.CipherUtils
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.extensions.RxKt.subscribeResponseWithObserver
import app.media.ToastUtils

class LineMapViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * Created when the view model is constructed; the `!!` throws there if RetrofitClient has no
     * instance yet.
     */
    private val lineApi: BusLineApi = RetrofitClient.instance!!.createService(BusLineApi::class.java)

    /**
     * Replaced as a whole by each successful reverse-direction query.
     */
    val busInfoList = MutableLiveData<ArrayList<BusLive>>()
    /**
     * Read by both getReverseBusInfo and searchBusLine; when it is null, the query values they
     * send are null too.
     */
    var busLine: BusLine? = null
    // 为 true 时按线路起点站匹配地图线路，否则按终点站匹配
    val directionForward = MutableLiveData(true)
    /**
     * Encrypts the reverse line id with CipherUtils and the key string given here, adds the common
     * request parameters, and subscribes on the RxSchedulers threads. Only success is handled,
     * since the failure callback passed is null.
     */
    fun getReverseBusInfo() {
        val lineCode =
            CipherUtils.encryptToBase64(
                busLine?.reverseId,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB"
            )
        val param = BaseRequestParam.addCommonParamWithMap(
            mutableMapOf("lineCode" to lineCode)
        )
        val observable =
            lineApi.queryLineDetail(param).compose(RxSchedulers.compose())

        // The response's busInfo is cast straight to ArrayList; a null response or a null busInfo
        // publishes a null value.
        subscribeResponseWithObserver(observable, this@LineMapViewModel, { data ->
            busInfoList.value = data?.busInfo as ArrayList<BusLive>?
        }, null)
    }

    // 属性：线路运行时间描述
    val runTimeText: String get() = "运行时间 ${busLine?.earlyHour}~${busLine?.lastHour}"
    /**
     * Built once, with the line name busLine holds at that first search, so later searches reuse
     * that same query.
     */
    private var busLineSearch: BusLineSearch? = null

    val selectedLineItem = MutableLiveData<BusLineItem>()

    /**
     * Raised only by searchWithDirectionToggle and cleared on both the failure and the success
     * path, so each request flips the direction at most once.
     */
    private var shouldToggleDirection = false

    /**
     * The next search answer flips the direction, then chooses that direction's line.
     */
    fun searchWithDirectionToggle() {
        shouldToggleDirection = true
        searchBusLine()
    }

    /** 通过地图服务按线路名搜索线路 */
    fun searchBusLine() {
        // The listener is attached only here, so repeated searches share one callback and one
        // query.
        if (busLineSearch == null) {
            busLineSearch = BusLineSearch(
                BaseApp.getInstance().topActivity,
                BusLineQuery(
                    busLine?.lineName,
                    BusLineQuery.SearchType.BY_LINE_NAME,
                    // 查询城市编码
                    "611100"
                )
            )

            // 搜索结果回调：按当前方向选出起点站匹配的线路
            busLineSearch?.setOnBusLineSearchListener(object : BusLineSearch.OnBusLineSearchListener {
                override fun onBusLineSearched(
                    busLineResult: BusLineResult?,
                    rCode: Int
                ) {
                    // Clearing the flag on failure keeps a later plain search from flipping the
                    // direction left over from this request.
                    if (rCode != AMapException.CODE_AMAP_SUCCESS || busLineResult == null) {
                        shouldToggleDirection = false
                        ToastUtils.show("未查找到匹配的地图线路")
                        selectedLineItem.value = null
                        return
                    }
                    // A toggle flips the direction before the line is chosen, so the new
                    // direction's line is the one selected.
                    if (shouldToggleDirection) {
                        // The `!!` relies on directionForward holding a value; it starts as true
                        // and this callback only ever stores a negation of it.
                        directionForward.value = !directionForward.value!!
                        shouldToggleDirection = false
                    }
                    // Forward picks busLine.startStop and backward picks endStop; after a toggle
                    // from true, endStop is used.
                    val startStop = if (directionForward.value ==true) {
                        busLine?.startStop
                    } else {
                        busLine?.endStop
                    }
                    val selectedLines = ArrayList<BusLineItem>()


                    for (it in busLineResult.busLines) {
                        // "·" is removed from the map's station name before matching. A match is
                        // containment either way, so with a depot of "火车站" and a startStop of
                        // "西咸火车站" the line is kept, because startStop contains the depot.
                        val depot = it.originatingStation.replace(Regex("·"), "")
                        if (depot.contains(startStop.toString()) || startStop?.contains(depot)==true) {
                            selectedLines.add(it)
                        }
                    }

                    // When no route matches, observers get null, the same as on a failed search.
                    if (selectedLines.isEmpty()) {
                        ToastUtils.show("未查找到匹配的地图线路")
                        selectedLineItem.value = null
                    } else {
                        // 取列表中的第一个匹配项
                        selectedLineItem.value = selectedLines[0]
                    }
                }
            })
        }
        // Every call starts a new asynchronous search, and the answer arrives in the listener
        // above.
        busLineSearch?.searchBusLineAsyn()
    }

}
