/*
 * Exposes native features to H5 pages through the H5 bridge. Each annotated method reads its
 * arguments from event.param, does one job (permission check, login, navigation, analytics, image
 * save or payment), and answers the page through h5BridgeContext.sendBridgeResult. The
 * login-related methods share LoginManager2's login state and use buildLoginData to shape their
 * reply. Image saving runs as an Rx chain through SaveImagePermissionMapper or SaveImageMapper and
 * ends in SaveImageResultConsumer, which sends the reply. AutoService registers the class as a
 * NativeMethodProvider service so service loading can find it.
 */
package com.fenvolin.xixianbus.api

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.google.auto.service.AutoService
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.bridge.ApiMethod
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import app.location.LoginManager
import app.location.LoginManager2
import app.bridge.NativeMethodProvider
import app.extensions.LogKt.debug
import app.livedata.UriRouter
import app.di.RxSchedulers
import app.media.AnalyticsUtils
import app.bus.base.common.utils.SystemSettings
import pay.PayManager
import java.lang.ref.WeakReference

/**
 * JS Api
 * 处理在H5中相关bridge桥调用
 */
@AutoService(NativeMethodProvider::class)
class JsApi : NativeMethodProvider {
    init {
        debug("初始化JsApi", "apptag")
    }

    @ApiMethod(apiName = "checkLocationState")
    fun checkLocationState(event: H5Event, h5BridgeContext: H5BridgeContext) {
        // Only tests whether the fine-location runtime permission is granted. It does not check
        // whether location services are switched on, and a coarse-only grant reports false.
        val isLocationEnable = ContextCompat.checkSelfPermission(
            BaseApp.getAppContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val result = JSONObject()
        result["isLocationEnable"] = isLocationEnable
        h5BridgeContext.sendBridgeResult(result)
    }

    @ApiMethod(apiName = "userLoginData")
    fun getLoginInfo(event: H5Event, h5BridgeContext: H5BridgeContext) {
        // A logged-out user gets a null result rather than a login prompt; userLoginDataV2 is the
        // variant that forces a login.
        val loginData: JSONObject? = if (LoginManager2.INSTANCE.isLoggedIn()) {
            buildLoginData()
        } else {
            null
        }
        h5BridgeContext.sendBridgeResult(loginData)
    }

    @ApiMethod(apiName = "userLoginDataV2")
    fun getLoginInfoNeedLogin(event: H5Event, h5BridgeContext: H5BridgeContext) {
        val contextWeakReference = WeakReference(h5BridgeContext)
        // When already logged in, it answers at once and returns, so the login flow below never
        // starts.
        if (LoginManager2.INSTANCE.isLoggedIn()) {
            h5BridgeContext.sendBridgeResult(buildLoginData())
            return
        }
        // 登录成功后再回传登录数据
        LoginManager.instance.login {
            // The page gets its reply only from this callback, so it waits until the login flow
            // invokes it.
            h5BridgeContext.sendBridgeResult(buildLoginData())
        }
    }

    @ApiMethod(apiName = "goToRide")
    fun goToRide(event: H5Event, h5BridgeContext: H5BridgeContext) {
        // Opens the main route with navTabPosition 2 and replies null at once, without waiting for
        // navigation to finish.
        UriRouter.navigateWithParams("/app/main", hashMapOf<String, Any>("navTabPosition" to 2))
        h5BridgeContext.sendBridgeResult(null)
    }

    @ApiMethod(apiName = "jsApiOpenNumCurrency")
    fun jsApiOpenNumCurrency(event: H5Event, h5BridgeContext: H5BridgeContext) {
        // A logged-out user is sent to the login page instead of the target page; either way the
        // reply is null.
        val path = if (LoginManager2.INSTANCE.isLoggedIn()) {
            "/code/DigitalRMBActivity"
        } else {
            "/user/LoginActivity"
        }
        ARouter.getInstance().build(path).navigation()
        h5BridgeContext.sendBridgeResult(null)
    }

    @ApiMethod(apiName = "mobClickEventSetting")
    fun mobClickEventSetting(event: H5Event, h5BridgeContext: H5BridgeContext) {
        // eventName is forwarded to the analytics call exactly as the page sent it.
        val eventName = event.param.getString("eventName")
        AnalyticsUtils.onEvent(BaseApp.getAppContext(), eventName)
        h5BridgeContext.sendBridgeResult(null)
    }

    @ApiMethod(apiName = "openLocationSetting")
    fun openLocationSetting(event: H5Event, h5BridgeContext: H5BridgeContext) {
        SystemSettings.openLocationSettings(h5BridgeContext.activity)
        h5BridgeContext.sendBridgeResult(null)
    }

    @ApiMethod(apiName = "openPage")
    fun openPage(event: H5Event, h5BridgeContext: H5BridgeContext) {
        val currentAppId = event.param.getString("currentAppId")
        val jumpUrl = event.param.getString("jumpUrl")
        // UriRouter decides where the parsed jumpUrl leads, and the null reply does not depend on
        // the outcome.
        UriRouter.route(Uri.parse(jumpUrl))
        h5BridgeContext.sendBridgeResult(null)
    }

    @ApiMethod(apiName = "saveImage")
    fun saveImage(event: H5Event, h5BridgeContext: H5BridgeContext) {
        val imageUrl = event.param.getString("imageUrl")
        // 6.0 至 9.0 需要先申请存储权限
        (if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.P) {
            RxPermissions(h5BridgeContext.activity as FragmentActivity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map(SaveImagePermissionMapper(h5BridgeContext = h5BridgeContext, imageUrl = imageUrl))
        } else {
            // Here the emitted value only triggers the save; SaveImageMapper uses the url it was
            // built with.
            Observable.just(imageUrl)
                .map(SaveImageMapper(h5BridgeContext = h5BridgeContext, imageUrl = imageUrl))
        }).compose(RxSchedulers.compose()).subscribe(
            SaveImageResultConsumer(h5BridgeContext = h5BridgeContext),
            Consumer<Throwable> { throwable ->
                debug("saveImage error: ${throwable.message}", "apptag")
                // An error in either chain becomes a false result, so the page always gets a
                // reply.
                SaveImageResultConsumer(h5BridgeContext = h5BridgeContext).accept(false)
            },
        )
    }

    @ApiMethod(apiName = "payAction")
    fun toPay(event: H5Event, h5BridgeContext: H5BridgeContext) {
        val channelId = event.param.getString("channelId")
        // The three callbacks share one result object, and each sets payStatus before sending, so
        // the callback that fires decides the code.
        var result = JSONObject()
        // The whole param object, channelId included, is forwarded as the payment parameters.
        val paramStr = event.param.toJSONString()
        PayManager.PayManagerBuilder(h5BridgeContext.activity!!).run {
            selectStrategy(channelId)
            setPayParams(paramStr)
            build()
        }.pay({
            // The callbacks are passed in the order success, error, cancel, matching the codes
            // they send.
            result.put("payStatus", PayManager.successCode)
            h5BridgeContext.sendBridgeResult(result)
        }, {
            result.put("payStatus", PayManager.errorCode)
            h5BridgeContext.sendBridgeResult(result)
        }, {
            result.put("payStatus", PayManager.cancelCode)
            h5BridgeContext.sendBridgeResult(result)
        })
    }

    @ApiMethod(apiName = "userLoginAgain")
    fun userLoginAgain(event: H5Event, h5BridgeContext: H5BridgeContext) {
        // Logging out first means getLoginInfoNeedLogin sees a logged-out state, so it always
        // starts a fresh login instead of returning the current session's data.
        LoginManager2.INSTANCE.logout()
        getLoginInfoNeedLogin(event, h5BridgeContext)
    }

    /**
     * Shapes the login reply from LoginManager2's current loginInfo. When loginInfo or
     * loginAccount is null, the matching fields are set to null instead of throwing, while version
     * is always the fixed string.
     */
    private fun buildLoginData(): JSONObject {
        val result = JSONObject()
        result["token"] = LoginManager2.INSTANCE.loginInfo?.loginToken
        result["custId"] = LoginManager2.INSTANCE.loginInfo?.loginAccount?.loginAccountId
        result["telephone"] = LoginManager2.INSTANCE.loginInfo?.loginAccount?.loginName
        result["version"] = "1.1.1"
        result["userName"] = LoginManager2.INSTANCE.loginInfo?.loginAccount?.nickName
        result["avatarUrl"] = LoginManager2.INSTANCE.loginInfo?.loginAccount?.avatar
        return result
    }
}
