/*
 * Retrofit endpoints for face authentication, real-name information, self authentication, card
 * opening and a health status query. Each takes a map body and emits an ApiResponse through an
 * RxJava Observable. Extending CommonApi lets one Retrofit-created instance also call the push,
 * message, upload and version endpoints.
 */
package app.channel.api

import app.common.api.CommonApi
import com.fenvolin.xixianbus.code.model.RealAuthInfo
import com.fenvolin.xixianbus.code.model.RealAuthStatus
import com.fenvolin.xixianbus.common.network.ApiResponse
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Suppressing wildcards keeps the Java signatures as Map<String, Object> rather than wildcard
 * types, so Retrofit sees plain parameter types.
 */
@JvmSuppressWildcards
interface RealNameAuthApi : CommonApi {

    @POST("app/v2/xixian/face/faceAuthAdd")
    fun addFaceAuth(@Body params: Map<String, Any?>?): Observable<ApiResponse<Boolean>>

    @POST("app/v2/xixian/health/query")
    fun queryHealthStatus(@Body params: Map<String, Any?>?): Observable<ApiResponse<RealAuthStatus>>

    @POST("app/v2/xixian/face/faceAuthUpdate")
    fun updateFaceAuth(@Body params: Map<String, Any?>?): Observable<ApiResponse<Boolean>>

    @POST("app/v2/qrcode/user/selfAuth")
    fun selfAuth(@Body params: Map<String, Any?>?): Observable<ApiResponse<Map<String,String>>>

    @POST("app/v2/xixian/face/editStatus")
    fun editFaceStatus(@Body params: Map<String, Any?>?): Observable<ApiResponse<Boolean>>

    @POST("app/v2/xixian/query/realNameInfo")
    fun queryRealNameInfo(@Body params: Map<String, Any?>?): Observable<ApiResponse<RealAuthInfo>>

    @POST("app/v2/qrcode/user/selfOpenCard")
    fun selfOpenCard(@Body params: Map<String, Any?>?): Observable<ApiResponse<String>>

    /**
     * The progress result is a map of nullable integers, so callers must handle missing values.
     */
    @POST("app/v2/xixian/face/queryProgress")
    fun queryFaceProgress(@Body params: Map<String, Any?>?): Observable<ApiResponse<Map<String,Int?>>>

    @POST("app/v2/xixian/add/realNameInfo")
    fun addRealNameInfo(@Body params: Map<String, Any?>?): Observable<ApiResponse<Boolean>>

}
