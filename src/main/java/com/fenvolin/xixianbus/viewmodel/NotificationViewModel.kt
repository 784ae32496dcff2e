/*
 * Supplies a paged notification list to a PagedListHost, using a divider between rows and the
 * item_notification_cell layout, with clicks routed through PageRouter. loadData sends only the
 * current page number plus the common parameters. It then unwraps the list from
 * NotificationResponse and posts it, or null on failure, to notificationLiveData, which the state
 * uses as its data. Property initialisers and the init block run in declaration order, so the
 * divider drawable is set before the decoration is handed to the state.
 */
package com.fenvolin.xixianbus.viewmodel

import android.app.Application
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import app.home.network.HomeApiService
import app.dialog.lifecycle.PagedListHost
import app.ui.list.state.PagedListState
import app.base.ResponseObserver
import app.di.RetrofitClient
import app.di.RxSchedulers
import app.media.PageRouter
import app.binding2.NoticeItemBaseBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.base.BaseRequestParam
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.common.model.ConfigBlock
import com.fenvolin.xixianbus.common.model.NotificationResponse

class NotificationViewModel(mApplication: Application) : BaseViewModel(mApplication),
    PagedListHost<ConfigBlock, NoticeItemBaseBinding> {
    private val notificationApiService =
        RetrofitClient.instance!!.createService(HomeApiService::class.java)

    val notificationLiveData = MutableLiveData<List<ConfigBlock>?>()

    /**
     * Holds no state, so one object serves every instance; the cast assumes each adapter item is a
     * ConfigBlock.
     */
    private object NotificationItemClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val configBlock = adapter.getItem(position) as ConfigBlock
            PageRouter.handleConfigBlock(configBlock)
        }
    }

    /**
     * Built with the application context; the init block below swaps in the app's own divider
     * drawable.
     */
    private val itemDecoration: DividerItemDecoration = DividerItemDecoration(
        mApplication, DividerItemDecoration.VERTICAL
    )

    init {
        // If the drawable cannot be loaded, the decoration keeps the divider it was created with.
        ContextCompat.getDrawable(mApplication, R.drawable.item_decoration)?.let {
            itemDecoration.setDrawable(it)
        }
    }

    private val notificationAdapterConfig: PagedListState<ConfigBlock, NoticeItemBaseBinding>? = PagedListState(
        itemDecoration = itemDecoration,
        layoutResId = R.layout.item_notification_cell,
        variableId = 6,
        onItemClickListener = NotificationItemClickListener,
        data = notificationLiveData
    )

    /**
     * Always returns the single state object built at construction.
     */
    override val state: PagedListState<ConfigBlock, NoticeItemBaseBinding>? get() = notificationAdapterConfig

    fun loadNotifications() = loadData()

    override fun loadData() {
        val pageState = state?.pageState?.value
        // If the page state holds no value, page is null and is sent as the text null.
        val page = pageState?.page
        val params = BaseRequestParam.addCommonParamWithMap(mutableMapOf("page" to "$page"))
        notificationApiService.fetchNotifications(params)
            .compose(RxSchedulers.compose())
            .subscribe(object : ResponseObserver<NotificationResponse?>(this) {
                override fun onSuccess(model: NotificationResponse?) {
                    model?.list?.forEach {
                        it.updateTime = it.updateTime
                    }
                    // A null response, or one without a list, publishes null, the same as a
                    // failure.
                    notificationLiveData.value = model?.list
                }

                override fun onFailure(code: String, msg: String) {
                    notificationLiveData.value = null
                }
            })
    }
}
