/*
 * Loads review lists and single review details and submits reviews through UserApi, publishing
 * each result into LiveData that the UI observes. Every call follows the same path. It merges its
 * own fields into the common request parameters with BaseRequestParam and logs the map as JSON. It
 * then applies RxSchedulers.compose() and subscribes through subscribeResponseWithObserver with
 * this view model. On success it sets the matching LiveData to the response, and on failure it
 * sets that LiveData to null.
 */
package com.fenvolin.xixianbus.user.viewmodel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.user.model.response.ReviewInfo

import app.extensions.RxKt.subscribeResponseWithObserver
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.media.LogUtils2
import user.review.network.UserApi

class ReviewViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * Resolved when the view model is built, so the !! throws if RetrofitClient.instance is still
     * null at that moment.
     */
    private val reviewApi: UserApi = RetrofitClient.instance!!.createService(UserApi::class.java)

    val pendingReviews = MutableLiveData<List<ReviewInfo>>()
    val processedReviews = MutableLiveData<List<ReviewInfo>>()
    val submitResult = MutableLiveData<Boolean>()
    val detail = MutableLiveData<ReviewInfo>()

    /**
     * The state string selects both the server-side filter and the LiveData that receives the
     * result: "1" fills pendingReviews and "2" fills processedReviews. Any other value still sends
     * the request, but its result is dropped.
     */
    fun loadEvaluateList(state: String) {
        val param = mapOf(
            "state" to state
        )
        val reformParam = BaseRequestParam.addCommonParamWithMap(param)
        LogUtils2.d("evaluateList map = ${Gson().toJson(reformParam)}")
        val observable = reviewApi.getReviewList(reformParam).compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            LogUtils2.d("evaluateList onSuccess it = ${Gson().toJson(it)}")
            if ("1" == state) {
                pendingReviews.value = it
            } else if ("2" == state) {
                processedReviews.value = it
            }
        }, { _, _ ->
            if ("1" == state) {
                // A failed load publishes null rather than an empty list, so observers can tell a
                // failure apart from a state with no reviews.
                pendingReviews.value = null
            } else if ("2" == state) {
                processedReviews.value = null
            }
        })
    }

    /**
     * A null messageId is sent as an empty string, so the request always goes out.
     */
    fun loadEvaluateDetail(messageId: String?) {
        val param = mapOf(
            "messageId" to (messageId ?: "")
        )
        val reformParam = BaseRequestParam.addCommonParamWithMap(param)
        LogUtils2.d("evaluateDetail map = ${Gson().toJson(reformParam)}")
        val observable = reviewApi.getReviewDetail(reformParam).compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            LogUtils2.d("evaluateDetail onSuccess it = ${Gson().toJson(it)}")
            detail.value = it
        }, { _, _ ->
            detail.value = null
        })
    }

    /**
     * For state "1" the request carries only messageId and details, and evaluateId is ignored. For
     * "2" the request also carries evaluateId.
     */
    fun submitEvaluate(messageId: String, evaluateId: Int, details: String, state: String?) {
        // A null or empty state returns before any request is made and leaves submitResult
        // untouched.
        if (state == null || TextUtils.isEmpty(state)) return
        val param: Map<String, Any>?
        when (state) {
            "1" -> {
                param = mapOf(
                    "messageId" to messageId,
                    "details" to details
                )
            }
            "2" -> {
                param = mapOf(
                    "messageId" to messageId,
                    "evaluateId" to evaluateId,
                    "details" to details
                )
            }
            else -> {
                param = null
            }
        }
        // An unknown state sends no parameters at all
        val reformParam = param?.let { BaseRequestParam.addCommonParamWithMap(it) }
        LogUtils2.d("evaluateSubmit map = ${Gson().toJson(reformParam)}")
        val observable = reviewApi.submitReview(reformParam).compose(RxSchedulers.compose())
        subscribeResponseWithObserver(observable, this, {
            LogUtils2.d("evaluateSubmit onSuccess it = ${Gson().toJson(it)}")
            // Observers see the server's Boolean on success and null on failure.
            submitResult.value = it
        }, { _, _ ->
            submitResult.value = null
        })
    }
}
