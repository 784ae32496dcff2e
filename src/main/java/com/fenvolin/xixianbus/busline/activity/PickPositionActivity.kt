/*
 * Lets the user pick a place on a map, either by accepting a POI passed in or by dragging the map
 * so the centre pin snaps to a nearby point of interest, and then hands the choice back. After the
 * map loads, a pin is placed and the device location is requested. Each time the camera stops,
 * centerPoint is updated. Unless sourceType is 0, a reverse geocode then runs, and its success
 * starts a nearby POI search whose first hit replaces the pin and fills the address texts. The go
 * button either posts the chosen POI on EventBus or, for sourceType 3, saves it as a frequent
 * address through BusLineApi. centerPoint, pois and targetMarker are shared by these callbacks, so
 * the button only sees a searched result once that chain has completed.
 */
package com.fenvolin.xixianbus.busline.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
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
import app.api.BusLineApi
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.extensions.RxKt.subscribeResponse
import app.location.LocationManager
import app.media.CacheDirs
import app.media.ToastUtils
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmField
import java.util.concurrent.Executors

@Route(path = "/busline/PickPositionActivity")
class PickPositionActivity : BaseActivity(), GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener,
        LocationManager.LocationCallback {
    override fun getLayoutMode(): Int {
        return getDefaultLayoutMode()
    }

    /**
     * Labels the go button from sourceType, then isStart or addressType. For example, sourceType 3
     * with addressType 2 picks the company-address label, and an addressType outside 1..3 leaves
     * the layout's own text.
     */
    override fun onViewsReady() {
        if (sourceType == 0) {
            if (isStart) {
                goButton!!.text = "设为起点"
            } else {
                goButton!!.text = "到这去"
            }
        } else if (sourceType == 3) {
            when (addressType) {
                1 -> {
                    goButton!!.text = "设置为家的地址"
                }
                2 -> {
                    goButton!!.text = "设置为公司的地址"
                }
                3 -> {
                    goButton!!.text = "设置为常用地址"
                }
            }
        } else {
            if (isStart) {
                goButton!!.text = "设为起点"
            } else {
                goButton!!.text = "设为终点"
            }
        }

        // Setting centerPoint from the passed POI is what lets onLocationSuccess keep the camera
        // on it when sourceType is 0.
        if (sourcePoiItem != null) {

            centerPoint = sourcePoiItem!!.latLonPoint
            saveSearchHistory(sourcePoiItem!!)

            val name = sourcePoiItem!!.title
            val address = sourcePoiItem!!.snippet

            addressText!!.text = name
            addressDesText!!.text = address
        }
    }

    private var mapView: MapView? = null
    private var aMap: AMap? = null
    private var addressText: TextView? = null
    private var addressDesText: TextView? = null
    private var goButton: Button? = null
    /**
     * myLocationMarker shows the device fix. targetMarker is the pick pin, and onPoiSearched
     * replaces it with a new marker each time a search lands.
     */
    private var myLocationMarker: Marker? = null
    private var targetMarker: Marker? = null

    private var geocodeSearch: GeocodeSearch? = null

    @Autowired(name = "poiItem")
    @JvmField
    var sourcePoiItem: PoiItem? = null

    @Autowired(name = "often_use_address_model")
    @JvmField
    var oftenUseItem: OftenUseLocationItem? = null

    /**
     * Latest map centre, taken first from the passed POI and then from every finished camera move.
     * Both the reverse geocode and the POI search do nothing while it is null.
     */
    private var centerPoint: LatLonPoint? = null
    private var myLocation: LatLng? = null
    /**
     * Category filter for the nearby search, separated by | as an AMap POI type list.
     */
    private val poiTypes = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|通行设施"
    private val keyword = ""
    override fun initViewData(savedInstanceState: Bundle?) {
        // Fills sourcePoiItem, isStart, sourceType and the other @Autowired fields from the intent
        // before the map callbacks set up below can read them.
        ARouter.getInstance().inject(this)
        mapView = findViewById<View>(R.id.mapView) as MapView?
        mapView?.onCreate(savedInstanceState)

        val myLocationButton = findViewById<View>(R.id.img_position) as ImageView?
        val backView = findViewById<View>(R.id.iv_back) as ImageView?
        addressText = findViewById(R.id.tv_address)
        addressDesText = findViewById(R.id.tv_address_des)
        goButton = findViewById<View>(R.id.go_button) as Button?

        geocodeSearch = GeocodeSearch(this)
        // Reverse-geocode answers arrive in onRegeocodeSearched on this activity.
        geocodeSearch!!.setOnGeocodeSearchListener(this)
        initMap()
    }


    @Autowired(name = "isStart")
    @JvmField
    var isStart = true

    /**
     * 0 and 3 are special-cased throughout the class. Any other value, including the default -1,
     * returns the searched POI as a start or end point.
     */
    @Autowired(name = "sourceType")
    @JvmField
    var sourceType = -1
    @Autowired(name = "select_address_add_or_edit")
    @JvmField
    var addOrEdit = true
    /**
     * Read only when sourceType is 3. The values 1, 2 and 3 choose the button label and become the
     * saved item's locationType.
     */
    @Autowired(name = "address_type")
    @JvmField
    var addressType = 1

    private var currentPage = 0
    private var poiQuery: PoiSearch.Query? = null
    private var poiSearch: PoiSearch? = null
    private var pois: List<PoiItem>? = null

    /**
     * Built during construction, so a null RetrofitClient.instance throws here.
     */
    private val mApi = RetrofitClient.instance!!.createService(BusLineApi::class.java)

    /**
     * Places the pin on the passed POI, or on the current camera target when there is none, and
     * zooms to level 16 around it. It is called from onMapLoaded.
     */
    private fun addCenterMarker() {
        val markPosition = if (sourcePoiItem == null) aMap!!.cameraPosition.target else LatLng(sourcePoiItem!!.latLonPoint.latitude, sourcePoiItem!!.latLonPoint.longitude)
        targetMarker = aMap!!.addMarker(MarkerOptions().position(markPosition).icon(BitmapDescriptorFactory
                .fromResource(getPositionIconRes())).anchor(0.5f, 0.5f))

        targetMarker?.position = markPosition
        targetMarker?.zIndex = 1.0f
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(markPosition, 16f))
    }

    /**
     * Draws the device position as its own marker. The camera follows the fix unless sourceType is
     * 0 and centerPoint is already set. For example, sourceType 0 with a passed POI stays on that
     * POI, while sourceType 1 with one still jumps to the user.
     */
    override fun onLocationSuccess(locationInfo: LocationInfo) {
        myLocation = LatLng(locationInfo.latitude, locationInfo.longitude)

        myLocationMarker = aMap!!.addMarker(MarkerOptions().anchor(0.5f, 0.5f)
                .title(locationInfo.street)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location)))
        myLocationMarker?.position = myLocation
        myLocationMarker?.zIndex = 1.0f
        if (centerPoint == null || sourceType != 0) {
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 16f))
        }
    }

    /**
     * Only a toast is shown, and the camera stays on the passed POI or the default view.
     */
    override fun onFailed(errorCode: Int, errorMsg: String) {
        ToastUtils.show("定位失败")
    }

    /**
     * Starts a fresh first-page query for up to 30 POIs of poiTypes within a 3000 m radius of
     * centerPoint. poiQuery is kept so that onPoiSearched can match results against it.
     */
    private fun searchPois() {
        currentPage = 0
        poiQuery = PoiSearch.Query(keyword, poiTypes)// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        poiQuery!!.pageSize = 30// 设置每页最多返回多少条poiitem
        poiQuery!!.pageNum = currentPage // 设置查第一页

        if (centerPoint != null) {
            poiSearch = PoiSearch(this, poiQuery)
            poiSearch!!.setOnPoiSearchListener(this)
            poiSearch!!.bound = PoiSearch.SearchBound(centerPoint, 3000) // 设置周边搜索的中心点以及半径
            poiSearch!!.searchPOIAsyn()// 异步搜索
        }
    }

    /**
     * First step of the snapping chain: it looks up the address at centerPoint, and the answer
     * arrives in onRegeocodeSearched.
     */
    private fun reverseGeocodeCenter() {
        if (centerPoint != null) {
            val query = RegeocodeQuery(centerPoint!!, 3000.0f, GeocodeSearch.GPS)
            //坐标系，需要注意的是高德地图使用的坐标系是GCJ02。通常来源于高德地图定位的坐标系需要转换后才能与高德地图配合使用。
            geocodeSearch!!.getFromLocationAsyn(query)
        }

    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
        val message = "onGeocodeSearched: $geocodeResult"
    }

    /**
     * sourceType 0 or 3 uses the neutral icon, and other modes choose by isStart. For example,
     * sourceType 1 with isStart false gives the end icon.
     */
    private fun getPositionIconRes(): Int {
        return when (sourceType) {
            0 -> R.drawable.icon_temp_position
            3 -> R.drawable.icon_temp_position
            else -> {
                if (isStart) {
                    R.drawable.icon_start_position
                } else {
                    R.drawable.icon_end_position
                }

            }
        }
    }

    private fun initMap() {
        aMap = mapView!!.map
        // Both style files are expected under mapStyle/ in the cache directory.
        aMap?.setCustomMapStyle(CustomMapStyleOptions().apply {
            isEnable = true
            styleDataPath = CacheDirs.getCachePath() + "mapStyle/style.data"
            styleExtraPath = CacheDirs.getCachePath() + "mapStyle/style_extra.data"
        })
        aMap?.isMyLocationEnabled = true
        // This location source never pushes fixes. The user's position is shown by the marker
        // added in onLocationSuccess instead.
        aMap?.setLocationSource(object : LocationSource {
            override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {

            }

            override fun deactivate() {
            }

        })
        val myLocationStyle = MyLocationStyle()
        // A fully transparent stroke and fill hide the accuracy circle of the my-location layer.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        aMap?.myLocationStyle = myLocationStyle
        aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
                if (targetMarker != null) {
                    targetMarker!!.hideInfoWindow()
                }
            }

            // Records the new centre after every finished move. For any sourceType except 0 this
            // starts the reverse geocode and then the POI search. In mode 0 the pin never snaps,
            // and the passed POI stays the answer.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {

                val target = cameraPosition.target
                centerPoint = LatLonPoint(target.latitude, target.longitude)

                if (sourceType != 0) {
                    reverseGeocodeCenter()

                }
            }
        })
        aMap?.setOnMapLoadedListener(object : AMap.OnMapLoadedListener {
            // The pin and the location request wait for the map to load, so addCenterMarker reads
            // the camera of a loaded map.
            override fun onMapLoaded() {
                addCenterMarker()
                LocationManager.getInstance().startLocationWithCallback(this@PickPositionActivity)

            }
        })


    }

    override fun onPoiItemSearched(poiItem: PoiItem, resultCode: Int) {

    }

    /**
     * 1000 is AMap's success code, and any other code does nothing. A result whose query doesn't
     * equal the current poiQuery is dropped silently, while a null query, a null list or an empty
     * list shows the failure toast. On a hit, the old pin is removed and a new one carrying the
     * first POI as its object is fixed to the screen pixel of the camera target rather than to the
     * POI's coordinate. The pin therefore stays under the map centre while the texts show the POI.
     */
    override fun onPoiSearched(poiResult: PoiResult, resultCode: Int) {
        if (resultCode == 1000) {
            if (poiResult.query != null) {// 搜索poi的结果
                if (poiResult.query == poiQuery) {// 是否是同一条
                    pois = poiResult.pois// 取得搜索到的poiitems
                    if (pois != null) {
                        if (pois!!.size > 0) {
                            if (pois!![0] != null) {
                                val target = aMap!!.cameraPosition.target
                                val latLonPoint = pois!![0].latLonPoint
                                val markerScreenPoint = aMap!!.projection.toScreenLocation(target)

                                targetMarker!!.remove()
                                targetMarker = aMap!!.addMarker(MarkerOptions().title(if (TextUtils.isEmpty(pois!![0].title)) "" else pois!![0].title)
                                        .snippet(if (TextUtils.isEmpty(pois!![0].snippet)) "" else pois!![0].snippet)
                                        .anchor(0.5f, 0.5f)
                                        .icon(BitmapDescriptorFactory.fromResource(getPositionIconRes())))
                                targetMarker?.`object` = pois?.get(0)

                                targetMarker?.setPositionByPixels(markerScreenPoint.x, markerScreenPoint.y)
                                targetMarker?.zIndex = 1.0f
                                addressText!!.text = pois!![0].title
                                addressDesText!!.text = pois!![0].snippet

                            }
                        } else {
                            ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能")
                        }
                    } else {
                        ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能")
                    }
                }
            } else {
                ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能")
            }
        }
    }

    /**
     * Only a success with a formatted address continues to searchPois, and the address itself
     * isn't used. A success without one does nothing, and any other code shows the failure toast.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
        if (rCode == 1000) {
            if (result.regeocodeAddress != null
                    && result.regeocodeAddress.formatAddress != null) {
                searchPois()
            }
        } else {
            ToastUtils.show("地图选点失败，请重新选点或者使用搜索位置功能")
            val message = "error code is $rCode"
        }
    }

    fun viewClick(v: View) {

        when (v.id) {
            // Recentres at once on the cached fix, then requests a fresh one and recentres again.
            // The fresh fix updates myLocation but not myLocationMarker.
            R.id.img_position -> {
                if (myLocation != null) {
                    aMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation!!, 16f))

                }
                LocationManager.getInstance().startLocationWithCallback(object : LocationManager.LocationCallback {
                    override fun onLocationSuccess(locationInfo: LocationInfo) {
                        myLocation = LatLng(locationInfo.latitude, locationInfo.longitude)
                        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation!!, 16f))
                    }

                    override fun onFailed(errorCode: Int, errorMsg: String) {
                    }

                })
            }
            R.id.iv_back -> {
                finish()
            }
            R.id.go_button -> {
                // Mode 0 posts the passed POI as it is, which may be null, and never touches pois.
                if (sourceType == 0) {
                    EventBus.getDefault().post(EventBusNotifyEvent("SELECT_POSITION", sourcePoiItem))
                } else if (sourceType == 3) {
                    // pois is only filled by onPoiSearched, so nothing happens if the camera never
                    // stopped or the search found nothing.
                    val poiItem = pois?.firstOrNull() ?: return
                    val item = OftenUseLocationItem(addressType)
                    item.locationName = poiItem.title
                    item.locationDetail = poiItem.snippet
                    item.latitudeInfo = poiItem.latLonPoint.latitude.toString()
                    item.longitudeInfo = poiItem.latLonPoint.longitude.toString()
                    item.cityName = poiItem.cityName
                    item.cityCode = poiItem.cityCode
                    // Editing keeps the existing record's id. A new item gets 0, which
                    // addOftenUseAddress doesn't send.
                    item.id = if (oftenUseItem == null) 0 else oftenUseItem!!.id
                    if (addOrEdit) {
                        addOftenUseAddress(item)
                    }else{
                        editOftenUseAddress(item)
                    }
                } else {
                    val firstPoi = pois?.firstOrNull() ?: return
                    EventBus.getDefault().post(EventBusNotifyEvent("SELECT_POSITION", firstPoi))
                }
                // Mode 3 finishes in the request's success handler; the others finish here.
                if (sourceType != 3) finish()
            }
        }
    }

    /**
     * Sends the item's fields as strings plus the common params. Only the success handler
     * dismisses the loading dialog, finishes the page and broadcasts OFTEN_USE_ADDRESS_ADDED with
     * the item, so a failed request leaves the page open.
     */
    private fun addOftenUseAddress(locationItem: OftenUseLocationItem) {
        val request = mapOf(
            "locationType" to locationItem.locationType.toString(),
            "locationName" to locationItem.locationName, "longitudeInfo" to locationItem.longitudeInfo,
            "latitudeInfo" to locationItem.latitudeInfo, "cityCode" to locationItem.cityCode,
            "cityName" to locationItem.cityName, "locationDetail" to locationItem.locationDetail
        )

        mApi.saveOftenUseLocation(BaseRequestParam.addCommonParamWithMap(request)).compose(RxSchedulers.compose())
            .let { subscribeResponse(it, {
                dismissLoadingDialog()
                finish()
                EventBus.getDefault().post(
                    EventBusNotifyEvent("OFTEN_USE_ADDRESS_ADDED", locationItem)
                )
            }, null) }
    }
    /**
     * Works like addOftenUseAddress, but it also sends id, calls the update endpoint and announces
     * OFTEN_USE_ADDRESS_EDIT.
     */
    private fun editOftenUseAddress(locationItem: OftenUseLocationItem) {
        val request = mapOf(
            "id" to locationItem.id.toString(),
            "locationType" to locationItem.locationType.toString(),
            "locationName" to locationItem.locationName, "longitudeInfo" to locationItem.longitudeInfo,
            "latitudeInfo" to locationItem.latitudeInfo, "cityCode" to locationItem.cityCode,
            "cityName" to locationItem.cityName, "locationDetail" to locationItem.locationDetail
        )

        mApi.updateOftenUseLocation(BaseRequestParam.addCommonParamWithMap(request)).compose(RxSchedulers.compose())
            .let { subscribeResponse(it, {
                dismissLoadingDialog()
                finish()
                EventBus.getDefault().post(
                    EventBusNotifyEvent("OFTEN_USE_ADDRESS_EDIT", locationItem)
                )
            }, null) }
    }

    override fun getLayoutRes2(): Int {
        return R.layout.activity_pick_position
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * The MapView is destroyed before super.onDestroy, whereas the other lifecycle forwards run
     * after super.
     */
    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    /**
     * The POI title goes into address and the snippet into addressName. The write runs on a new
     * single-thread executor created per call, with trimOld before insert, so the new row is added
     * after the trim.
     */
    private fun saveSearchHistory(item: PoiItem) {
        val history = SearchPoiHistoryEntity()
        history.address = item.title
        history.addressName = item.snippet
        history.lat = item.latLonPoint.latitude
        history.lng = item.latLonPoint.longitude
        history.lastQueryTimes = System.currentTimeMillis()

        Executors.newSingleThreadExecutor().execute {
            val db = PlanHistoryDatabase.getInstance(this@PickPositionActivity)
            val dao = db.getSearchPoiHistoryDao()
            dao.trimOld()
            dao.insert(history)
        }
    }
}
