package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.db.HistoryLineDatabase
import com.fenvolin.xixianbus.busline.model.HistoryLine
import com.fenvolin.xixianbus.common.base.BaseViewModel
import app.bus.client.line.BR
import app.busline.databinding.HistoryLineBaseBinding
import app.bus.client.common.list.host.AdapterHost
import app.bus.client.common.list.adapter.AdapterLiveDataPair
import app.bus.client.common.net.RxSchedulers
import app.bus.client.common.ext.subscribeData
import e.g.a.a.a.d.d_2

/**
 * Supplies a list adapter over the saved search history, which is loaded from the local database.
 */
class SearchHistoryViewModel (mApplication: Application) : BaseViewModel(mApplication), AdapterHost<HistoryLine, HistoryLineBaseBinding> {
    /**
     * Tapping a row opens the line detail screen with that line's name and id.
     */
    object HistoryItemClickListener : d_2 {
        override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // This assumes every adapter item is a HistoryLine; any other item type fails the
            // cast.
            val line = adapter.J(position) as HistoryLine
            ARouter.getInstance()
                .build("/busline/LineDetailActivity")
                .withString("line_name", line.lineName)
                .withString("line_id", line.lineId)
                .navigation()
        }
    }
    val historyLines = MutableLiveData<List<HistoryLine>>()
    /**
     * The adapter is bound to historyLines, so setting that value refreshes the list.
     */
    private var historyAdapter: AdapterLiveDataPair<HistoryLine, HistoryLineBaseBinding>? = AdapterLiveDataPair(
        item = historyLines,
        layoutId = R.layout.item_history_line,
        variableId = BR.item,
        onItemClick =HistoryItemClickListener
    )

    override fun adapter(): AdapterLiveDataPair<HistoryLine, HistoryLineBaseBinding>? =historyAdapter
    override fun loadData() { getHistoryLine() }

    /**
     * Both supertypes declare this method, so AdapterHost's version is chosen explicitly.
     */
    override fun hideLoadingDialog(context: Context) {
        super<AdapterHost>.hideLoadingDialog(context)
    }

    /**
     * The query reads from the IO scheduler and delivers its result on the main thread, where the
     * LiveData is set directly.
     */
    fun getHistoryLine() {
        HistoryLineDatabase.getDatabase(appContext)
            .historyLineDao
            .queryHistoryLines("BB54394D473592E3")
            .compose(RxSchedulers.IoMainSingleTransformer())
            .subscribeData(this, {
                historyLines.value = it
            })
    }
}
