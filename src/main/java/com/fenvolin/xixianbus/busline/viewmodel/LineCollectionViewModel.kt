/*
 * Shows the collected lines with real-time stop counts. loadData, required by PagedListHost, reads
 * recent collected lines for the app key from CollectedLineDatabase. loadRealTimeData then asks
 * BusLineApi for each line's real-time data and copies the stop counts onto the same objects. The
 * merged list goes to collectedLinesLiveData, which also feeds the PagedListState that binds each
 * row to item_collected_line.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.BR
import app.api.BusLineApi
import app.busline.databinding.CollectedLineBaseBinding
import app.extensions.RxKt.subscribeResponseWithObserver
import app.extensions.RxKt.subscribeData
import app.ui.list.state.PagedListState
import app.dialog.lifecycle.PagedListHost
import app.di.RxSchedulers
import app.di.RetrofitClient
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.db.CollectedLineDatabase
import com.fenvolin.xixianbus.busline.model.CollectedLine
import com.fenvolin.xixianbus.busline.model.FavoriteLine
import com.fenvolin.xixianbus.busline.model.FavoriteLinesRealTimeDataRequest
import com.fenvolin.xixianbus.common.base.BaseViewModel

class LineCollectionViewModel(mApplication: Application) : BaseViewModel(mApplication), PagedListHost<CollectedLine, CollectedLineBaseBinding> {
    private val mApi = RetrofitClient.instance!!.createService(BusLineApi::class.java)

    val collectedLinesLiveData = MutableLiveData<List<CollectedLine>?>()

    /**
     * Rows bind through the BR.line variable, and taps go to CollectedLineClickListener.
     */
    private val adapter: PagedListState<CollectedLine, CollectedLineBaseBinding>? = PagedListState(
            layoutResId = R.layout.item_collected_line,
            variableId = BR.line,
            onItemClickListener = CollectedLineClickListener,
            data = collectedLinesLiveData
    )

    override val state get() = adapter

    override fun loadData() {
        loadCollectedLines()
    }

    fun loadCollectedLines() {
        CollectedLineDatabase.getInstance(appContext).collectedLineDao.getRecentLines("YOUR_APP_KEY")
                .compose(RxSchedulers.composeSingle())
                .let { subscribeData(it, this, { collectedLines ->
                    loadRealTimeData(collectedLines)
                }, null) }
    }

    fun loadRealTimeData(collectedLines: List<CollectedLine>?) {
        // With no collected lines, null is published and no request is made.
        if (collectedLines.isNullOrEmpty()) {
            collectedLinesLiveData.value = null
            return
        }
        // Builds one request entry per collected line, in the same order, so the index lookup
        // below can pair each answer with its line.
        val data = collectedLines.map { collectedLine ->
            FavoriteLine().apply {
                stationId = collectedLine.collectionStationId
                lineId = collectedLine.lineId
            }
        }
        val request = FavoriteLinesRealTimeDataRequest(data)
        mApi.queryFavoriteLines(request)
                .compose(RxSchedulers.compose())
                .let { subscribeResponseWithObserver(it, this, {
                    // Real-time results come back in the same order as the request
                    collectedLines.forEachIndexed { index, collectedLine ->
                        if (it != null && index < it.size) {
                            // Example: with three lines and two answers, the first two are
                            // updated. The third keeps the stopsFromCurrentStation it already had,
                            // since index 2 has no answer.
                            collectedLine.stopsFromCurrentStation = it[index]?.stopsFromCurrentStation
                        }
                    }
                    // Set only on success. No error handler is passed, so this method sets no
                    // value when the request fails.
                    collectedLinesLiveData.value = collectedLines
                }, null) }
    }
}
