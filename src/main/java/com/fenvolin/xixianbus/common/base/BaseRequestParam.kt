/*
 * Holds one shared set of app, version and device values and merges them into request parameter
 * maps, together with login, push token, device id and channel values. The object's init runs
 * refreshUserInfo once on first access to cache the login fields. addCommonParamWithMap rereads
 * those sources on every call instead of using the cached fields.
 */
package com.fenvolin.xixianbus.common.base

import android.os.Build
import app.location.LoginManager2
import app.media.AppConfig
import app.media.SharedPrefs
import com.fenvolin.xixianbus.common.utils.DeviceIdUtils
import com.blankj.utilcode.util.NetworkUtils
import java.io.Serializable

object BaseRequestParam : Serializable {
    var jalrodexAppId: String = "YOUR_APP_KEY"
    var appKey: String? = "YOUR_APP_KEY"
    var timeRequest: Long = System.currentTimeMillis()
    var versionName: String = "1.1.1"
    var versionCode: String = "111"
    var phoneVersion: String = Build.VERSION.RELEASE
    var phoneModel: String = Build.MODEL
    var phoneManufacturer: String = Build.MANUFACTURER
    var deviceType: Int = 1
    var deviceId: String? = null
    var publicNetworkIP: String = NetworkUtils.getIPAddress(true)
    var loginAccountId: String? = null
    var loginToken: String? = null
    var loginName: String? = null
    var pushToken: String? = null
    var channelName: String? = null
    var channelId: Int? = null

    fun refreshUserInfo() {

        if (LoginManager2.INSTANCE.isLoggedIn()) {
            val userInfo = LoginManager2.INSTANCE.getLoginInfo()
            loginAccountId = userInfo?.loginAccount?.loginAccountId
            loginToken = userInfo?.loginToken
            loginName = userInfo?.loginAccount?.loginName
        }
        pushToken = AppConfig.pushToken ?: ""
        deviceId = DeviceIdUtils.getDeviceId()
        channelName = SharedPrefs.instance.getString("channel_name" )
    }

    /**
     * Caller entries are copied first, so the common keys below overwrite any matching ones:
     * passing mapOf("versionName" to "x") returns versionName "1.1.1". A null argument starts from
     * an empty map, and the caller's own map is left unchanged.
     */
    fun addCommonParamWithMap(params: Map<String, Any>? = null): Map<String, Any> {
        //加入通用信息
        val paramsMap = params?.toMutableMap() ?: mutableMapOf()
        paramsMap["jalrodexAppId"] = jalrodexAppId
        // appKey must be non-null here, or the !! throws a NullPointerException.
        paramsMap["appKey"] = appKey!!
        paramsMap["timeRequest"] = timeRequest.toString()
        paramsMap["versionName"] = versionName
        paramsMap["versionCode"] = versionCode
        paramsMap["phoneVersion"] = phoneVersion
        paramsMap["phoneModel"] = phoneModel
        paramsMap["phoneManufacturer"] = phoneManufacturer
        paramsMap["deviceType"] = deviceType.toString()
        paramsMap["deviceId"] = DeviceIdUtils.getDeviceId() ?: ""
        paramsMap["channelName"] = SharedPrefs.instance.getString("channel_name" )?: ""
        paramsMap["pushToken"] = AppConfig.pushToken ?: ""


        // Login keys are added only while logged in; a missing account, name or token becomes an
        // empty string.
        if (LoginManager2.INSTANCE.isLoggedIn()) {
            val userInfo = LoginManager2.INSTANCE.getLoginInfo()
            paramsMap["loginAccountId"] = userInfo?.loginAccount?.loginAccountId ?: ""
            paramsMap["loginToken"] = userInfo?.loginToken ?: ""
            paramsMap["loginName"] = userInfo?.loginAccount?.loginName ?: ""
        }
        return paramsMap
    }

    init {
        refreshUserInfo()
    }
}
