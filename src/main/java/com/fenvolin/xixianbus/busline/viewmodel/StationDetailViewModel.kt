/*
 * Loads the lines that pass one station together with the station's own details, and exposes both
 * as LiveData for a paged list screen. loadStationDetail stores the id and encrypts it. It then
 * sends it with the common request parameters. On success it fills lines and stationInfo, and on
 * error it clears both and shows the message. Each row tap routes to the line detail screen using
 * the stored station id, and loadData repeats the last request when the list refreshes.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.BR
import app.api.BusLineApi
import app.busline.databinding.StationLineBinding
import app.bus.util.CipherUtils
import app.extensions.RxKt.subscribeResponseWithObserver
import app.dialog.lifecycle.PagedListHost
import app.ui.list.state.PagedListState
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.media.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.StationBaseInfo
import com.fenvolin.xixianbus.busline.model.StationLineInfo
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel

class StationDetailViewModel(mApplication: Application) : BaseViewModel(mApplication),
    PagedListHost<StationLineInfo, StationLineBinding> {

    /**
     * The list state takes this LiveData as its data, so every assignment here, including null on
     * failure, redraws the rows.
     */
    val lines: MutableLiveData<List<StationLineInfo>?> = MutableLiveData()

    /**
     * Set only by loadStationDetail and null until its first call, so loadData does nothing before
     * that.
     */
    private var stationId: String? = null

    val stationInfo = MutableLiveData<StationBaseInfo?>()

    private val api: BusLineApi = RetrofitClient.instance!!.createService(BusLineApi::class.java)
    /**
     * Each row inflates item_station_detail and binds its StationLineInfo to the stationLineInfo
     * variable.
     */
    private val adapter: PagedListState<StationLineInfo, StationLineBinding>? = PagedListState(
        layoutResId = R.layout.item_station_detail,
        variableId = BR.stationLineInfo,
        data = lines,
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as StationLineInfo
                // The line id uses positiveLineId and falls back to negativeLineId when that is
                // null.
                ARouter.getInstance().build("/busline/LineDetailActivity")
                    .withString("station_id", stationId)
                    .withString("line_name", item.lineName)
                    .withString("line_id", item.positiveLineId ?: item.negativeLineId)
                    .navigation()
            }
        })

    /**
     * Exposes the list state to PagedListHost.
     */
    override val state: PagedListState<StationLineInfo, StationLineBinding>? get() = adapter

    /** A refresh of the list loads the station last asked for again. */
    override fun loadData() {
        stationId?.let { loadStationDetail(it) }
    }

    fun loadStationDetail(stationId: String) {
        this.stationId = stationId
        // the station id is sent encrypted with the server's public key
        val encryptId =
            CipherUtils.encryptToBase64(
                stationId,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB"
            )
        // Only destinationId is built here, and addCommonParamWithMap merges in the shared
        // parameters.
        val map = mapOf("destinationId" to encryptId)
        BaseRequestParam.addCommonParamWithMap(map).let {

            (api.queryStationDetail(it).compose(RxSchedulers.compose())).let { subscribeResponseWithObserver(it,
                this,
                { data ->
                    lines.value = data?.lines
                    // A null response body sets both LiveData to null rather than leaving the old
                    // values.
                    stationInfo.value = data?.station
                }
            ) { _, message ->
                lines.value = null
                // On failure both results are replaced with null before the error message is
                // toasted.
                stationInfo.value = null
                ToastUtils.show(message)
            } }
        }
    }

}
