/*
 * Shows one bus station's details and is reached through the route path
 * "/busline/StationDetailActivity". During setup, ARouter injection fills stationId and
 * stationName from the intent, and a refresh icon is added to the title bar; tapping it spins the
 * icon and reloads. onViewsReady shows a loading dialog, asks the view model to load the station
 * by id, and hides the dialog whenever the lines LiveData emits. Tapping go_to_here wraps the
 * loaded station's position and name in a transfer entity, posts it as a sticky event, and opens
 * the bus query screen.
 */
package com.fenvolin.xixianbus.busline.activity

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.TranferStationEntity
import com.fenvolin.xixianbus.busline.viewmodel.StationDetailViewModel
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent
import com.fenvolin.xixianbus.common.widget.TitleBar
import app.BR
import app.busline.databinding.StationDetailBinding
import app.livedata.UriRouter
import org.greenrobot.eventbus.EventBus

@Route(path = "/busline/StationDetailActivity")
class StationDetailActivity :
    BaseBindingActivity<StationDetailBinding, StationDetailViewModel>() {

    @JvmField
    @Autowired(name = "station_id")
    var stationId: String? = null

    @JvmField
    @Autowired(name = "station_name")
    var stationName: String? = null
    private var refreshImage: ImageView? = null

    override fun getLayoutRes2(): Int {
        return R.layout.activity_station_detail
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // Injection has to run before stationName is read for the title just below, or the title
        // would fall back to an empty string.
        ARouter.getInstance().inject(this)
        refreshImage = ImageView(this)
        refreshImage?.setImageResource(R.drawable.icon_refresh_station_detail)
        // The same ImageView is kept in refreshImage so startRefreshAnimation can rotate exactly
        // the icon that was tapped.
        titleBar!!.addOption(refreshImage!!)
            .setTitle(stationName ?: "")
            .setOnOptionItemClickListener(object : TitleBar.OnOptionClickListener {
                override fun onClick(v: View, width: Int) {
                    startRefreshAnimation()
                }

            })

    }

    override fun onViewsReady() {
        loadStationData(true)
        // The dialog is dismissed on every emission, so it also closes after each refresh started
        // from the title bar.
        viewModel?.lines?.observe(this, Observer {
            dismissLoadingDialog()
        })
    }

    private fun loadStationData(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
        }
        // When stationId is null, no request is sent.
        stationId?.let {
            viewModel?.loadStationDetail(it)
        }
    }

    /**
     * 开始执行动画
     */
    private fun startRefreshAnimation() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.image_rotate)
        animation.interpolator = LinearInterpolator()
        // refreshImage is only assigned in initViewData, so this relies on that setup having run
        // first.
        refreshImage!!.startAnimation(animation)
        loadStationData(true)
    }

    fun onClick(view: View) {
        if (view.id == R.id.go_to_here) {
            // Nothing happens until the view model holds station info, so an early tap is ignored.
            viewModel?.stationInfo?.value?.let {
                val tranferStationEntity = TranferStationEntity(TranferStationEntity.OTHER)
                tranferStationEntity.setLatLng(LatLng(it.latitude, it.longitude))
                tranferStationEntity.setAddressName(stationName)
                // The station's position and name are posted as a sticky "FROM_STATION_DETAIL"
                // event before navigating, so the bus query screen opened next receives it.
                EventBus.getDefault().postSticky(
                    EventBusNotifyEvent(
                        "FROM_STATION_DETAIL",
                        tranferStationEntity
                    )
                )
                // Tab index 1 is passed so the bus query screen opens on that tab rather than its
                // default.
                val params: HashMap<String, Any> = hashMapOf(
                    Pair("bus_query_tab_index", 1)
                )
                UriRouter.navigateWithParams("/busline/busQuery", params)
            }

        }
    }

    override fun getLayoutId(): Int {
        return BR.viewModel
    }

    override fun getLayoutMode(): Int {
        return LAYOUT_LINEAR
    }

    override fun getDefaultTitleBarStyle(): Int {
        return TITLE_BAR_WHITE
    }

}
