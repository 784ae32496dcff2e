/*
 * Shows the reviews already given in a list that can be pulled to refresh, with load-more turned
 * off. Every reload calls viewModel.loadEvaluateList("2"). A reload can come from a pull, from
 * autoRefresh in onReleaseResources or from a ReviewRefreshEvent on EventBus. The view model then
 * emits processedReviews, which observeData passes to the adapter while stopping the refresh
 * spinner.
 */
package user.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.base2.BaseDataBindingFragment
import app.binding.EmptyViewBindingBase
import app.databinding2.RefreshListBaseBinding
import app.review.ReviewAdapter
import user.event.ReviewRefreshEvent
import app.BR
import com.fenvolin.xixianbus.common.model.EmptyViewInfo
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.viewmodel.ReviewViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the reviews already given; reloaded by pull-to-refresh or a [ReviewRefreshEvent].
 */
class ReviewAgainFragment :
        BaseDataBindingFragment<RefreshListBaseBinding, ReviewViewModel>() {

    var adapter: ReviewAdapter? = null

    override fun resolveVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Builds the empty-state view from common_empty_view. rootView only supplies layout params,
     * because attachToRoot is false, and the cast throws if the root is not a ViewGroup.
     */
    private fun inflateEmptyView(rootView: View): View {
        val emptyBinding =
                DataBindingUtil.inflate<EmptyViewBindingBase>(
                        LayoutInflater.from(context),
                        R.layout.common_empty_view,
                        rootView as ViewGroup, false)
        emptyBinding.setVariable(
                BR.emptyViewInfo,
                EmptyViewInfo(R.drawable.common_icon_empty, "暂无评分内容～"))
        return emptyBinding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_review_again
    }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        // EventBus throws if the same object is registered twice, so this must run only once
        // before the unregister in onDestroy.
        EventBus.getDefault().register(this)
        adapter = ReviewAdapter(R.layout.item_review_again)
        binding?.listView?.adapter = adapter
        binding?.refreshLayout!!
                .setEnableLoadMore(false)
                .setEnableRefresh(true).setOnRefreshListener {
                    // Only the view model's emission ends the refresh, in observeData.
                    viewModel?.loadEvaluateList("2")
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEventBusNotifyEvent(event: ReviewRefreshEvent) {
        viewModel?.loadEvaluateList("2")
    }

    override fun observeData() {
        viewModel?.processedReviews?.observe(this, Observer {
            // Runs on every emission, so it also covers reloads started by an event or by
            // autoRefresh, not just a pull.
            binding?.refreshLayout!!.finishRefresh()
            adapter?.setList(it)
            // Each null or empty result inflates and sets a new empty view.
            if (it.isNullOrEmpty()) {
                adapter!!.setEmptyView(inflateEmptyView(binding!!.root))
            }
        })
    }

    override fun onReleaseResources() {
        // Triggers a refresh on the same layout whose listener calls loadEvaluateList("2").
        binding?.refreshLayout?.autoRefresh()
    }


}
