/*
 * Lets the user pick a home, company or other often-used address and saves it to the server as a
 * new entry or an edit of an existing one. Typed text starts a keyword POI search whose results,
 * or the stored search history when the field is empty, fill one list; tapping a row records it in
 * history and saves it. The current-position button instead chains location, reverse geocoding and
 * a nearby POI search, and the isLocating flag tells onPoiSearched to save the first nearby result
 * rather than list it. A successful save posts an EventBus event and finishes the activity, and
 * the activity also finishes on the same events from other posters.
 */
package com.fenvolin.xixianbus.busline.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.busline.fragment.SearchHistoryAdapter
import app.api.BusLineApi
import app.extensions.RxKt.subscribeResponse
import app.location.LocationManager
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.media.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.db.PlanHistoryDatabase
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem
import com.fenvolin.xixianbus.busline.model.SearchPoiHistoryEntity
import com.fenvolin.xixianbus.common.base.BaseActivity
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent
import com.fenvolin.xixianbus.common.model.LocationInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/busline/PickOftenUseAddressActivity")
class PickOftenUseAddressActivity : BaseActivity(), TextView.OnEditorActionListener,
    TextWatcher, PoiSearch.OnPoiSearchListener, View.OnFocusChangeListener,
    GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {
    private var addressEditText: EditText? = null
    private var backButton: ImageView? = null
    private var poiAdapter: SearchHistoryAdapter? = null
    private var historyRecyclerView: RecyclerView? = null
    /**
     * Latest successful POI result; the list and the nearby pick both read it.
     */
    private var poiItems: ArrayList<PoiItem>? = null
    private var userAddressLayout: LinearLayout? = null
    private var geocodeSearch: GeocodeSearch? = null
    /**
     * Set only by a successful location fix, then read by both the reverse-geocode query and the
     * nearby POI search.
     */
    private var currentLocation: LatLonPoint? = null
    /**
     * Always reset to 0 before the nearby query; no code here moves it to a later page.
     */
    private var pageNum = 0
    private var poiQuery: PoiSearch.Query? = null
    private var poiSearch: PoiSearch? = null
    /**
     * Pipe-separated POI category names passed as the type argument of the nearby query, limiting
     * which kinds of place it can return.
     */
    private val categoryFilter =
        "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|" +
                "住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|" +
                "道路附属设施|地名地址信息|公共设施|事件活动|通行设施"
    private val city: String = ""
    /**
     * Retrofit service used for both the add call and the update call.
     */
    private val api = RetrofitClient.instance!!.createService(BusLineApi::class.java)

    /**
     * Routes the next successful POI result to an automatic pick instead of the list.
     */
    private var isLocating = false



    override fun getLayoutMode(): Int = LAYOUT_LINEAR_TITLE
    /**
     * The hint follows positionType: 1 gives the home prompt, 2 the company prompt, 3 the general
     * prompt, and any other value leaves no hint.
     */
    override fun onViewsReady() {
        val title: String? = when (positionType) {
            1 -> "设置家的地址"
            2 -> "设置公司的地址"
            3 -> "设置常用地址"
            else -> null
        }
        addressEditText!!.hint = title
        // regeocodeCurrentLocation dereferences this with !!, so it must be created before the
        // current-position flow runs.
        geocodeSearch = GeocodeSearch(this@PickOftenUseAddressActivity)
        geocodeSearch?.apply {
            setOnGeocodeSearchListener(this@PickOftenUseAddressActivity)
        }
    }

    /**
     * Map-pick row; its click opens the separate point picker.
     */
    private var selectPositionLayout: LinearLayout? = null
    /**
     * Current-position row; its click starts the locate, reverse-geocode and nearby-search chain.
     */
    private var currentPositionLayout: LinearLayout? = null

    override fun getLayoutRes2(): Int = R.layout.activity_pick_often_use_address

    /**
     * 地址类型 1：家 2：公司 3：常用地址
     */
    @JvmField
    @Autowired(name = "select_address_position_type")
    var positionType = 1

    /**
     * 地址添加还是编辑
     */
    @JvmField
    @Autowired(name = "select_address_add_or_edit")
    var addOrEdit: Boolean = true

    /**
     *  地址编辑对象
     */
    @JvmField
    @Autowired(name = "often_use_address_model")
    var oftenUseItem: OftenUseLocationItem? = null

    override fun initViewData(savedInstanceState: Bundle?) {
        addressEditText = findViewById(R.id.et_address)
        backButton = findViewById(R.id.iv_back)
        historyRecyclerView = findViewById(R.id.history_recycler_view)
        userAddressLayout = findViewById(R.id.ll_user_address)
        selectPositionLayout = findViewById(R.id.ll_select_position)
        currentPositionLayout = findViewById(R.id.ll_current_position)
        // The divider and the user-address section are hidden, so only the search field, the two
        // pick rows and the list are shown.
        findViewById<View>(R.id.line1).visibility = View.GONE
        userAddressLayout?.visibility = View.GONE
        addressEditText?.setOnEditorActionListener(this@PickOftenUseAddressActivity)
        addressEditText?.addTextChangedListener(this@PickOftenUseAddressActivity)
        addressEditText?.onFocusChangeListener = this@PickOftenUseAddressActivity
        backButton?.setOnClickListener(this)
        currentPositionLayout?.setOnClickListener(this)
        selectPositionLayout?.setOnClickListener(this)
        historyRecyclerView?.layoutManager = LinearLayoutManager(this)

    }

    /**
     * 获取前一页传过来的数据
     */
    override fun initBeforeView(savedInstanceState: Bundle?) {
        // Fills positionType, addOrEdit and oftenUseItem from the route extras; fields with no
        // matching extra keep their defaults.
        ARouter.getInstance().inject(this)
        // Registered here and unregistered in onDestroy, so the add and edit events reach this
        // activity for its whole lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The keyboard search key runs the same search that typing already triggers; returning
        // true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchPois(addressEditText!!.text.toString())
            return true;
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Every edit that leaves text starts a new search; clearing the field switches the list
        // back to history.
        if (!TextUtils.isEmpty(s.toString())) {
            searchPois(s.toString())
        } else {
            loadSearchHistory()
        }
    }

    private fun searchPois(keyword: String) {
        // Keyword search limited to the named city, returning the first page of 20 results.
        val poiQuery = PoiSearch.Query(keyword, "", "西咸")
        poiQuery.pageSize = 20
        poiQuery.pageNum = 1
        val poiSearch = PoiSearch(this@PickOftenUseAddressActivity, poiQuery)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    override fun onPoiSearched(poiResult: PoiResult, rCode: Int) {
        // Any other result code is ignored, so the list keeps its previous content.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            poiItems = poiResult.pois
            // isLocating is set only by the current-position click and is reset once its nearby
            // result is taken, so later typed searches list their results again.
            if (isLocating) {
                isLocating = false
                // Takes the first nearby POI as the user's pick; an empty result list ends the
                // pick with a notice.
                if (poiItems.isNullOrEmpty()) {
                    ToastUtils.showToast("地图选点失败，请重新选点或者使用搜索位置功能")
                    return
                }
                val selectItem = poiItems!![0]
                val locationItem = OftenUseLocationItem(positionType)
                locationItem.locationName = selectItem.title
                locationItem.locationDetail = selectItem.snippet
                locationItem.latitudeInfo = selectItem.latLonPoint.latitude.toString()
                locationItem.longitudeInfo = selectItem.latLonPoint.longitude.toString()
                locationItem.cityName = selectItem.cityName
                locationItem.cityCode = selectItem.cityCode
                // When editing, the existing entry's id is carried so the update targets it; a new
                // address uses 0, which the add request does not send.
                locationItem.id = if (null != oftenUseItem) oftenUseItem?.id!! else 0
                if (addOrEdit) {
                    //添加
                    addOftenUseAddress(locationItem)
                } else {
                    //编辑
                    editOftenUseAddress(locationItem)
                }
            } else {
                showPoiList(poiItems)
            }
        }

    }

    override fun onPoiItemSearched(poiItem: PoiItem, i: Int) {

    }

    /**
     * Builds a new adapter on each call, so the list shows only the given items; both search
     * results and history rows arrive here.
     */
    private fun showPoiList(poiItems: ArrayList<PoiItem>?) {
        poiAdapter = SearchHistoryAdapter(poiItems)
        poiAdapter!!.setSelectMode(true)
        historyRecyclerView!!.adapter = poiAdapter
        poiAdapter!!.setItemClickListener(object : SearchHistoryAdapter.ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The index refers to the list handed to this call, not to the field of the same
                // name, which a later search may replace.
                val selectItem = poiItems!![position]
                val locationItem = OftenUseLocationItem(positionType)
                locationItem.locationName = selectItem.title
                locationItem.locationDetail = selectItem.snippet
                locationItem.latitudeInfo = selectItem.latLonPoint.latitude.toString()
                locationItem.longitudeInfo = selectItem.latLonPoint.longitude.toString()
                locationItem.cityName = selectItem.cityName
                locationItem.cityCode = selectItem.cityCode
                locationItem.id = if (null != oftenUseItem) oftenUseItem?.id!! else 0
                // Only list taps are recorded in history; the automatic current-position pick is
                // not.
                saveSearchHistory(selectItem)
                if (addOrEdit) {
                    //添加
                    addOftenUseAddress(locationItem)
                } else {
                    //编辑
                    editOftenUseAddress(locationItem)
                }
            }

            override fun onGoHereClick(layout: View, position: Int) {

            }
        })
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult, i: Int) {

    }

    override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
        // The reverse-geocode result is used only as a gate: a formatted address must exist before
        // the nearby search starts.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.regeocodeAddress != null
                && result.regeocodeAddress.formatAddress != null
            ) {

                searchNearbyPois()
            }
        } else {
            // Clearing the flag on failure keeps later typed searches from being taken as an
            // automatic pick.
            isLocating = false
            ToastUtils.showToast("地图选点失败，请重新选点或者使用搜索位置功能")
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including after the map picker, so the list shows
        // history again.
        loadSearchHistory()
    }

    private fun loadSearchHistory() {
        val disposables = compositeDisposable
        // Returns early with no list when the base activity holds no disposable container.
        if (null == disposables) return

        val dao = PlanHistoryDatabase.getInstance(this@PickOftenUseAddressActivity).getSearchPoiHistoryDao()
        val disposableSingleObserver: DisposableSingleObserver<List<SearchPoiHistoryEntity>> =
            object : DisposableSingleObserver<List<SearchPoiHistoryEntity>>() {
                override fun onSuccess(searchPoiHistoryModels: List<SearchPoiHistoryEntity>) {
                    val searchResults: MutableList<PoiItem> =
                        ArrayList()
                    for (historyEntity in searchPoiHistoryModels) {
                        // Rebuilds a POI with an empty id from the stored coordinates, using
                        // address as title and addressName as snippet, the same pairing
                        // saveSearchHistory writes.
                        val searchResult: PoiItem = PoiItem("", LatLonPoint(
                            historyEntity.lat,
                            historyEntity.lng
                        ), historyEntity.address, historyEntity.addressName
                        )
                        searchResults.add(searchResult)
                    }
                    // The cast holds because searchResults was created as an ArrayList.
                    showPoiList(searchResults as ArrayList<PoiItem>)
                }

                override fun onError(e: Throwable) {
                    // A failed read only builds this string, leaving the list as it was.
                    val s = "onError: $e"
                }
            }

        // The query runs on the io scheduler and the result arrives on the main thread, where the
        // adapter is replaced.
        dao.getHistory().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(disposableSingleObserver)

        // Added to the activity's container so this subscription can be disposed together with the
        // others held there.
        disposables.add(disposableSingleObserver)
    }

    @Override
    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            finish()
        } else if (v.id == R.id.ll_select_position) {
            //地图选点
            ARouter.getInstance().build("/busline/PickPositionActivity").withInt(
                "sourceType",
                3
            )
                .withInt("address_type", positionType)
                .withBoolean("select_address_add_or_edit", addOrEdit)
                .withSerializable(
                    "often_use_address_model",
                    oftenUseItem
                ).navigation()
        } else if (v.id == R.id.ll_current_position) {
            //定位当前位置
            showLoadingDialog("加载...")
            // Set before locating starts so the nearby result that finishes the chain is picked
            // automatically.
            isLocating = true
            locateCurrentPosition()
        }
    }

    private fun locateCurrentPosition() {
        LocationManager.instance.startLocationWithCallback(object : LocationManager.LocationCallback {
            override fun onLocationSuccess(locationInfo: LocationInfo) {
                // The dialog closes once the fix arrives, before the geocode and nearby search,
                // which run without it.
                dismissLoadingDialog()
                currentLocation = LatLonPoint(locationInfo.latitude, locationInfo.longitude)
                regeocodeCurrentLocation()
            }

            // On location failure the loading dialog shown by the click is closed and
            // isLocating is cleared.
            override fun onFailed(code: Int, msg: String?) {
                dismissLoadingDialog()
                isLocating = false
            }
        })
    }

    private fun regeocodeCurrentLocation() {
        currentLocation?.let {
            // Reverse geocodes within 3000 metres, reading the point as GPS coordinates.
            val regeocodeQuery = RegeocodeQuery(it, 3000f, GeocodeSearch.GPS)
            geocodeSearch!!.getFromLocationAsyn(regeocodeQuery)
        }
    }

    private fun searchNearbyPois() {
        // Example: a fix yields one query for up to 30 POIs of the filtered categories within 3000
        // m; its first item becomes the saved address.
        pageNum = 0
        poiQuery = PoiSearch.Query(city, categoryFilter)
        poiQuery!!.pageSize = 30
        poiQuery!!.pageNum = pageNum
        // With no location fix no search starts and isLocating stays set.
        if (currentLocation != null) {
            poiSearch = PoiSearch(this@PickOftenUseAddressActivity, poiQuery)
            poiSearch!!.setOnPoiSearchListener(this)
            val searchBound = PoiSearch.SearchBound(currentLocation, 3000)
            poiSearch!!.bound = searchBound
            poiSearch!!.searchPOIAsyn()
        }
    }

    /**
     * 添加用户地址
     *
     * @param locationItem
     */
    private fun addOftenUseAddress(locationItem: OftenUseLocationItem) {
        // The shared common parameters are merged with the address fields; locationType carries
        // positionType.
        val params = BaseRequestParam.addCommonParamWithMap(
            mapOf(
                "locationType" to locationItem.locationType.toString(),
                "locationName" to locationItem.locationName,
                "longitudeInfo" to locationItem.longitudeInfo,
                "latitudeInfo" to locationItem.latitudeInfo,
                "cityCode" to locationItem.cityCode,
                "cityName" to locationItem.cityName,
                "locationDetail" to locationItem.locationDetail
            ))
        api.saveOftenUseLocation(params)
            .compose(RxSchedulers.compose())
            .let { subscribeResponse(it,
                {
                    // On success the loading dialog closes, the event carrying the item is posted,
                    // and the activity finishes.
                    dismissLoadingDialog()
                    EventBus.getDefault().post(
                        EventBusNotifyEvent(
                            "OFTEN_USE_ADDRESS_ADDED",
                            locationItem
                        )
                    )
                    finish()
                },
                { _: String, message: String -> ToastUtils.showToast(message) }
            ) }
    }

    /**
     * Writes one history row; the title becomes address and the snippet addressName, matching how
     * loadSearchHistory reads them back.
     */
    private fun saveSearchHistory(selectItem: PoiItem) {
        val dbEntity = SearchPoiHistoryEntity()
        dbEntity.address = selectItem.title
        dbEntity.addressName = selectItem.snippet
        dbEntity.lat = selectItem.latLonPoint.latitude
        dbEntity.lng = selectItem.latLonPoint.longitude
        dbEntity.lastQueryTimes = System.currentTimeMillis()
        // A new single-thread executor per save keeps the database write off the main thread.
        val service = Executors.newSingleThreadExecutor()
        service.execute {
            val dao = PlanHistoryDatabase.getInstance(this@PickOftenUseAddressActivity).getSearchPoiHistoryDao()
            // trimOld runs before insert on the same thread, so the new row is added after the old
            // ones are trimmed.
            dao.trimOld()
            dao.insert(dbEntity)
        }
    }

    /**
     * 编辑用户地址
     *
     * @param locationItem
     */
    private fun editOftenUseAddress(locationItem: OftenUseLocationItem) {
        // Same fields as the add request plus id, which selects the entry to update.
        val params = BaseRequestParam.addCommonParamWithMap(
            mapOf(
                "id" to locationItem.id.toString(),
                "locationType" to locationItem.locationType.toString(),
                "locationName" to locationItem.locationName,
                "longitudeInfo" to locationItem.longitudeInfo,
                "latitudeInfo" to locationItem.latitudeInfo,
                "cityCode" to locationItem.cityCode,
                "cityName" to locationItem.cityName,
                "locationDetail" to locationItem.locationDetail
            ))
        api.updateOftenUseLocation(params)
            .compose(RxSchedulers.compose())
            .let { subscribeResponse(it,
                {
                    dismissLoadingDialog()
                    EventBus.getDefault().post(
                        EventBusNotifyEvent(
                            "OFTEN_USE_ADDRESS_EDIT",
                            locationItem
                        )
                    )
                    // Posting the edit event before finishing also reaches this activity's own
                    // handler, which finishes it too.
                    finish()
                },
                { _: String, message: String -> ToastUtils.showToast(message) }
            ) }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initBeforeView so no events are delivered after destroy.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; both address events finish this screen, whichever screen
     * posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEventBusNotifyEvent(event: EventBusNotifyEvent) {
        when (event.action!!) {
            "OFTEN_USE_ADDRESS_ADDED",
            "OFTEN_USE_ADDRESS_EDIT" -> {
                this@PickOftenUseAddressActivity.finish()
            }
        }
    }

}
