/*
 * Drives a two-step signing flow: queryQuickPaySms sends identity details and a phone number, and
 * verifySmsCode then sends the same phone with the code the user received. Both build a map with
 * the account id and app key, turn its JSON into hex text and cipher it with the gateway data key,
 * then post it as the "data" field. Results are exposed only as booleans through smsQueryLiveData
 * and verifyLiveData, and error messages go to a toast.
 */
package com.fenvolin.xixianbus.code.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenvolin.xixianbus.code.model.QuickPaySmsResponse
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import app.base.ResponseObserver
import app.channel.api.PaymentApi
import app.crypto.HexCipher
import app.location.LoginManager2
import app.di.RxSchedulers
import app.di.RetrofitClient
import com.jalrodex.TQR.ridingcodelib.util.DataUtil
import com.jalrodex.TQR.ridingcodelib.util.JsonUtil as JsonUtils
import app.media.ToastUtils

class DigitalRMBViewModel(mApplication: Application) :
    BaseViewModel(mApplication) {
    var smsQueryLiveData = MutableLiveData<Boolean>()
    var verifyLiveData = MutableLiveData<Boolean>()
    /**
     * The host is read from the app.gateway system property, so it must match the value used by
     * DeductionChannelsViewModel to reach the same gateway.
     */
    private val apiService: PaymentApi = RetrofitClient.instance!!
        .createServiceForHost(PaymentApi::class.java, System.getProperty("app.gateway", "http://203.0.113.10:8081/")!!)

    /**
     * @param idNumber 证件号码
     * @param customerName 客户名称
     * @param phone 手机号
     */
    fun queryQuickPaySms(idNumber: String, customerName: String, phone: String) {

        val obj = mutableMapOf<String, Any>()
        // The account id is force-unwrapped, so both requests throw if no user is logged in.
        obj["userId"] = LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId!!
        obj["appKey"] = "YOUR_APP_KEY"
        obj["idNumber"] = idNumber
        obj["customerNm"] = customerName
        obj["phone"] = phone

        val json = JsonUtils.toJson(obj)
        val user = json.toString()
        var serverData = DataUtil.textToHex(user)
        // The loading indicator is shown before the payload is encrypted and is hidden in both
        // callbacks.
        showLoading()
        serverData = HexCipher.cipherHex(System.getProperty("app.gateway.dataKey", "YOUR_SERVER_DATA_KEY"), serverData)
        val data: MutableMap<String, Any> = HashMap()
        data["data"] = serverData
        apiService.sendQuickPaySms(BaseRequestParam.addCommonParamWithMap(data))
            .compose(RxSchedulers.compose())
            .subscribe(object : ResponseObserver<List<QuickPaySmsResponse>?>(this) {
                override fun onFailure(errorCode: String, errorMessage: String) {
                    hideLoading()
                    ToastUtils.show(errorMessage)
                    smsQueryLiveData.postValue(false)
                }

                // The returned list is ignored, and only the fact that the call succeeded is
                // published.
                override fun onSuccess(t: List<QuickPaySmsResponse>?) {
                    hideLoading()
                    smsQueryLiveData.postValue(true)
                }
            })
    }

    fun verifySmsCode(phone: String, verifyCode: String) {

        val obj = mutableMapOf<String, Any>()
        obj["userId"] = LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId!!
        obj["appKey"] = "YOUR_APP_KEY"
        obj["phone"] = phone
        obj["msgTxt"] = verifyCode

        var serverData = DataUtil.textToHex(JsonUtils.toJson(obj))
        serverData = HexCipher.cipherHex(System.getProperty("app.gateway.dataKey", "YOUR_SERVER_DATA_KEY"), serverData)
        val data: MutableMap<String, Any> = HashMap()
        data["data"] = serverData
        apiService.signQuickPay(BaseRequestParam.addCommonParamWithMap(data))
            .compose(RxSchedulers.compose())
            .subscribe(object : ResponseObserver<Any?>(this) {
                override fun onFailure(errorCode: String, errorMessage: String) {
                    ToastUtils.show(errorMessage)
                    // Unlike queryQuickPaySms, both outcomes here use setValue, which LiveData
                    // only allows on the main thread, and no loading indicator is shown.
                    verifyLiveData.value = false
                }

                override fun onSuccess(t: Any?) {
                    verifyLiveData.value = true
                }
            })
    }
}
