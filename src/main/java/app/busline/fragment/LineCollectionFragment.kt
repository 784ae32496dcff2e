/*
 * Lists collected bus lines with pull-to-refresh, where a pull calls loadCollectedLines and each
 * collectedLinesLiveData emission ends the refresh. An empty or null result stretches the list to
 * full height and sets an empty view on the adapter held in the view model's state. A result with
 * data restores a white rounded card that wraps its content.
 */
package app.busline.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.viewmodel.LineCollectionViewModel
import com.fenvolin.xixianbus.common.model.EmptyViewInfo
import app.base2.BaseDataBindingFragment
import app.binding.EmptyViewBindingBase
import app.busline.databinding.LineCollectionBinding
import app.BR
import androidx.databinding.DataBindingUtil

class LineCollectionFragment : BaseDataBindingFragment<LineCollectionBinding, LineCollectionViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_line_collection
    override fun resolveVariableId(): Int = BR.viewModel

    override fun initRefresh(rootView: View?, savedInstanceState: Bundle?) {
        // The !! throws if the binding is not yet inflated, so this hook must run after the base
        // class creates it.
        binding?.refreshLayout!!.apply {
            setEnableLoadMore(false)// 禁止上拉加载更多
            setEnableRefresh(true);// 可以下拉刷新
            setOnRefreshListener { viewModel?.loadCollectedLines() }
        }
    }

    override fun observeData() {
        viewModel?.collectedLinesLiveData?.observe(this) {
            // Finishing first stops the spinner for data, empty and null results alike.
            binding?.refreshLayout!!.finishRefresh()
            if (it.isNullOrEmpty()) {
                // Stretch the list area so the empty view fills the page
                binding?.recyclerView?.background = null
                binding?.recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                viewModel?.state?.adapter!!.setEmptyView(inflateCollectionEmptyView(binding!!.root))
            } else {
                // Both properties are reset here because the same list may have been stretched and
                // cleared by an earlier empty result.
                binding?.recyclerView?.setBackgroundResource(R.drawable.common_all_radius6_white_bg)
                binding?.recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

        }
    }

    override fun onReleaseResources() {
        binding?.refreshLayout?.autoRefresh()
    }

    private fun inflateCollectionEmptyView(rootView: View): View {
        // attachToRoot is false, so the root only supplies layout params while the adapter takes
        // the returned view.
        val emptyViewBinding = DataBindingUtil.inflate<EmptyViewBindingBase>(
            LayoutInflater.from(context),
            R.layout.common_empty_view, rootView as ViewGroup, false)
        emptyViewBinding.setVariable(BR.emptyViewInfo, EmptyViewInfo(R.drawable.img_empty_collected, "\u5f53\u524d\u6682\u65e0\u6536\u85cf"))
        return emptyViewBinding.root
    }

}
