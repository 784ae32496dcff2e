/*
 * Backs the screen that lists payment channels: it fetches the user's channels, can reorder them,
 * and can switch a channel's agentFlg state on or off. Every call is keyed by the logged-in
 * account id, which is force-unwrapped, so each action throws if nobody is logged in. Mutating
 * actions set loadingLiveData to false when they start and post true when they finish. On success
 * they refresh the riding key and call loadChannelInfo, so channelListLiveData is re-emitted after
 * each change. Channel id "6" goes through the gateway's own API with an encrypted payload rather
 * than through AccountCode.
 */
package com.fenvolin.xixianbus.code.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.code.model.ChannelInfoBodyEntity
import com.fenvolin.xixianbus.code.model.SelfCodeErrorModel
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.jalrodex.TQR.accountcodelib.AccountCode
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener
import com.jalrodex.TQR.accountcodelib.model.vo.ChannelInfoVo
import app.base.ResponseObserver
import app.channel.api.PaymentApi
import app.qrcode.util.CodeTypeValidator
import app.qrcode.util.RidingCodeUtils
import app.crypto.HexCipher
import app.location.LoginManager2
import app.di.RxSchedulers
import app.di.RetrofitClient
import com.jalrodex.TQR.ridingcodelib.util.DataUtil
import com.jalrodex.TQR.ridingcodelib.util.JsonUtil as JsonUtils
import app.media.ToastUtils
import pay.PayManager

class DeductionChannelsViewModel(mApplication: Application) :
    BaseViewModel(mApplication) {
    val channelListLiveData = MutableLiveData<List<ChannelInfoBodyEntity>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<SelfCodeErrorModel>()
    /**
     * The gateway host comes from the app.gateway system property, with a fixed default, and
     * RetrofitClient.instance must already exist or this initializer throws.
     */
    private val apiService: PaymentApi = RetrofitClient.instance!!
        .createServiceForHost(PaymentApi::class.java, System.getProperty("app.gateway", "http://203.0.113.10:8081/")!!)

    fun loadChannelInfo() {
        AccountCode.getInstance(appContext).getChannelInfo(
            LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId!!,
            object : OnAccountCodeListener {
                // Only channels accepted by CodeTypeValidator are shown, each copied into a
                // ChannelInfoBodyEntity built with 1; an empty or null body returns without
                // posting anything.
                override fun onSuccess(errorCode: String, errorMessage: String, data: Any) {
                    val response = data as ChannelInfoVo
                    val channelList = ArrayList<ChannelInfoBodyEntity>()
                    if (response.body == null || response.body.isEmpty()) {
                        return
                    }
                    for (caiInfoBodyEntity in response.body) {
                        if (CodeTypeValidator.instance
                                .isValidType(caiInfoBodyEntity.channelId)
                        ) {
                            val entity = ChannelInfoBodyEntity(1)
                            entity.agentFlg = caiInfoBodyEntity.agentFlg
                            entity.payIconUrl = caiInfoBodyEntity.payIconUrl
                            entity.channelName = caiInfoBodyEntity.channelName
                            entity.channelId = caiInfoBodyEntity.channelId
                            channelList.add(entity)
                        }
                    }
                    //首个渠道已开通免密时，在列表末尾追加一项
                    if (channelList.isNotEmpty() && TextUtils.equals(
                            "1",
                            channelList[0].agentFlg
                        )
                    ) {
                        val digitalEntity = ChannelInfoBodyEntity(2)
                        digitalEntity.channelId = "-1"
                        digitalEntity.channelName = channelList[0].channelName
                        channelList.add(digitalEntity)
                    }
                    channelListLiveData.postValue(channelList)
                }

                override fun onFail(errorCode: String, errorMessage: String) {
                    // Failure posts null, so observers of channelListLiveData must handle a null
                    // list.
                    channelListLiveData.postValue(null)
                }
            })
    }

    fun updateChannelOrder(
        channelId: String?,
        sortData: List<ChannelInfoBodyEntity>?
    ) {
        // Uses setValue, so this must be called on the main thread, while the callbacks use
        // postValue.
        loadingLiveData.value = false
        // Builds a colon-joined id list that puts the chosen channel first and skips its other
        // occurrence, so channelId "3" with sorted ids 1, 3, 5 gives "3:1:5". A null channelId
        // throws.
        val channelIds = StringBuffer(channelId!!)
        if (sortData != null && sortData.isNotEmpty()) {
            for (entity in sortData) {
                if (entity.channelId != channelId) {
                    channelIds.append(":")
                        .append(entity.channelId)
                }
            }
        }
        AccountCode.getInstance(appContext).setChannelOrder(
            LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId!!,
            channelIds.toString(),
            object : OnAccountCodeListener {
                override fun onSuccess(errorCode: String, errorMessage: String, data: Any) {
                    loadingLiveData.postValue(true)
                    RidingCodeUtils.updateRidingKey()
                    loadChannelInfo()
                }

                override fun onFail(errorCode: String, errorMessage: String) {
                    loadingLiveData.postValue(true)
                }
            })
    }

    fun onChannelClick(channelInfoBodyEntity: ChannelInfoBodyEntity) {
        // agentFlg "1" makes the click call closeChannel; any other value, including null, calls
        // openChannel.
        if (channelInfoBodyEntity.agentFlg.equals("1")) {
            closeChannel(channelInfoBodyEntity.channelId)
        } else {
            openChannel(channelInfoBodyEntity.channelId)
        }
    }

    fun closeChannel(channelId: String) {
        loadingLiveData.value = false
        // Only closeChannel sets loading false before delegating, so closeDigitalPay called on its
        // own skips that first update.
        if (channelId == "6") {
            closeDigitalPay()
        } else {
            AccountCode.getInstance(appContext).closeWithhold(
                LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId!!, channelId,
                object : OnAccountCodeListener {
                    override fun onSuccess(errorCode: String, errorMessage: String, data: Any?) {
                        loadingLiveData.postValue(true)
                        ToastUtils.show("关闭免密支付成功")
                        RidingCodeUtils.updateRidingKey()
                        loadChannelInfo()
                    }

                    override fun onFail(errorCode: String, errorMessage: String) {
                        loadingLiveData.postValue(true)
                        errorLiveData.postValue(SelfCodeErrorModel(errorCode, errorMessage))
                    }
                })
        }
    }

    fun closeDigitalPay() {
        val obj = mutableMapOf<String, Any>()
        obj["userId"] = LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId!!
        obj["appKey"] = "YOUR_APP_KEY"
        obj["channelId"] = "6"
        // The map is serialised to JSON, turned into hex text and then ciphered with the key from
        // app.gateway.dataKey, and the result is sent as the single "data" field alongside the
        // common request parameters.
        var serverData = DataUtil.textToHex(JsonUtils.toJson(obj))
        serverData = HexCipher.cipherHex(System.getProperty("app.gateway.dataKey", "YOUR_SERVER_DATA_KEY"), serverData)
        val data: MutableMap<String, Any> = HashMap()
        data["data"] = serverData
        apiService.agreeUnsign(BaseRequestParam.addCommonParamWithMap(data))
            .compose(RxSchedulers.compose())
            .subscribe(object : ResponseObserver<Any?>(this) {
                override fun onSuccess(t: Any?) {
                    loadingLiveData.postValue(true)
                    RidingCodeUtils.updateRidingKey()
                    loadChannelInfo()
                    ToastUtils.show("关闭免密支付成功")
                }

                override fun onFailure(errorCode: String, errorMessage: String) {
                    loadingLiveData.postValue(true)
                    errorLiveData.postValue(SelfCodeErrorModel(errorCode, errorMessage))
                }
            })
    }

    fun openChannel(channelId: String) {
        if (channelId == "6") {
            // For channel "6" no request is made, and the user is routed to the DigitalRMBActivity
            // route when logged in or to the login route otherwise.
            ARouter.getInstance().build(if (LoginManager2.INSTANCE.isLoggedIn()) "/code/DigitalRMBActivity" else "/user/LoginActivity")
                .navigation()
        } else {
            AccountCode.getInstance(appContext).openWithhold(
                LoginManager2.INSTANCE.getLoginInfo()?.loginAccount?.loginAccountId!!, "",
                channelId, "APP",
                object : OnAccountCodeListener {
                    // The success data is cast to String and handed to a PayManager on the current
                    // top activity, with the strategy chosen by channelId. This path never touches
                    // loadingLiveData.
                    override fun onSuccess(errorCode: String, errorMessage: String, data: Any) {
                        RidingCodeUtils.updateRidingKey()
                        val builder = PayManager.PayManagerBuilder(BaseApp.getInstance().topActivity)
                        builder.selectStrategy(channelId)
                        builder.build().launchSignedParams(data as String)
                    }

                    override fun onFail(errorCode: String, errorMessage: String) {
                        errorLiveData.postValue(SelfCodeErrorModel(errorCode, errorMessage))
                    }
                })
        }
    }
}
