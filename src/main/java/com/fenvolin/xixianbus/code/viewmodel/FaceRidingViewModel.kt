/*
 * Drives the face-riding screen: it checks whether the account's channel list has an agent-flagged
 * entry, switches face authentication on or off, queries its progress, and compresses, uploads and
 * registers a face photo. Each server call goes through mApi and reports into authStatus, where 9
 * marks failure and other codes come from the request or the server. channelAvailable is filled
 * separately from the AccountCode callback, and loadChannelInfo needs a logged-in account.
 */
package com.fenvolin.xixianbus.code.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.location.LoginManager2
import app.extensions.RxKt.subscribeResponseWithObserver
import app.di.RxSchedulers
import app.di.RetrofitClient
import app.media.ImageCompressor
import app.media.ToastUtils
import app.channel.api.RealNameAuthApi
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.jalrodex.TQR.accountcodelib.AccountCode
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener
import com.jalrodex.TQR.accountcodelib.model.vo.ChannelInfoVo
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class FaceRidingViewModel(mApplication: Application) :BaseViewModel(mApplication){
    var mApi: RealNameAuthApi = RetrofitClient.instance!!.createService(RealNameAuthApi::class.java)

    val channelAvailable = MutableLiveData<Boolean>()

    val authStatus = MutableLiveData<Int>() // 9 接口失败



    fun loadChannelInfo() {
        // The non-null assertion throws when no one is logged in, before any callback can run.
        AccountCode.getInstance(appContext).getChannelInfo(LoginManager2.INSTANCE.loginInfo?.loginAccount?.loginAccountId!!,
            object : OnAccountCodeListener {
                override fun onFail(resultCode: String, resultMsg: String) {
                    
                    channelAvailable.postValue(false)
                }

                override fun onSuccess(resultCode: String, resultMsg: String, t: Any) {
                    val body = (t as ChannelInfoVo).body
                    // postValue may be called from any thread, unlike the setter used elsewhere;
                    // true when at least one entry has agentFlg "1", false for an empty list.
                    channelAvailable.postValue(body.filter { it.agentFlg == "1" }.any())
                }
            })
    }

    fun faceAuthEditStatus(status: Int) {
        val observable = mApi.editFaceStatus(BaseRequestParam.addCommonParamWithMap(mapOf(Pair("switchStatus", status))))
            .compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            if (it == true) {
                // Echoes the requested switch: status 0 gives 0, any other value such as 2 gives
                // 1.
                authStatus.value = if (status==0) 0 else 1
            } else {
                authStatus.value = 9
            }
        }, {_,msg ->
            ToastUtils.show(msg)
            // Setting LiveData to its current value still notifies observers, so they re-read the
            // unchanged state after a failed change.
            authStatus.value = authStatus.value
        })
    }

    fun faceAuthProgress() {
        val observable = mApi.queryFaceProgress(BaseRequestParam.addCommonParamWithMap())
            .compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            // Null when the response or its faceStatus entry is missing.
            authStatus.value = it?.get("faceStatus")
        }, {_,_ ->
            authStatus.value = 9
        })
    }

    fun uploadImage(originFile :File, isAdd : Boolean) {

        val observable = Observable.just(originFile)
            .map {
                // A compression error or a null result throws here, and Rx turns it into an error
                // for the whole chain.
                val file: File = ImageCompressor.compress(appContext, it).compressToFile()!!
                file
            }
            .flatMap {
                val requestBody: RequestBody =
                    RequestBody.create(MediaType.parse("image/jpeg"), it)
                // The filename gets .jpeg appended, so a compressed file named a.jpg is sent as
                // a.jpg.jpeg.
                val file = MultipartBody.Part.createFormData("imageFile", "${it.name}.jpeg",requestBody)
                mApi.uploadImage(file)
            }
            .flatMap {
                // The uploaded image's data becomes faceImage; isAdd chooses a new face record
                // over updating the existing one.
                if (isAdd) {
                    mApi.addFaceAuth(BaseRequestParam.addCommonParamWithMap(mapOf(Pair("faceImage", it.data!!))))
                } else {
                    mApi.updateFaceAuth(BaseRequestParam.addCommonParamWithMap(mapOf(Pair("faceImage", it.data!!))))
                }
            }
            .compose(RxSchedulers.compose())

        subscribeResponseWithObserver(observable, this, {
            authStatus.value = if (it == true) 0 else 9 },
            {_,_ ->
                ToastUtils.show("人脸认证失败,请稍后再试")
                authStatus.value = 9
            })
    }
}
