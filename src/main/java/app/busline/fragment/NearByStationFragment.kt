/*
 * Lists nearby bus stations in a pull-to-refresh list backed by NearByStationViewModel. A refresh,
 * started automatically by onLazyLoad or by the user pulling, asks the view model to load
 * stations. The nearStations observer set in initData ends the refresh, fills the adapter and
 * shows an empty placeholder when the value is null. The observer uses the adapter and refresh
 * layout that initView sets up.
 */
package app.busline.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.BR
import app.binding.EmptyViewBindingBase
import app.base2.BaseDataBindingFragment
import app.busline.adapter.NearStationAdapter
import app.busline.databinding.StationListBinding
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.NearStationData
import com.fenvolin.xixianbus.busline.viewmodel.NearByStationViewModel
import com.fenvolin.xixianbus.common.model.EmptyViewInfo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class NearByStationFragment : BaseDataBindingFragment<StationListBinding, NearByStationViewModel>() {
    private var adapter: NearStationAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_near_by_station
    }

    override fun resolveVariableId(): Int {
        return BR.viewModel
    }

    private fun inflateEmptyView(rootView: View): View {
        val inflater = LayoutInflater.from(context)
        // Passing the root with false lets the placeholder take layout params from its parent
        // without being attached to it. It is bound to a fixed image and message.
        val binding = DataBindingUtil.inflate<EmptyViewBindingBase>(inflater, R.layout.common_empty_view, rootView as ViewGroup, false)
        binding.setVariable(BR.emptyViewInfo, EmptyViewInfo(R.drawable.img_empty_station, "附近站点暂无数据"))
        return binding.root
    }

    override fun onLazyLoad() {
        binding?.refreshLayout?.autoRefresh()
    }

    override fun initData() {
        // Every emission stops the refresh spinner. Only a null value adds the placeholder; an
        // empty non-null list is handed to the adapter without it.
        val finish = Observer<List<NearStationData>?> {
            binding?.refreshLayout!!.finishRefresh()
            adapter?.setList(it)
            if (it == null) {
                adapter!!.setEmptyView(inflateEmptyView(binding!!.root))
            }
        }
        // Observed with the fragment itself as the lifecycle owner.
        viewModel?.nearStations?.observe(this, finish)

    }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        adapter = NearStationAdapter(R.layout.item_nearby_station)
        binding?.stationList?.adapter = adapter
        // Load-more is off, so pulling to refresh is the only way to reload, and each pull calls
        // loadNearbyStations.
        binding?.refreshLayout!!.setEnableLoadMore(false).setEnableRefresh(true).setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(it: RefreshLayout) {
                viewModel?.loadNearbyStations()
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
