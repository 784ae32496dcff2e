/*
 * Declares the user account and review endpoints as a Retrofit interface. Every call is a POST
 * whose request body is the given parameter map, and each returns an RxJava Observable of an
 * ApiResponse that wraps the typed result. No request is sent until a caller subscribes. Callers
 * build the maps themselves, so the keys each endpoint expects are not checked here. loginByPhone
 * and loginByAccount post to the same path and differ only in the parameters callers pass.
 */
package user.review.network

import com.fenvolin.xixianbus.common.model.LoginInfo
import com.fenvolin.xixianbus.common.model.ThirdUserListEntity
import com.fenvolin.xixianbus.common.network.ApiResponse
import com.fenvolin.xixianbus.user.model.response.ReviewInfo
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Keeps Map<String, Any> compiled as Map<String, Object> rather than a wildcard type, which
 * Retrofit rejects in method parameters.
 */
@JvmSuppressWildcards
interface UserApi {
    /**
     *  1、获取验证码
     */
    @POST("app/common/v2/ext/user/verificationCode/new")
    fun getVerificationCode(@Body params: Map<String, Any>?) : Observable<ApiResponse<String>>

    /**
     * 2、登录接口
     */
    @POST("app/common/v2/ext/user/login/new")
    fun loginByPhone(@Body params: Map<String, Any>?) : Observable<ApiResponse<LoginInfo>>


    /**
     * 3、修改用户信息
     */
    @POST("app/common/v2/user/modifyUserInfo")
    fun modifyUserInfo(@Body params: Map<String, Any>?) : Observable<ApiResponse<Boolean>>


    /**
     * 4、获取图片验证码
     */
    @POST("auth/getGraphicalCode")
    fun getGraphicalCode(@Body params: Map<String, Any>?) : Observable<ApiResponse<String>>


    /**
     * 5、评价列表
     */
    @POST("app/v2/user/evaluateList")
    fun getReviewList(@Body params: Map<String, Any>?) :  Observable<ApiResponse<List<ReviewInfo>>>

    /**
     * 6、获取评价详情信息
     */
    @POST("app/v2/user/evaluateDetail")
    fun getReviewDetail(@Body params: Map<String, Any>?) : Observable<ApiResponse<ReviewInfo>>

    /**
     * 7、第三方账号登录鉴权
     */
    @POST("app/v2/qrcode/user/thridAuth")
    fun thirdPartyAuth(@Body params: Map<String, Any>?) : Observable<ApiResponse<LoginInfo>>

    /**
     * 8、获取支付宝签名参数
     */
    @POST("app/v2/qrcode/aliapy/auth/sign/params")
    fun getAlipaySignParams(@Body params: Map<String, Any>?) : Observable<ApiResponse<String>>

    /**
     * 9、提交评价
     */
    @POST("app/v2/user/evaluateSubmit")
    fun submitReview(@Body params: Map<String, Any>?) : Observable<ApiResponse<Boolean>>

    /**
     * 10、已绑定第三方信息列表
     */
    @POST("app/v2/user/queryBindList")
    fun getBindList(@Body params: Map<String, Any>?) : Observable<ApiResponse<List<ThirdUserListEntity>>>

    /**
     * 11、绑定第三方信息
     */
    @POST("app/v2/user/bindThridUser")
    fun bindThirdUser(@Body params: Map<String, Any>?) : Observable<ApiResponse<ThirdUserListEntity>>

    /**
     * 12、登录接口
     */
    @POST("app/common/v2/ext/user/login/new")
    fun loginByAccount(@Body params: Map<String, Any>?) : Observable<ApiResponse<LoginInfo>>

    /**
     * 13、解绑第三方账号
     */
    @POST("app/v2/user/unbindThridUser")
    fun unbindThirdUser(@Body params: Map<String, Any>?) : Observable<ApiResponse<Boolean>>

    /**
     * 14、退出登录
     */
    @POST("app/v2/user/loginOut")
    fun logout(@Body params: Map<String, Any>?) : Observable<ApiResponse<Boolean>>

}
