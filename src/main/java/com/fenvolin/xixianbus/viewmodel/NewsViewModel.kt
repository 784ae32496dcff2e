/*
 * Supplies a paged list of news entries to a PagedListHost. The state object binds each
 * ConfigBlock to the item_home_news layout and sends item clicks to PageRouter. loadData requests
 * the page currently held in the state's page state, ten MODE43 entries at a time. It publishes
 * the result, or null on failure, through newsLiveData, the same LiveData handed to the state as
 * its data.
 */
package com.fenvolin.xixianbus.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.home.network.HomeApiService
import app.dialog.lifecycle.PagedListHost
import app.ui.list.state.PagedListState
import app.base.ResponseObserver
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.media.PageRouter
import app.binding2.BannerItemBaseBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.common.model.ConfigBlock

class NewsViewModel(mApplication: Application) : BaseViewModel(mApplication),
    PagedListHost<ConfigBlock, BannerItemBaseBinding> {
    private val newsApiService =
        RetrofitClient.instance!!.createService(HomeApiService::class.java)

    val newsLiveData = MutableLiveData<List<ConfigBlock>?>()

    /**
     * Holds no state, so one object serves every instance; the cast assumes each adapter item is a
     * ConfigBlock.
     */
    private object NewsItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val configBlock = adapter.getItem(position) as ConfigBlock
            PageRouter.handleConfigBlock(configBlock)
        }
    }

    private val newsAdapterConfig: PagedListState<ConfigBlock, BannerItemBaseBinding>? = PagedListState(
        layoutResId = R.layout.item_home_news,
        variableId = 5,
        onItemClickListener = NewsItemClickListener,
        data = newsLiveData
    )

    /**
     * Always returns the single state object built at construction.
     */
    override val state: PagedListState<ConfigBlock, BannerItemBaseBinding>? get() = newsAdapterConfig

    /**
     * Does nothing beyond calling loadData.
     */
    fun loadNews() = loadData()

    override fun loadData() {
        // If the page state holds no value, page is null and is sent as the text null.
        val pageState = state?.pageState?.value
        val page = pageState?.page
        val params = BaseRequestParam.addCommonParamWithMap(
            mutableMapOf("code" to "MODE43", "page" to "$page", "limit" to "10")
        )
        newsApiService.fetchCommonMessageList(params)
            .compose(RxSchedulers.compose())
            .subscribe(object : ResponseObserver<List<ConfigBlock>?>(this) {
                override fun onSuccess(model: List<ConfigBlock>?) {
                    // Each response replaces the LiveData value with that page's list; nothing
                    // here appends to earlier pages.
                    newsLiveData.value = model
                }

                override fun onFailure(code: String, msg: String) {
                    newsLiveData.value = null
                }
            })
    }
}
