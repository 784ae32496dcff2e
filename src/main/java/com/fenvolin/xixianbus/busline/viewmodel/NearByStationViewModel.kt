/*
 * Finds bus stations around the user. loadNearbyStations asks LocationManager for a position,
 * queryNearbyStations sends those coordinates to the backend, and toNearStationData turns the
 * reply into rows that nearStations publishes. Null in nearStations covers every no-data case: a
 * failed location, a request error, or an empty reply. Each row copies its station's line entries
 * and bus lists into new objects, joins the line names into one text, and measures distance from
 * LocationManager's coordinates. The rows are then sorted nearest first.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenvolin.xixianbus.busline.model.BusTime
import com.fenvolin.xixianbus.busline.model.NearByStation
import com.fenvolin.xixianbus.busline.model.NearStationData
import com.fenvolin.xixianbus.busline.model.StationLineInfo
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.common.model.LocationInfo
import app.api.BusLineApi
import app.bus.util.LineNameUtils
import app.bus.util.MapUtils
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.extensions.RxKt.subscribeResponseWithObserver
import app.location.LocationManager
import app.media.ToastUtils

class NearByStationViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * Created at construction; the `!!` throws if RetrofitClient has no instance yet.
     */
    private val api: BusLineApi = RetrofitClient.instance!!.createService(BusLineApi::class.java)

    /**
     * Null means no stations to show; otherwise it holds the sorted rows.
     */
    val nearStations = MutableLiveData<List<NearStationData>?>()

    /**
     * The coordinates are sent together with the common request parameters, and the result is
     * published through nearStations on both success and error.
     */
    fun queryNearbyStations(latitude: Double, longitude: Double) {
        val param = BaseRequestParam.addCommonParamWithMap(
            mutableMapOf("latitude" to latitude, "longitude" to longitude)
        )
        api.queryNearbyStations(param).compose(RxSchedulers.compose()).let { subscribeResponseWithObserver(it,
            this,
            { list ->
                if (list.isNullOrEmpty()) {
                    nearStations.value = null
                } else {
                    nearStations.value = toNearStationData(list)
                }
            },
            { _, _ ->
                nearStations.value = null
            }
        ) }
    }

    /**
     * Builds display rows from the server stations. A station without line entries is dropped, so
     * the result can be shorter than the input, or empty even when the input was not.
     */
    private fun toNearStationData(nearStation: List<NearByStation>): ArrayList<NearStationData> {
        val list = ArrayList<NearStationData>()
        for (nearByStation in nearStation) {
            val stationLineInfoData = nearByStation.stationLines
            // Stations with a null or empty line list are skipped here, so the text fallback below
            // is never picked for a kept station.
            if (stationLineInfoData.isNullOrEmpty()) {
                continue
            }

            val lineText = if (stationLineInfoData.isNotEmpty()) {
                LineNameUtils.joinLineNames(stationLineInfoData)
            } else {
                "点击查看线路信息"
            }

            // Each line entry is copied field by field into a new StationLineInfo, and its bus
            // lists are copied in the same way below.
            val stationLineInfoDataList = ArrayList<StationLineInfo>()

            for (info in stationLineInfoData) {
                val stationLineInfo = StationLineInfo().apply {
                    earlyHour = info.earlyHour
                    lastHour = info.lastHour
                    lineName = info.lineName
                    negativeEndStationName = info.negativeEndStationName
                    negativeLineId = info.negativeLineId
                    negativeNextStationName = info.negativeNextStationName
                    negativeStopsFromCurrentStation =
                        info.negativeStopsFromCurrentStation
                    positiveEndStationName = info.positiveEndStationName
                    positiveLineId = info.positiveLineId
                    positiveNextStationName = info.positiveNextStationName
                    positiveStopsFromCurrentStation =
                        info.positiveStopsFromCurrentStation
                }

                // The forward bus list is copied only when it is non-empty; otherwise the new
                // StationLineInfo keeps its own default for positiveBusList.
                info.positiveBusList?.takeIf { it.isNotEmpty() }?.let { busTimes ->
                    val positiveBusListTemp = ArrayList<BusTime>()
                    for (busTime in busTimes) {
                        val busTimeTemp = BusTime().apply {
                            arrived = busTime.arrived
                            busId = busTime.busId
                            busOrder = busTime.busOrder
                            busType = busTime.busType
                            latitude = busTime.latitude
                            longitude = busTime.longitude
                            preTime = busTime.preTime
                            rate = busTime.rate
                        }
                        positiveBusListTemp.add(busTimeTemp)

                    }
                    stationLineInfo.positiveBusList = positiveBusListTemp
                }



                // Same copy for the reverse-direction buses, also skipped when the list is null or
                // empty.
                info.negativeBusList?.takeIf { it.isNotEmpty() }?.let { busTimes ->
                    val busListTemp = ArrayList<BusTime>()
                    for (busTime in busTimes) {
                        val busTimeTemp = BusTime().apply {
                            arrived = busTime.arrived
                            busId = busTime.busId
                            busOrder = busTime.busOrder
                            busType = busTime.busType
                            latitude = busTime.latitude
                            longitude = busTime.longitude
                            preTime = busTime.preTime
                            rate = busTime.rate
                        }
                        busListTemp.add(busTimeTemp)

                    }
                    stationLineInfo.negativeBusList = busListTemp
                }
                stationLineInfoDataList.add(stationLineInfo)
            }


            // Both points are passed longitude first. The user's position is read from
            // LocationManager's stored coordinates, not from the arguments that
            // queryNearbyStations sent.
            val distance = MapUtils.distanceBetween(
                LocationManager.longitude, LocationManager.latitude,
                nearByStation.longitude, nearByStation.latitude
            )
            val stationData = NearStationData().apply {
                this.stationLineInfoDataList = stationLineInfoDataList
                lines = lineText
                this.distance = distance
                stationName = nearByStation.stationName
                stationId = nearByStation.stationId
                latitude = nearByStation.latitude
                longitude = nearByStation.longitude
            }
            list.add(stationData)
        }


        // Sorts ascending by distance. For distances 120 and 450 the comparator returns -330, so
        // the 120 station comes first.
        list.sortWith(object : Comparator<NearStationData> {
            override fun compare(nearStationDataP0: NearStationData, nearStationDataP1: NearStationData): Int {
                return (nearStationDataP0.distance - nearStationDataP1.distance)
            }
        })

        return list
    }

    /**
     * Starts a location request, and each successful fix triggers one nearby-station query.
     */
    fun loadNearbyStations() {
        LocationManager.getInstance().startLocationWithCallback(object :
            LocationManager.LocationCallback {
            override fun onLocationSuccess(locationInfo: LocationInfo?) {
                // A success callback with a null location does nothing, so nearStations keeps its
                // previous value.
                locationInfo?.let {
                    queryNearbyStations(it.latitude, it.longitude)
                }
            }

            // On a failed location, a hint about the location permission is shown and the list is
            // cleared to null.
            override fun onFailed(code: Int, message: String?) {
                ToastUtils.show("未获取到您的位置，请检查是否开启定位权限哦")
                nearStations.value = null
            }
        })
    }
}
