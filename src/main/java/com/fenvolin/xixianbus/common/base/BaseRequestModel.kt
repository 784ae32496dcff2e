/*
 * Request base whose construction fills the common fields: property initializers capture build,
 * device and IP values, then the init block adds account, push and channel data. Every value is a
 * snapshot taken when the object is built, so timeRequest is the construction time, not the send
 * time, and a logged-out user yields null account fields.
 */
package com.fenvolin.xixianbus.common.base

import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.fenvolin.xixianbus.common.utils.DeviceIdUtils
import app.location.LoginManager2
import com.fenvolin.xixianbus.common.model.LoginInfo
import app.media.SharedPrefs
import java.io.Serializable

open class BaseRequestModel : Serializable {
    /**
     * 账号id
     */
    var loginAccountId: String? = null

    /**
     * 登录token
     */
    var loginToken: String? = null

    /**
     * 版本名称
     */
    var versionName: String = "1.1.1"

    /**
     * 版本号
     */
    var versionCode: String = "111"

    /**
     * 手机版本
     */
    var phoneVersion: String = Build.VERSION.RELEASE

    /**
     * 手机型号
     */
    var phoneModel: String = Build.MODEL

    /**
     * 手机厂商
     */
    var phoneManufacturer: String = Build.MANUFACTURER

    /**
     * 渠道id
     */
    var channelId: Int? = null

    /**
     * 渠道名称
     */
    var channelName: String? = null

    /**
     * 设备id
     */
    var deviceId: String? = null

    var jalrodexAppId: String = "YOUR_APP_ID"

    /**
     * 设备类型
     */
    var deviceType = 1

    /**
     * 推送token
     */
    var pushToken: String? = null

    /**
     * API_KEY
     */
    var appKey: String? = "YOUR_APP_ID"

    /**
     * 登录名
     */
    var loginName: String? = null

    /**
     * 时间参数
     */
    var timeRequest = System.currentTimeMillis()

    /**
     * 网络 IP 地址
     */
    var publicNetworkIP: String = NetworkUtils.getIPAddress(true)

    /**
     * Runs after every property initializer above it, so setCommonParams overwrites their
     * defaults; in a subclass it runs before the subclass's own fields are set.
     */
    init {
        setCommonParams()
    }

    private fun setCommonParams() {
        // When logged out, loginAccountId, loginToken and loginName stay null.
        if (LoginManager2.INSTANCE.isLoggedIn()) {
            val info: LoginInfo? = LoginManager2.INSTANCE.getLoginInfo()
            loginAccountId = info?.loginAccount?.loginAccountId
            loginToken = info?.loginToken
            loginName = info?.loginAccount?.loginName
        }

        // Read on each construction, so a push token or channel name saved later shows up only in
        // requests built afterwards.
        pushToken = SharedPrefs.instance.getString("push_token")
        deviceId = DeviceIdUtils.getDeviceId()
        channelName = SharedPrefs.instance.getString("channel_name")
    }
}
