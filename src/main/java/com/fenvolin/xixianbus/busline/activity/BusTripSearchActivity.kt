/*
 * Runs a bus line and station search screen in which one SearchResultAdapter shows either the
 * saved search history or the latest search response. Typed text is debounced and sent to
 * BusTripSearchViewModel as a keyword, or resets the cached response and reloads history when the
 * box is cleared. The view model answers through two LiveData streams observed in onViewsReady,
 * and each one replaces the adapter's contents. Tapping a row reads its itemType to choose a
 * station or line detail route, records the pick in history, or clears history.
 */
package com.fenvolin.xixianbus.busline.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.BR
import app.busline.adapter.SearchResultAdapter
import app.busline.databinding.BusTripSearchBinding
import app.binding.EmptyViewBindingBase
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.SearchHistory
import com.fenvolin.xixianbus.busline.model.SearchResponse
import com.fenvolin.xixianbus.busline.model.SearchResultItem
import com.fenvolin.xixianbus.busline.model.SearchedLine
import com.fenvolin.xixianbus.busline.model.SearchedStation
import com.fenvolin.xixianbus.busline.viewmodel.BusTripSearchViewModel
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.model.EmptyViewInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

//线路搜索
@Route(path = "/busline/BusTripSearchActivity")
class BusTripSearchActivity : BaseBindingActivity<BusTripSearchBinding, BusTripSearchViewModel>() {

    /**
     * Shared by the history list and the search results; it stays null until initViewData creates
     * it, and every use goes through safe calls.
     */
    var adapter: SearchResultAdapter? = null

    override fun getLayoutRes2(): Int = R.layout.activity_bus_trip_search

    override fun getLayoutId() = BR.viewModel

    override fun getDefaultTitle2(): String = "线路查询"

    override fun getDefaultTitleBarStyle(): Int = 2

    override fun getLayoutMode() = getLinearLayoutMode()

    override fun onViewsReady() {

        // History is requested before the observers are attached; LiveData delivers its latest
        // value to an observer once it becomes active, so an early answer is not lost.
        viewModel?.loadSearchHistory()
        viewModel?.searchResultLiveData?.observe(this, Observer { showSearchResponse(it) })
        viewModel?.searchHistoryLiveData?.observe(this, Observer {
            adapter?.setList(it)
            // The empty view is attached only when history is null or empty; it uses
            // img_empty_search, unlike the no-match icon set in showSearchResponse.
            if (it == null || it.isEmpty()) {
                adapter?.setEmptyView(createEmptyView(binding!!.resultList, R.drawable.img_empty_search))
            }
        })
    }

    override fun initViewData(savedInstanceState: Bundle?) {

        // Text changes are debounced by 500 ms so a search only fires once typing pauses. skip(1)
        // drops the value emitted on subscribe, before the debounce, so the empty initial text does
        // not reset and reload the history a second time nor swallow a keyword typed right away.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(binding?.searchInput!!).skip(1).debounce(500,TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.Observer<CharSequence> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                // Blank text, such as after the user clears the box, drops the previous response
                // before history is reloaded; any other text is sent whole, so typing "12" and
                // pausing calls search("12").
                override fun onNext(t: CharSequence) {
                    if (TextUtils.isEmpty(t)) {
                        viewModel?.resetCachedResponse()
                        viewModel?.loadSearchHistory()
                    } else {
                        viewModel?.search(t.toString())
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
        binding?.resultList?.layoutManager = LinearLayoutManager(this)
        adapter = SearchResultAdapter()
        binding?.resultList?.adapter = adapter
        // The clicked row is looked up by position and handed to openSearchResult, which decides
        // by its itemType what to open.
        adapter?.setOnItemClickListener { _, _, position ->
            openSearchResult(adapter?.getItem(position))
        }
        // Only registered child ids reach the child click listener below, so the v_more button has
        // to be added here first.
        adapter?.addChildClickViewIds(R.id.v_more)
        adapter?.setOnItemChildClickListener { _, view, position ->
            val id = view.id
            val item = adapter?.getItem(position)
            if (id == R.id.v_more) {
                // Expansion is toggled for the clicked item's whole itemType, not for that single
                // row; a null item passes a null type.
                notifyItemTypeChanged(item)
            }
        }

    }

    private fun notifyItemTypeChanged(item: SearchResultItem?) {
        adapter?.toggleExpand(item?.itemType)
    }

    /**
     * The list is passed as parent only for layout params; attachToRoot is false because the view
     * is handed to setEmptyView instead.
     */
    private fun createEmptyView(rootView: View, @DrawableRes icon: Int) =
        DataBindingUtil.inflate<EmptyViewBindingBase>(
            LayoutInflater.from(this),
            R.layout.common_empty_view,
            rootView as ViewGroup,
            false
        ).apply {
            setVariable(BR.emptyViewInfo, EmptyViewInfo(icon, "当前暂无搜索记录"))
        }.root

    private fun openSearchResult(item: SearchResultItem?) {
        // A null item gives a null itemType, which matches no branch and does nothing; 3 and 6 are
        // stations, 4 and 7 lines, 8 history entries, 9 the clear-history row.
        when (item?.itemType) {
            // station items
            3, 6 -> {
                val station: SearchedStation = item.data as SearchedStation
                ARouter.getInstance().build("/busline/StationDetailActivity")
                    .withString("station_id", station.stationId)
                    .withString("station_name", station.stationName)
                    .navigation()
                // The station is saved to history after navigation starts; type 8 history entries
                // are opened without being saved again.
                viewModel!!.saveStationHistory(station)
            }
            // line items
            4, 7 -> {
                val line: SearchedLine = item.data as SearchedLine
                ARouter.getInstance().build("/busline/LineDetailActivity")
                    .withString("line_name", line.lineNum)
                    .withString("line_id", line.lineId)
                    .navigation()
                viewModel!!.saveLineHistory(line)
            }
            // history entry: type 1 is a line, type 2 a station
            8 -> {
                val history: SearchHistory = item.data as SearchHistory
                // A history type other than 1 or 2 opens nothing.
                if (history.type == 1) {
                    ARouter.getInstance().build("/busline/LineDetailActivity")
                        .withString("line_name", history.keyWord)
                        .withString("line_id", history.id)
                        .navigation()

                } else if (history.type == 2) {
                    ARouter.getInstance().build("/busline/StationDetailActivity")
                        .withString("station_id", history.id)
                        .withString("station_name", history.keyWord)
                        .navigation()
                }
            }
            // clear history
            9 -> viewModel?.clearSearchHistory()
        }

    }

    /**
     * The adapter always gets the response and current keyword first; the empty view is then added
     * only when the response is null or both lists are empty. For example, 0 lines and 2 stations
     * returns at the station check with no empty view.
     */
    private fun showSearchResponse(it: SearchResponse?) {
        adapter?.updateResponse(it, false)
        adapter?.updateKeyword(binding?.searchInput?.text.toString())
        //如果搜索不到提示没找到
        if (it != null) {
            if (!it.searchedLineList.isNullOrEmpty()){
                return
            }
            if (!it.searchedStationList.isNullOrEmpty()){
                return
            }
        }
        adapter?.setEmptyView(createEmptyView(binding!!.resultList, R.drawable.img_empty_search2))
    }
}
