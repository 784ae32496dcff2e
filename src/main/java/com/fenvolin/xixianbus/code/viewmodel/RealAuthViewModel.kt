/*
 * Submits and loads the user's real-name record of mobile, name and identity card number.
 * addRealAuth encodes the three fields held in realAuthInfo with FieldCodec before sending them.
 * queryRealAuth decodes them after loading, so realAuthInfo holds plain values in between.
 * authPassed tells whether the server returned a record.
 */
package com.fenvolin.xixianbus.code.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.extensions.RxKt.subscribeResponseWithObserver
import app.di.RxSchedulers
import app.di.RetrofitClient
import app.media.ToastUtils
import app.bus.core.common.utils.crypto.FieldCodec
import app.channel.api.RealNameAuthApi
import com.fenvolin.xixianbus.code.model.RealAuthInfo
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel

class RealAuthViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    val mApi: RealNameAuthApi = RetrofitClient.instance!!.createService(RealNameAuthApi::class.java)
    val realAuthInfo = MutableLiveData<RealAuthInfo>()

    val authPassed = MutableLiveData<Boolean>()

    @Throws(Exception::class)
    fun addRealAuth(finish: () -> Unit) {
        // Fields that are still null, for example before realAuthInfo is filled, are passed to
        // encode as null.
        val param = BaseRequestParam.addCommonParamWithMap(mapOf(
            "mobile" to FieldCodec.encode(realAuthInfo.value?.mobile, ""),
            "identityName" to FieldCodec.encode(realAuthInfo.value?.identityName, ""),
            "identityCard" to FieldCodec.encode(realAuthInfo.value?.identityCard, "")
        ))
        val observable = mApi.addRealNameInfo(param)
            .compose(RxSchedulers.compose())
        // finish runs only on a true result, and with no error handler a failure triggers nothing
        // here.
        subscribeResponseWithObserver(observable, this, {
            if (it == true) {
                ToastUtils.show("")
                finish()
            }
        }, null)
    }

    fun queryRealAuth() {
        val observable = mApi.queryRealNameInfo(BaseRequestParam.addCommonParamWithMap())
            .compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            // Decodes in place on the returned object before it is published, so observers never
            // see encoded values.
            it?.apply {
                this.mobile = FieldCodec.decode(this.mobile, "")
                this.identityName = FieldCodec.decode(this.identityName, "")
                this.identityCard = FieldCodec.decode(this.identityCard, "")
            }
            authPassed.value = it != null
            // A missing record becomes an empty RealAuthInfo, while a failed request leaves null,
            // so observers can tell the two apart.
            realAuthInfo.value = it ?: RealAuthInfo()

        }, { _, _ ->
            realAuthInfo.value = null
        })
    }
}
