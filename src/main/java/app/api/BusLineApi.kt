/*
 * Declares the Retrofit endpoints for bus line search, line and station details, station realtime
 * data, favorite lines, nearby stations and the often-used location list. Each endpoint is a POST
 * whose body the configured converter serializes. Every call returns an RxJava Observable wrapping
 * ApiResponse, and with Retrofit's RxJava adapter the request is sent only when that Observable is
 * subscribed. Extending CommonApi lets one Retrofit-built instance serve these calls and the
 * shared ones.
 */
package app.api

import app.common.api.CommonApi
import com.fenvolin.xixianbus.busline.model.BusLineIdRes
import com.fenvolin.xixianbus.busline.model.FavoriteLinesRealTimeData
import com.fenvolin.xixianbus.busline.model.FavoriteLinesRealTimeDataRequest
import com.fenvolin.xixianbus.busline.model.LineDetailResponse
import com.fenvolin.xixianbus.busline.model.LineRealData
import com.fenvolin.xixianbus.busline.model.NearByStation
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem
import com.fenvolin.xixianbus.busline.model.SearchResponse
import com.fenvolin.xixianbus.busline.model.StationDetail
import com.fenvolin.xixianbus.common.network.ApiResponse
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Keeps Kotlin from writing wildcard generics into these signatures, so Retrofit reflects the
 * exact Map and response types it must convert.
 */
@JvmSuppressWildcards
interface BusLineApi : CommonApi {

    @POST("app/v2/bus/new/search")
    fun searchLines(@Body params: Map<String, Any?>?): Observable<ApiResponse<SearchResponse?>>

    @POST("app/v2/bus/new/line")
    fun queryLineDetail(@Body params: Map<String, Any?>?): Observable<ApiResponse<LineDetailResponse?>>

    /**
     * This is the only call that takes a typed request object instead of a key map, and both the
     * returned list and each of its elements may be null.
     */
    @POST("app/v2/bus/new/favorites")
    fun queryFavoriteLines(@Body favoriteLinesRequest: FavoriteLinesRealTimeDataRequest?): Observable<ApiResponse<List<FavoriteLinesRealTimeData?>?>>

    @POST("app/v2/bus/new/station")
    fun queryStationDetail(@Body params: Map<String, Any?>?): Observable<ApiResponse<StationDetail?>>

    @POST("app/v2/bus/new/stationDetails")
    fun queryStationRealData(@Body params: Map<String, Any?>?): Observable<ApiResponse<LineRealData?>>

    @POST("app/v2/bus/new/nearyBy")
    fun queryNearbyStations(@Body params: Map<String, Any?>?): Observable<ApiResponse<List<NearByStation>>>

    @POST("app/v2/bus/oftenUseLocation/list")
    fun listOftenUseLocations(@Body params: Map<String, Any?>?): Observable<ApiResponse<List<OftenUseLocationItem>>>

    @POST("app/v2/bus/new/exchangeId")
    fun exchangeLineId(@Body params: Map<String, Any?>?): Observable<ApiResponse<BusLineIdRes>>

    /**
     * Save, delete and update expose only the ApiResponse envelope, because their payload is typed
     * Any?.
     */
    @POST("app/v2/bus/oftenUseLocation/save")
    fun saveOftenUseLocation(@Body params: Map<String, Any?>?): Observable<ApiResponse<Any?>>

    @POST("app/v2/bus/oftenUseLocation/delete")
    fun deleteOftenUseLocation(@Body params: Map<String, Any?>?): Observable<ApiResponse<Any?>>

    @POST("app/v2/bus/oftenUseLocation/update")
    fun updateOftenUseLocation(@Body params: Map<String, Any?>?): Observable<ApiResponse<Any?>>

}
