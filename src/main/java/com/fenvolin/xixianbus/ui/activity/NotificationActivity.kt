/*
 * Same pattern as the news page, applied to notifications: LoadSir wraps the refresh layout,
 * NotificationViewModel.loadNotifications feeds notificationLiveData, and the observer picks the
 * empty page or the content. A LoadSir reload shows the loading page and loads the notifications
 * again.
 */
package com.fenvolin.xixianbus.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import app.BR
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.loadsir.EmptyCallback
import com.fenvolin.xixianbus.common.loadsir.LoadingCallback
import com.fenvolin.xixianbus.viewmodel.NotificationViewModel
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.binding2.NotificationBinding

@Route(path = "/app/NotificationActivity")
class NotificationActivity : BaseBindingActivity<NotificationBinding, NotificationViewModel>() {
    private var loadService: LoadService<*>? = null
    override fun initViewData(savedInstanceState: Bundle?) {
        // loadService is read inside the listener only when a reload fires, after register has
        // returned and the field holds the service.
        loadService = LoadSir.getDefault().register(binding?.refreshLayout, Callback.OnReloadListener {
            loadService?.showCallback(
                LoadingCallback::class.java
            )
            viewModel?.loadNotifications()
        })

        // Opening the page starts a refresh at once, without waiting for the user to pull.
        binding?.refreshLayout?.autoRefresh()
        viewModel?.notificationLiveData?.observe(
            this,
            Observer {
                // Null means no data: the empty page is shown. Any non-null value, even an empty
                // list, shows the content and ends the refresh.
                if (it == null) {
                    loadService?.showCallback(EmptyCallback::class.java)
                } else {
                    loadService?.showSuccess()
                    binding?.refreshLayout?.finishRefresh()
                }

            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notification
    }

    override fun getDefaultTitle(): String {
        return "消息通知"
    }

    override fun getLayoutMode(): Int {
        return linearLayoutMode
    }

    override fun getDefaultTitleBarStyle(): Int {
        return TITLE_BAR_WHITE
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }
}
