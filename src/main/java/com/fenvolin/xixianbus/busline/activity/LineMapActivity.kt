/*
 * Draws a bus line and its live buses on an AMap map. initViewData injects busLine and busInfo
 * from the route, hands busLine to LineMapViewModel, turns off zoom, rotate and tilt gestures and
 * applies a custom style. onViewsReady starts the line search and the reverse-direction bus load,
 * and each BusLineItem the view model emits clears the map and draws a new BusLineOverlay. The
 * MapView's lifecycle calls are forwarded from the activity's own callbacks.
 */
package com.fenvolin.xixianbus.busline.activity

import android.os.Bundle
import android.view.View
import app.BR
import app.busline.databinding.LineMapBinding
import com.fenvolin.xixianbus.busline.map.BusLineOverlay
import app.media.CacheDirs
import app.extensions.ConvertKt.dpToPx
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.services.busline.BusLineItem
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.BusLine
import com.fenvolin.xixianbus.busline.model.BusLive
import com.fenvolin.xixianbus.busline.viewmodel.LineMapViewModel
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import androidx.lifecycle.Observer

@Route(path = "/busline/LineMapActivity")
class LineMapActivity : BaseBindingActivity<LineMapBinding, LineMapViewModel>() {

    /**
     * Filled from the "busLine" extra by ARouter.inject; it stays null if the extra is absent.
     */
    @Autowired(name = "busLine")
    @JvmField
    var busLine: BusLine? = null

    @Autowired(name = "busInfo")
    @JvmField
    var busInfo: ArrayList<BusLive>? = null

    /**
     * Null when the binding or map is not available, in which case every map call below is
     * skipped.
     */
    private var aMap: AMap? = null

    override fun getLayoutRes2(): Int = R.layout.activity_line_map

    override fun getLayoutId() = BR.viewModel

    override fun getLayoutMode() = getLinearTitleMode()

    override fun onViewsReady() {

        viewModel?.searchBusLine()
        viewModel?.getReverseBusInfo()
        viewModel?.selectedLineItem?.observe(this, Observer<BusLineItem> {

            // Clearing first keeps overlays from piling up when the line is emitted again, for
            // instance after refresh or a direction change.
            aMap?.clear()

            // Forward direction uses the busInfo passed in; false or null falls back to the view
            // model's list. The top padding is the header's bottom plus 50 dp, so the route is not
            // hidden under the header.
            BusLineOverlay(aMap,it,if (viewModel!!.directionForward.value == true) busInfo else viewModel!!.busInfoList.value ).apply {
                //绘制公交线路的线段
                draw()
                //设置公交线路的路线范围（在指定的View范围内绘制）
                zoomToFit()
                //填充padding
                setFitPadding(dpToPx(20),dpToPx(20),binding!!.mapHeader.bottom+dpToPx(50),dpToPx(50))
            }
        })
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // Injection must run before the next line, or the view model would receive a null busLine.
        ARouter.getInstance().inject(this)
        viewModel?.busLine = busLine

        //初始化地图
        aMap = binding?.mapView?.map?.apply {
            //地图放大缩小按钮
            uiSettings.isZoomControlsEnabled = false
            //是否显示比例尺插件
            uiSettings.isScaleControlsEnabled = true
            //是否允许地图旋转手势
            uiSettings.isRotateGesturesEnabled = false
            //是否允许改变地图显示角度手势
            uiSettings.isTiltGesturesEnabled = false
        }
        aMap?.apply {
            //设置离线自定义地图
            CustomMapStyleOptions().apply {
                isEnable = true
                // Both style files are read from a mapStyle folder under the cache root.
                styleDataPath = CacheDirs.cacheRoot() + "mapStyle/style.data"
                styleExtraPath = CacheDirs.cacheRoot() + "mapStyle/style_extra.data"
            }.also {
                setCustomMapStyle(it)
            }
        }

        // The saved state goes to the MapView here, and onPause, onResume and onDestroy below keep
        // it in step with the activity.
        binding?.mapView?.onCreate(savedInstanceState)

    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.iv_refresh -> {
                // Refresh runs the line search again but not the reverse bus info load.
                viewModel?.searchBusLine()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.mapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding?.mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.mapView?.onResume()
    }

}
