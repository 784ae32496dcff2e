/*
 * Handles account work for the UI: graphical and SMS codes, phone login, WeChat and Alipay
 * authorisation, phone and third-party binding, profile edits and logout. Each request method
 * merges its fields with the common parameters from BaseRequestParam, calls UserApi through
 * RxSchedulers.compose(), and reports back by setting LiveData, updating the shared session held
 * in LoginManager2.INSTANCE, or posting an EventBus event. The third-party flows run as chains:
 * startWechatAuth or startAlipayAuth leads to loginWithThirdAuth, which calls queryBindList.
 * bindPhone, bindThirdUser and unbindThirdUser also end in queryBindList, which writes the
 * refreshed bind list into the stored session and republishes it.
 */
package com.fenvolin.xixianbus.user.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.MutableLiveData
import app.location.LoginManager2
import app.config.CommonConstant
import app.extensions.RxKt.subscribeResponseWithObserver
import app.di.RxSchedulers
import app.base.ResponseObserver
import app.di.RetrofitClient
import app.media.LogUtils2
import app.media.ToastUtils
import user.review.network.UserApi
import com.alipay.sdk.app.AuthTask
import com.google.gson.Gson
import com.fenvolin.xixianbus.common.base.BaseActivity
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent
import com.fenvolin.xixianbus.common.model.LoginAccount
import com.fenvolin.xixianbus.common.model.LoginInfo
import com.fenvolin.xixianbus.common.model.ThirdUserListEntity
import com.fenvolin.xixianbus.user.model.response.BindPhoneInfo
import com.fenvolin.xixianbus.user.model.response.ThirdAuthInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * The UI observes the LiveData fields below; no method returns a value except the two install
 * checks.
 */
class UserViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    /**
     * Built once per view model; the !! throws during construction if RetrofitClient has no
     * instance yet.
     */
    private val api = RetrofitClient.instance!!.createService(
        UserApi::class.java
    )
    /**
     * Set to true when the SMS request succeeds and to false when it fails, so each attempt
     * produces exactly one value.
     */
    val verificationCodeSent = MutableLiveData<Boolean>()
    /**
     * Sent with both the SMS request and the phone login. bindPhone takes its own verifyFlag
     * parameter, which defaults to the same "1".
     */
    val verifyFlag = "1"
    /**
     * Set to null when phone login fails. It is republished with the session object after login,
     * profile updates and every bind-list refresh.
     */
    val loginInfo = MutableLiveData<LoginInfo>()
    /**
     * Set to null when third-party auth fails. On success it holds the server's LoginInfo together
     * with the userId and channelType the caller passed in.
     */
    val thirdAuthInfo = MutableLiveData<ThirdAuthInfo>()
    /**
     * Always set to a non-null BindPhoneInfo. Observers read its success flag to tell the two
     * outcomes apart.
     */
    val bindPhoneInfo = MutableLiveData<BindPhoneInfo>()
    val refreshBindListEvent = MutableLiveData<Any>()
    /**
     * Only non-null responses are stored, and the failure callback is empty, so a failed fetch
     * leaves the previous code in place and shows no message.
     */
    val graphicalCode = MutableLiveData<String>()

    fun getGraphicalCode(){
        val param = BaseRequestParam.addCommonParamWithMap()
        val observable = api.getGraphicalCode(param).compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            it?.let { graphicalCode.value = it}
        }, { _, _ ->

        })
    }

    /**
     * Only non-null fields are sent, so a profile edit can send any subset. For example, a change
     * to nickName alone sends just nickName plus the common parameters. gender is converted with
     * toInt() before it is sent.
     */
    fun updateUserInfo(newUserInfo: LoginAccount) {
        val paramMap = mutableMapOf<String, Any>()
        newUserInfo.avatar?.let { paramMap["avatar"] = it }
        newUserInfo.nickName?.let { paramMap["nickName"] = it }
        newUserInfo.gender?.let { paramMap["gender"] = it.toInt() }
        newUserInfo.signature?.let { paramMap["signature"] = it }
        val newRequestParam = BaseRequestParam.addCommonParamWithMap(paramMap)
        val observable = api.modifyUserInfo(newRequestParam).compose(RxSchedulers.compose())
        // On success the stored login info takes the new account object as a whole, so fields left
        // null in newUserInfo become null locally even though they were not sent. This throws if
        // no one is logged in.
        subscribeResponseWithObserver(observable, this, {
            val loginInfo = LoginManager2.INSTANCE.loginInfo!!
            loginInfo.loginAccount = newUserInfo
            LoginManager2.INSTANCE.login(loginInfo)
            // Inside this callback the local val loginInfo shadows the property, so this. is
            // needed to reach the LiveData.
            this.loginInfo.value = loginInfo
        }, { _, msg ->
            ToastUtils.show(msg)
        })
    }

    /**
     * The template id is fixed, and the graphical code passed in is forwarded unchanged. The log
     * line prints the whole map, phone number included.
     */
    fun sendVerificationCode(phone: String, graphicalCode: String) {
        val params = mapOf(
            "loginName" to phone,
            "verifyFlag" to verifyFlag,
            "templateId" to "SMS_215072299",
            "graphicalCode" to graphicalCode
        )
        val map = BaseRequestParam.addCommonParamWithMap(params)
        LogUtils2.log("getVerificationCode map = ${map.toString()}")
        val observable = api.getVerificationCode(map).compose(RxSchedulers.compose())
        // Uses ResponseObserver directly so that failure can also write to verificationCodeSent,
        // not only show a toast.
        observable.subscribe(object : ResponseObserver<String>(this) {
            override fun onFailure(code: String, msg: String) {
                verificationCodeSent.value = false
                LogUtils2.log("getVerificationCode onFailure code = ${code.toString()} || msg = ${msg.toString()}")
                ToastUtils.show(msg)
            }

            override fun onSuccess(str: String?) {
                LogUtils2.log("getVerificationCode onSuccess str = $str")
                verificationCodeSent.value = true
            }
        })
    }

    /**
     * The session is saved through LoginManager2 before the LiveData is set and LOGIN_SUCCESS is
     * posted. Observers that read LoginManager2 in response therefore see the new login.
     */
    fun login(phone: String, verificationCode: String) {
        val params = mapOf(
            "loginName" to phone,
            "verifyCode" to verificationCode,
            "verifyFlag" to verifyFlag
        )
        val map = BaseRequestParam.addCommonParamWithMap(params)
        val observable = api.loginByAccount(map).compose(RxSchedulers.compose())
        observable.subscribe(object : ResponseObserver<LoginInfo>(this) {
            override fun onFailure(code: String, msg: String) {
                // Null is the failure signal for phone login; the server message is shown as a
                // toast.
                loginInfo.value = null
                ToastUtils.show(msg)
            }

            override fun onSuccess(data: LoginInfo?) {
                LoginManager2.INSTANCE.login(data)
                loginInfo.value = data
                EventBus.getDefault().post(EventBusNotifyEvent("LOGIN_SUCCESS", true))
            }
        })
    }

    /**
     * Only authCode and channelType go to the server. userId is carried only into ThirdAuthInfo
     * for the next step, and the WeChat path passes an empty string for it.
     */
    fun loginWithThirdAuth(authCode: String, userId: String, channelType: Int) {
        LogUtils2.log("aliAuth thirdAuth")
        val params = mapOf(
            "authCode" to authCode,
            "channelType" to channelType.toString()
        )
        val map = BaseRequestParam.addCommonParamWithMap(params)
        LogUtils2.log("aliAuth thirdAuth map keys = ${map.keys}")
        val observable = api.thirdPartyAuth(map).compose(RxSchedulers.compose())
        observable.subscribe(object : ResponseObserver<LoginInfo>(this) {
            override fun onFailure(code: String, msg: String) {
                LogUtils2.log("aliAuth thirdAuth onFailure code = ${code.toString()} || msg = ${msg.toString()}")
                // Fails without a toast; observers only see the null.
                thirdAuthInfo.value = null
            }

            // Posts LOGIN_SUCCESS for status 1 (logged in) and then refreshes the bind list, so
            // loginInfo is updated a second time once that request returns.
            override fun onSuccess(data: LoginInfo?) {
                LogUtils2.log("aliAuth thirdAuth onSuccess str = ${Gson().toJson(data)}")
                // Inside apply, this.userId and this.channelType are needed because the method's
                // parameters have the same names. The bare loginInfo resolves to the ThirdAuthInfo
                // member.
                thirdAuthInfo.value = ThirdAuthInfo().apply {
                    loginInfo = data
                    this.userId = userId
                    this.channelType = channelType
                }
                // Any other status, including null data, posts no event. The status then reaches
                // observers only through thirdAuthInfo.loginInfo.
                if (data?.status == 1) EventBus.getDefault().post(EventBusNotifyEvent("LOGIN_SUCCESS", true))
                queryBindList()
            }
        })
    }

    /**
     * Sends the third-party userId and channelType with the phone to loginByPhone.
     * verificationCode defaults to an empty string, and the verifyFlag parameter shadows the class
     * property.
     */
    fun bindPhone(
        phone: String,
        verificationCode: String = "",
        userId: String,
        channelType: Int,
        verifyFlag: String = "1"
    ) {
        LogUtils2.log("bindPhone")
        val params = mapOf(
            "verifyCode" to verificationCode,
            "loginName" to phone,
            "channelType" to channelType.toString(),
            "clientType" to CommonConstant.CLIENT_TYPE.toString(),
            "userId" to userId,
            "verifyFlag" to verifyFlag
        )
        val map = BaseRequestParam.addCommonParamWithMap(params)
        LogUtils2.log("bindPhone map keys = ${map.keys}")
        val observable = api.loginByPhone(map).compose(RxSchedulers.compose())
        observable.subscribe(object : ResponseObserver<LoginInfo>(this) {
            override fun onFailure(code: String, msg: String) {
                ToastUtils.show(msg)
                LogUtils2.log("bindPhone onFailure code = ${code.toString()} || msg = ${msg.toString()}")
                // The toast has already shown msg; the same code and message are kept here for
                // observers.
                bindPhoneInfo.value = BindPhoneInfo().apply {
                    success = false
                    errorCode = code
                    errorMsg = msg
                }
            }

            override fun onSuccess(data: LoginInfo?) {
                bindPhoneInfo.value = BindPhoneInfo().apply {
                    success = true
                    // A success always reports errorCode "0" and leaves errorMsg unset.
                    errorCode = "0"
                    loginInfo = data
                }
                queryBindList()
            }
        })
    }

    /**
     * Takes only the common parameters. The null failure handler means a failed refresh changes
     * nothing locally.
     */
    fun queryBindList() {
        val observable = api.getBindList(BaseRequestParam.addCommonParamWithMap()).compose(
            RxSchedulers.compose()
        )
        // Stores the fresh bind list on the current login info, saves it again through login(),
        // and republishes it; if no one is logged in, nothing is saved.
        subscribeResponseWithObserver(observable, this, {
            LoginManager2.INSTANCE.loginInfo?.thirdUserList = it
            LoginManager2.INSTANCE.loginInfo?.let { info -> LoginManager2.INSTANCE.login(info) }
            loginInfo.value = LoginManager2.INSTANCE.loginInfo
        }, null)
    }

    /**
     * Unlike the other methods, channelType is sent as an Int rather than a String. Success
     * refreshes the bind list, and failure has no handler.
     */
    fun bindThirdUser(channelType: Int, userId: String) {
        val param = BaseRequestParam.addCommonParamWithMap(
            mapOf(
                "channelType" to channelType,
                "userId" to userId
            )
        )
        api.bindThirdUser(param).compose(RxSchedulers.compose()).let { subscribeResponseWithObserver(it,
            this, {
                queryBindList()
            }, null) }
    }

    /**
     * A null entry returns without any request. A non-null entry whose userId is null throws at
     * the !!. Its channelId is sent under the key channelType.
     */
    fun unbindThirdUser(userInfo: ThirdUserListEntity?) {
        if (userInfo == null) return
        val param = BaseRequestParam.addCommonParamWithMap(
            mapOf(
                "channelType" to userInfo.channelId,
                "userId" to userInfo.userId!!
            )
        )
        api.unbindThirdUser(param).compose(RxSchedulers.compose()).let { subscribeResponseWithObserver(it,
            this, {
                queryBindList()
            }, null) }
    }

    /**
     * Toggles a binding. If the channel is already bound, the matching entry is unbound. Otherwise
     * the auth flow starts, and it ends in loginWithThirdAuth rather than bindThirdUser. Channel
     * types other than the two handled here do nothing. The Alipay branch throws at activity!! if
     * no activity is passed while unbound.
     */
    fun bindThirdAccount(channelType: Int, activity: BaseActivity? = null) {
        when (channelType) {
            CommonConstant.CHANEL_TYPE_WXPAY -> {
                if (LoginManager2.INSTANCE.loginInfo?.getBindWechat() == true) {
                    unbindThirdUser(LoginManager2.INSTANCE.loginInfo?.getThirdUserInfo(channelType))
                } else {
                    startWechatAuth()
                }
            }
            CommonConstant.CHANEL_TYPE_ALIPAY -> {
                if (LoginManager2.INSTANCE.loginInfo?.getBindAlipay() == true) {
                    unbindThirdUser(LoginManager2.INSTANCE.loginInfo?.getThirdUserInfo(channelType))
                } else {
                   startAlipayAuth(activity!!)
                }
            }
        }
    }

    /**
     * Sends a SendAuth request through the WeChat SDK, then waits for a local broadcast with
     * action WX_AUTH_ACTION carrying the extras WX_AUTH_CODE and WX_AUTH_ERROR_CODE.
     */
    fun startWechatAuth() {
        val wxAppId = "YOUR_WECHAT_APP_ID"
        // This local api is the WeChat API object and shadows the UserApi property for the rest of
        // the method.
        val api = WXAPIFactory.createWXAPI(BaseApp.getAppContext(), wxAppId)
        val intentFilter = IntentFilter()
        intentFilter.addAction("WX_AUTH_ACTION")
        api.registerApp(wxAppId)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "xixian_wechat_auth"
        api.sendReq(req)
        LocalBroadcastManager.getInstance(BaseApp.getAppContext()).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (TextUtils.equals(intent.action, "WX_AUTH_ACTION")) {
                        val code = intent.getStringExtra("WX_AUTH_CODE")
                        val errorCode = intent.getIntExtra("WX_AUTH_ERROR_CODE", -1)
                        // A missing error code reads as -1, and an empty code is ignored, so both
                        // cases end silently without a login attempt.
                        if (errorCode == 0 && !TextUtils.isEmpty(code)) {
                            loginWithThirdAuth(code ?: "", "", CommonConstant.CHANEL_TYPE_WXPAY)
                        }
                    }
                    // Unregisters after the first matching broadcast whatever its outcome, so each
                    // call handles one response.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                }
            }, intentFilter
        )
    }

    /**
     * Asks the server for a signed auth string, then runs Alipay's authV2 on a new thread, because
     * authV2 waits for the Alipay result.
     */
    fun startAlipayAuth(activity: BaseActivity) {
        LogUtils2.log("aliAuth thirdSignParams")
        val params = mapOf(
            "channelType" to CommonConstant.CHANEL_TYPE_ALIPAY.toString(),
            "authType" to CommonConstant.AUTH_TYPE.toString()
        )
        val map = BaseRequestParam.addCommonParamWithMap(params)
        LogUtils2.log("aliAuth thirdSignParams map = ${map.toString()}")
        val observable = api.getAlipaySignParams(map).compose(RxSchedulers.compose())
        observable.subscribe(object : ResponseObserver<String>(this) {
            override fun onFailure(code: String, msg: String) {
                LogUtils2.log("aliAuth thirdSignParams onFailure code = ${code.toString()} || msg = ${msg.toString()}")
                ToastUtils.show("支付宝登录失败")
            }

            override fun onSuccess(str: String?) {
                LogUtils2.log("aliAuth thirdSignParams onSuccess str = $str")
                val weakReference = WeakReference(activity)
                Thread {
                    if (weakReference.get() != null) {
                        val authTask = AuthTask(activity)
                        val authResult = authTask.authV2(str, true)
                        val resultStatus = authResult["resultStatus"]
                        val result = authResult["result"]
                        LogUtils2.log("aliAuth authTask.authV2 resultStatus = $resultStatus")
                        // Only resultStatus "9000" goes on to parse the result. Every other status
                        // just dismisses the loading dialog.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // The '&'-separated result fields are read by position, skipping a fixed prefix length
                            val nonce = result!!.split("&".toRegex()).toTypedArray()[1].substring(12)
                            // The second field, after its prefix is cut, must equal "200". The
                            // auth code then comes from the fourth field after 10 characters and
                            // the user id from the seventh after 8.
                            if (TextUtils.equals(nonce, "200")) {
                                val authCode = result.split("&".toRegex()).toTypedArray()[3].substring(10)
                                val userId = result.split("&".toRegex()).toTypedArray()[6].substring(8)
                                // Runs on the worker thread. This path does not dismiss the
                                // loading dialog.
                                loginWithThirdAuth(authCode, userId, CommonConstant.CHANEL_TYPE_ALIPAY)
                            } else {
                                // Dismissal goes through runOnUiThread because this code runs on
                                // the worker thread.
                                weakReference.get()!!.runOnUiThread { activity.dismissLoadingDialog() }
                            }
                        } else {
                            weakReference.get()!!.runOnUiThread { activity.dismissLoadingDialog() }
                        }
                    }
                }.start()
            }
        })
    }

    /**
     * Builds a fresh WeChat API object with the same app id as startWechatAuth on every call.
     */
    fun isWechatInstalled(context: Context): Boolean {
        val wxAppId = "YOUR_WECHAT_APP_ID"
        val wxApi = WXAPIFactory.createWXAPI(context, wxAppId)
        return wxApi.isWXAppInstalled
    }

    /**
     * Returns true only if some installed activity resolves the alipays scheme URI, since
     * resolveActivity returns null when none does.
     */
    fun isAlipayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * The server call is made with the session's token, then local logout runs without waiting
     * for its result, which is ignored.
     */
    fun logout() {
        api.logout(BaseRequestParam.addCommonParamWithMap()).compose(
            RxSchedulers.compose()
        ).let { subscribeResponseWithObserver(it, this,
            {

            }, null) }
        LoginManager2.INSTANCE.logout()
        // Posted after the local logout, so receivers already see the logged-out session.
        EventBus.getDefault().post(EventBusNotifyEvent(EventBusNotifyEvent.Actions.LOGOUT_SUC))
    }


}
