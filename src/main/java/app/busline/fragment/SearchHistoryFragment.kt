/*
 * Shows the bus line search history in a list that refreshes only by pulling down, which calls
 * getHistoryLine. Every historyLines emission closes the refresh. It then either fills the page
 * with an empty view placed on the adapter from the view model's state, or gives the list a white
 * rounded background at wrap-content height.
 */
package app.busline.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.viewmodel.SearchHistoryViewModel
import com.fenvolin.xixianbus.common.model.EmptyViewInfo
import app.base2.BaseDataBindingFragment
import app.binding.EmptyViewBindingBase
import app.busline.databinding.SearchHistoryBinding
import app.BR
import androidx.databinding.DataBindingUtil

class SearchHistoryFragment : BaseDataBindingFragment<SearchHistoryBinding, SearchHistoryViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_bus_search_history
    /**
     * Exposes the view model to the layout as its viewModel variable.
     */
    override fun resolveVariableId(): Int = BR.viewModel

    override fun initRefresh(rootView: View?, savedInstanceState: Bundle?) {
        binding?.refreshLayout!!.apply {
            setEnableLoadMore(false)// 禁止上拉加载更多
            setEnableRefresh(true);// 可以下拉刷新
            setOnRefreshListener { viewModel?.getHistoryLine() }
        }
    }

    override fun observeData() {
        viewModel?.historyLines?.observe(this) {
            binding?.refreshLayout!!.finishRefresh()
            if (it.isNullOrEmpty()) {
                // Stretch the list area so the empty view fills the page
                binding?.recyclerView?.background = null
                binding?.recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                // A fresh empty view is inflated on each empty emission, and the !! calls throw if
                // the state, its adapter or the binding is missing.
                viewModel?.state?.adapter!!.setEmptyView(inflateHistoryEmptyView(binding!!.root))
            } else {
                binding?.recyclerView?.setBackgroundResource(R.drawable.common_all_radius6_white_bg)
                binding?.recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

        }
    }

    override fun onReleaseResources() {
        // Asks the refresh layout to start a refresh.
        binding?.refreshLayout?.autoRefresh()
    }

    private fun inflateHistoryEmptyView(rootView: View): View {
        val emptyViewBinding = DataBindingUtil.inflate<EmptyViewBindingBase>(
            LayoutInflater.from(context),
            R.layout.common_empty_view, rootView as ViewGroup, false)
        // Only the image and the message differ from the collection screen's empty view, and both
        // screens use common_empty_view.
        emptyViewBinding.setVariable(BR.emptyViewInfo, EmptyViewInfo(R.drawable.img_empty_search, "\u5f53\u524d\u6682\u65e0\u641c\u7d22\u5386\u53f2"))
        return emptyViewBinding.root
    }
}
