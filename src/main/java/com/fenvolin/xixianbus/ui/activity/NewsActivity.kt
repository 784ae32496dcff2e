/*
 * Shows a pull-to-refresh news list whose page state is managed by LoadSir wrapped around the
 * refresh layout. Data flows from NewsViewModel.loadNews into newsLiveData, and the observer
 * switches between the empty page and the content. A LoadSir reload shows the loading page and
 * loads the news again.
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
import com.fenvolin.xixianbus.viewmodel.NewsViewModel
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.binding2.NewsBinding

@Route(path = "/app/NewsActivity")
class NewsActivity : BaseBindingActivity<NewsBinding, NewsViewModel>() {


    private var loadService: LoadService<*>? = null
    override fun initViewData(savedInstanceState: Bundle?) {
        // The reload listener reads the loadService field only when it fires, by which point
        // register has returned and the field is set.
        loadService = LoadSir.getDefault().register(binding?.refreshLayout, Callback.OnReloadListener {
            loadService?.showCallback(
                LoadingCallback::class.java
            )
            viewModel?.loadNews()
        })

        // Starts a refresh as soon as the page opens, so the list loads without a user pull.
        binding?.refreshLayout?.autoRefresh()
        viewModel?.newsLiveData?.observe(
            this,
            Observer {
                // A null value shows the empty page; any other value, even an empty list, shows
                // the content and ends the refresh animation.
                if (it == null) {
                    loadService?.showCallback(EmptyCallback::class.java)
                } else {
                    loadService?.showSuccess()
                    binding?.refreshLayout?.finishRefresh()
                }

            })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news
    }

    override fun getDefaultTitle(): String {
        return "新闻资讯"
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
