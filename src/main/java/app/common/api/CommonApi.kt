/*
 * Retrofit interface shared by feature APIs for push token binding, common message lists, image
 * upload and version checks, with paths resolved relative to the base URL.
 */
package app.common.api

import com.fenvolin.xixianbus.common.model.CheckVersionResponse
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.fenvolin.xixianbus.common.network.ApiResponse
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Wildcard suppression keeps Map<String, Object> in these generated signatures, and they reach
 * RealNameAuthApi through inheritance.
 */
@JvmSuppressWildcards
interface CommonApi {
    /**
     * Counterpart of bindUserToken: it takes its parameters as a map body and reports success as a
     * Boolean.
     */
    @POST("app/v2/push/unbindUserToken")
    fun unbindUserToken(@Body params: Map<String, Any?>?): Observable<ApiResponse<Boolean>>

    /**
     * 绑定用户推送TOKEN
     */
    @POST("app/v2/push/bindUserToken")
    fun bindUserToken(@Body params: Map<String, Any?>?): Observable<ApiResponse<Boolean>>

    /**
     * 获取公共消息列表
     */
    @POST("app/common/v2/user/getCommonMsgList")
    fun queryCommonMessages(@Body params: Map<String, Any?>?): Observable<ApiResponse<List<ConfigBlock>>>

    /**
     * 图片上传
     */
    @Multipart
    @POST("app/v2/common/img/upload")
    fun uploadImage(@Part file: MultipartBody.Part): Observable<ApiResponse<String>>

    /**
     * 检查版本
     */
    @POST("app/common/v2/user/updateVersion")
    fun checkVersion(@Body params: Map<String, Any?>?): Observable<ApiResponse<CheckVersionResponse>>

}
