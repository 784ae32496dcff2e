package app.home.network

import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.fenvolin.xixianbus.common.model.HomeConfigResponse
import com.fenvolin.xixianbus.common.model.NotificationResponse
import com.fenvolin.xixianbus.common.network.ApiResponse
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Home API service interface
 */
@JvmSuppressWildcards
interface HomeApiService {

    /**
     * Fetch home page configuration
     */
    @POST("app/v2/common/home/load")
    fun fetchHomeConfig(@Body params: Map<String, Any>?): io.reactivex.Observable<ApiResponse<HomeConfigResponse?>?>

    /**
     * Fetch common message list
     */
    @POST("app/common/v2/user/getCommonMsgList")
    fun fetchCommonMessageList(@Body params: Map<String, Any>?): io.reactivex.Observable<ApiResponse<List<ConfigBlock?>?>?>

    /**
     * Fetch notifications/messages
     */
    @POST("/app/common/v2/ext/getMessageList")
    fun fetchNotifications(@Body params: Map<String, Any>?): io.reactivex.Observable<ApiResponse<NotificationResponse?>?>

    /**
     * Fetch common messages
     */
    @POST("app/common/v2/user/getCommonMsgList")
    fun fetchCommonMessages(@Body params: Map<String, Any>?): io.reactivex.Observable<ApiResponse<List<ConfigBlock?>?>?>
}
