package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.xixian.core.busline.BindingVariables
import app.api.BusLineApi
import app.busline.databinding.CollectedLineBaseBinding
import app.xixian.core.common.extensions.subscribeData
import app.xixian.core.common.extensions.subscribeResponse
import app.xixian.core.common.list.adapter.AdapterLiveDataPair
import app.xixian.core.common.list.lifecycle.ListLifecycle
import app.xixian.core.common.network.NetworkScheduler
import app.di.RetrofitClient
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.db.CollectedLineDatabase
import com.fenvolin.xixianbus.busline.model.CollectedLine
import com.fenvolin.xixianbus.busline.model.FavoriteLine
import com.fenvolin.xixianbus.busline.model.FavoriteLinesRealTimeDataRequest
import com.fenvolin.xixianbus.common.base.BaseViewModel

/**
 * Feeds the list adapter from collectedLinesLiveData, so each value posted there redraws the list.
 */
class LineCollectionViewModel(mApplication: Application) : BaseViewModel(mApplication), ListLifecycle<CollectedLine, CollectedLineBaseBinding> {
    private val mApi = RetrofitClient.getInstance()!!.createService(BusLineApi::class.java)

    val collectedLinesLiveData = MutableLiveData<List<CollectedLine>?>()

    private val adapter: AdapterLiveDataPair<CollectedLine, CollectedLineBaseBinding>? = AdapterLiveDataPair(
            itemLayoutRes = R.layout.item_collected_line,
            itemViewModelId = BindingVariables.container,
            itemClickListener = CollectedLineClickListener,
            bindLiveData = collectedLinesLiveData
    )

    override fun adapter() = adapter

    override fun loadData() {
        loadCollectedLines()
    }

    fun loadCollectedLines() {
        CollectedLineDatabase.getInstance(appContext).collectedLineDao.queryCollectedLines("YOUR_APP_KEY")
                .compose(NetworkScheduler.composeSingle())
                .subscribeData(this, { collectedLines ->
                    loadRealTimeData(collectedLines)
                })
    }

    fun loadRealTimeData(collectedLines: List<CollectedLine>?) {
        // Null is posted, not an empty list, when no lines are collected, and no network request
        // is made.
        if (collectedLines.isNullOrEmpty()) {
            collectedLinesLiveData.value = null
            return
        }
        val data = collectedLines.map { collectedLine ->
            FavoriteLine().apply {
                stationId = collectedLine.collectionStationId
                lineId = collectedLine.lineId
            }
        }
        val request = FavoriteLinesRealTimeDataRequest(data)
        mApi.favoriteRealTimeData(request)
                .compose(NetworkScheduler.compose())
                .subscribeResponse(this, {
                    // Real-time results come back in the same order as the request
                    collectedLines.forEachIndexed { index, collectedLine ->
                        if (this != null && index < this.size) {
                            // Only stopsFromCurrentStation is copied; if the response is shorter,
                            // the remaining lines keep their stored values.
                            collectedLine.stopsFromCurrentStation = this[index].stopsFromCurrentStation
                        }
                    }
                    // The local rows are posted, not the response, so lines missing from the
                    // server result still appear.
                    collectedLinesLiveData.value = collectedLines
                })
    }
}
