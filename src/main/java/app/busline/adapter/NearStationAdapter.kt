/*
 * Binds each nearby-station row through data binding and routes taps through ARouter, where a row
 * tap opens the station detail screen with the station's id and name. Only the station at data
 * index 0 also gets one inflated line view per entry in its line list, and each of those opens the
 * line detail screen. Every bind first clears old line views, so recycled rows start empty.
 */
package app.busline.adapter

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.BR
import app.busline.databinding.NearStationBaseBinding
import app.busline.databinding.StationLineBaseBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.NearStationData

class NearStationAdapter(layoutResId: Int) : BaseQuickAdapter<NearStationData, BaseDataBindingHolder<NearStationBaseBinding>>(layoutResId) {

    override fun convert(holder: BaseDataBindingHolder<NearStationBaseBinding>, item: NearStationData) {
        holder.dataBinding?.setVariable(BR.station, item)
        holder.dataBinding?.stationLayout?.setOnClickListener {
            ARouter.getInstance().build("/busline/StationDetailActivity")
                    .withString("station_id", item.stationId)
                    .withString("station_name", item.stationName)
                    .navigation()
        }
        val linesLayout = holder.dataBinding?.linesLayout
        // A recycled holder may still have the first station's line views. Clearing them stops
        // duplicates there and keeps them off later stations.
        if (linesLayout != null && linesLayout.childCount > 0) {
            linesLayout.removeAllViews()
        }

        // only the first station lists its lines
        if (getItemPosition(item) != 0) {
            return
        }

        // Reached only for index 0 and after the clear above, so the first station's line views
        // are rebuilt from scratch on each bind.
        addLineViews(holder.dataBinding?.linesLayout, item)
    }

    private fun addLineViews(linesLayout: LinearLayout?, item: NearStationData) {
        // Inflating with attachToRoot true adds each line view straight into linesLayout, so the
        // list built by map is never used; a null line list adds nothing.
        item.stationLineInfoDataList?.map { stationLineInfoData ->
            val binding = DataBindingUtil.inflate<StationLineBaseBinding>(LayoutInflater.from(linesLayout?.context),
                    R.layout.item_nearby_station_line,
                    linesLayout,
                    true)
            binding.setVariable(BR.stationLineInfo, stationLineInfoData)
            binding.root.setOnClickListener {
                ARouter.getInstance().build("/busline/LineDetailActivity")
                        .withString("station_id", item.stationId)
                        .withString("line_name", stationLineInfoData.lineName)
                        .withString("line_id", stationLineInfoData.positiveLineId ?: stationLineInfoData.negativeLineId)
                        .navigation()
            }
        }
    }

}
