/*
 * Supplies the search history list to a paged list screen. As a PagedListHost it exposes a
 * PagedListState bound to historyLines, and loadData fills that LiveData from the local history
 * database. Tapping a row routes to the line detail screen with that row's line name and id.
 */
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
import app.BR
import app.busline.databinding.HistoryLineBaseBinding
import app.dialog.lifecycle.PagedListHost
import app.ui.list.state.PagedListState
import app.di.RxSchedulers
import app.extensions.RxKt.subscribeData
import com.chad.library.adapter.base.listener.OnItemClickListener

class SearchHistoryViewModel (mApplication: Application) : BaseViewModel(mApplication), PagedListHost<HistoryLine, HistoryLineBaseBinding> {
    /**
     * Casts the adapter item to HistoryLine, so it is only valid for adapters that hold
     * HistoryLine rows.
     */
    object HistoryItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val line = adapter.getItem(position) as HistoryLine
            ARouter.getInstance()
                .build("/busline/LineDetailActivity")
                .withString("line_name", line.lineName)
                .withString("line_id", line.lineId)
                .navigation()
        }
    }
    val historyLines = MutableLiveData<List<HistoryLine>?>()
    /**
     * Binds historyLines to the item_history_line layout through the `line` binding variable, so
     * any update to historyLines refreshes the list.
     */
    private var historyAdapter: PagedListState<HistoryLine, HistoryLineBaseBinding>? = PagedListState(
        data = historyLines,
        layoutResId = R.layout.item_history_line,
        variableId = BR.line,
        onItemClickListener =HistoryItemClickListener
    )

    /**
     * Always returns the single state created above, never null.
     */
    override val state: PagedListState<HistoryLine, HistoryLineBaseBinding>? get() =historyAdapter
    override fun loadData() { getHistoryLine() }

    override fun hideLoadingDialog(context: Context) {
        super.hideLoadingDialog(context)
    }

    /**
     * Reads the recent history through the database's DAO on the RxSchedulers single threads and
     * replaces historyLines with the result. No error handler is passed.
     */
    fun getHistoryLine() {
        HistoryLineDatabase.getInstance(appContext)
            .historyLineDao
            .getRecentHistory("YOUR_APP_KEY")
            .compose(RxSchedulers.composeSingle())
            .let { subscribeData(it, this, {
                historyLines.value = it
            }, null) }
    }
}
