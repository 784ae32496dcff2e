/*
 * Draws a bus line as a vertical list of stops, one row per BusStop. Each bind fills two flippers
 * with the plate numbers of arrived and leaving buses. It colours the connecting lines and the
 * name by whether the stop is nearest, passed or ahead, and picks a station icon, with the start
 * and end icons taking precedence. The stop list is shared with the caller and replaced in place
 * by replaceStations. Inflation dereferences the weakly held Activity, so the two-argument
 * constructor must be used before any row is created.
 */
package app.busline.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.busline.databinding.AbstractTextBinding
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.BusStop
import java.lang.ref.WeakReference

class StationListAdapter(private val stations: MutableList<BusStop>) : RecyclerView.Adapter<StationListAdapter.StationViewHolder>() {

    private var listener: OnItemClickListener? = null
    /**
     * Held weakly so the adapter does not keep the Activity alive; it stays null when only the
     * primary constructor ran, and every inflation below dereferences it with !!.
     */
    private var activityRef: WeakReference<Activity>? = null


    constructor(stations: MutableList<BusStop>, activityRef: Activity) : this(stations) {
        this.activityRef = WeakReference(activityRef)
    }

    /**
     * 获取 arriveState 对应的图片资源
     *
     * @param arriveState 运营状态
     * @return 资源Id
     */
    @DrawableRes
    private fun getStateDrawable(arriveState: Int): Int {
        return R.drawable.icon_bus_default
    }

    override fun onBindViewHolder(viewHolder: StationListAdapter.StationViewHolder, position: Int) {
        val busStop = stations[position]

        val isHead = position == 0
        val isTail = position == itemCount - 1
        // Captures the bound position, so a click reports the index this row had when last bound;
        // with no listener set the click does nothing.
        viewHolder.stationLayout.setOnClickListener { v ->
            if (listener != null) listener!!.onItemClick(v, position)
        }


        val stationName = busStop.stopName
        viewHolder.stationName.text = stationName

        val leaveNum = busStop.leavedBusNum//即将到站数量=离站车辆数量
        val arriveNum = busStop.arrivedBusNum//已到站数量=进站车辆数量
        val isPassed = busStop.isPassed
        val isNearest = busStop.isNearest

        // Holders are recycled, so the plate views of the previously bound stop are cleared before
        // new ones are added; otherwise plates would accumulate.
        viewHolder.leaveBusFlipper.removeAllViews()
        viewHolder.arriveBusFlipper.removeAllViews()

        //初始化离站车辆数量和车牌号
        if (leaveNum > 0) {
            viewHolder.leaveBusIcon.visibility = View.VISIBLE
            viewHolder.leaveBusFlipper.visibility = View.VISIBLE
            viewHolder.leaveBusCount.text = "" + leaveNum//即将到站数量=离站车辆数量

            // leaveNum is only a count; this loop expects leaveBuses to be non-null whenever that
            // count is above zero, otherwise the !! throws.
            for (leaveBus in busStop.leaveBuses!!) {
                val busNoLeaveItemBinding = DataBindingUtil.inflate<AbstractTextBinding>(LayoutInflater.from(activityRef!!.get()),
                        R.layout.item_bus_no, null, false)
                val busNo = busNoLeaveItemBinding.textView
                busNo.text = leaveBus.busNo
                viewHolder.leaveBusFlipper.addView(busNoLeaveItemBinding.root)
            }

            // A single plate stays still; stopFlipping matters because a recycled flipper may
            // still be running from a stop that had several buses. The interval is in
            // milliseconds, so several plates rotate every three seconds.
            if (busStop.leaveBuses!!.size > 1) {
                viewHolder.leaveBusFlipper.flipInterval = 3000
                viewHolder.leaveBusFlipper.startFlipping()
            } else {
                viewHolder.leaveBusFlipper.stopFlipping()
            }
            // The number appears only from two buses up; with one bus the plate alone is shown,
            // and INVISIBLE keeps the space so the row does not shift.
            viewHolder.leaveBusCount.visibility = if (leaveNum > 1) View.VISIBLE else View.INVISIBLE
        } else {
            viewHolder.leaveBusIcon.visibility = View.INVISIBLE
            viewHolder.leaveBusFlipper.visibility = View.INVISIBLE
            viewHolder.leaveBusCount.visibility = View.INVISIBLE
        }

        //初始化已到站数量和车牌号
        if (arriveNum > 0) {
            viewHolder.arriveBusIcon.visibility = View.VISIBLE
            viewHolder.arriveBusFlipper.visibility = View.VISIBLE

            for (arriveBus in busStop.arrivedBuses!!) {
                val busNoArriveItemBinding = DataBindingUtil.inflate<AbstractTextBinding>(LayoutInflater.from(activityRef!!.get()),
                        R.layout.item_bus_no, null, false)

                val busNo = busNoArriveItemBinding.textView
                busNo.text = arriveBus.busNo
                viewHolder.arriveBusFlipper.addView(busNoArriveItemBinding.root)
            }


            if (busStop.arrivedBuses!!.size > 1) {
                viewHolder.arriveBusFlipper.flipInterval = 3000
                viewHolder.arriveBusFlipper.startFlipping()
            } else {
                viewHolder.arriveBusFlipper.stopFlipping()
            }
            viewHolder.arriveBusCount.text = "" + arriveNum
            viewHolder.arriveBusCount.visibility = if (arriveNum > 1) View.VISIBLE else View.INVISIBLE
        } else {
            viewHolder.arriveBusIcon.visibility = View.INVISIBLE
            viewHolder.arriveBusFlipper.visibility = View.INVISIBLE
            viewHolder.arriveBusCount.visibility = View.INVISIBLE
        }

        val operatingState1: Int
        val operatingState2: Int
        val leftLineColor: Int
        val rightLineLayoutColor: Int
        val textColor: Int
        // Nearest takes priority over passed. For example, a nearest stop with isRemind true gets
        // a green left line, a grey right line and orange text. A passed stop gets grey on both
        // sides, and a stop that is neither gets green on both.
        if (isNearest) {

            leftLineColor = Color.parseColor("#45B035")//绿色
            rightLineLayoutColor = Color.parseColor("#C9CFDB")//灰色
            if (busStop.isRemind) {
                textColor = Color.parseColor("#FE6D12")//最近提醒站文字颜色为橙色
            } else {
                textColor = Color.parseColor("#2D3D52")//最近未提醒站文字颜色为黑色
            }
            operatingState1 = 2
            operatingState2 = 3
        } else {
            if (isPassed) {
                leftLineColor = Color.parseColor("#C9CFDB")//灰色
                rightLineLayoutColor = Color.parseColor("#C9CFDB")//灰色
                textColor = Color.parseColor("#A0A8BA")
                operatingState1 = 3
                operatingState2 = 3
            } else {
                leftLineColor = Color.parseColor("#45B035")//绿色
                rightLineLayoutColor = Color.parseColor("#45B035")//绿色
                textColor = Color.parseColor("#495776")
                operatingState1 = 2
                operatingState2 = 2
            }
        }
        viewHolder.stationName.setTextColor(textColor)
        // Only the nearest stop's name is bold; setting false on every other row clears bold left
        // over on a recycled holder.
        viewHolder.stationName.paint.isFakeBoldText = isNearest
        viewHolder.arriveBusIcon.setImageResource(getStateDrawable(operatingState1))
        viewHolder.leaveBusIcon.setImageResource(getStateDrawable(operatingState2))
        viewHolder.leftLine.setBackgroundColor(leftLineColor)
        viewHolder.rightLine.setBackgroundColor(rightLineLayoutColor)
        // The first stop hides its left line but keeps its space (INVISIBLE); the last stop drops
        // its right line entirely (GONE).
        viewHolder.leftLine.visibility = if (isHead) View.INVISIBLE else View.VISIBLE
        viewHolder.rightLine.visibility = if (isTail) View.GONE else View.VISIBLE
        // Runs after the leaving-bus block, so on the last stop it overrides whatever visibility
        // that block chose for the leaving icon and count.
        if (isTail) {
            viewHolder.leaveBusIcon.visibility = View.GONE
            viewHolder.leaveBusCount.visibility = View.GONE
        }

        val dr: Int
        // Checked in this order, so the start and end icons win over the nearest-stop icon: a
        // nearest stop at position 0 still shows the start icon.
        if (isHead) {
            //起点站
            dr = R.drawable.icon_start_station
        } else if (isTail) {
            //终点站
            dr = R.drawable.icon_end_station
        } else if (isNearest) {
            dr = if (busStop.isRemind) {
                R.drawable.icon_current_station_remind//最近提醒站
            } else {
                R.drawable.icon_current_station_normal//最近未提醒站
            }
        } else {
            dr = R.drawable.icon_station_arrow
        }
        // Driven by isRealyNearest, which is separate from isNearest, so the tag and the nearest
        // styling can differ on the same row.
        viewHolder.nearestTag.visibility = if (busStop.isRealyNearest) View.VISIBLE else View.GONE
        viewHolder.stationIcon.setImageResource(dr)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): StationListAdapter.StationViewHolder {
        // Inflates with the weakly held Activity rather than viewGroup's context; attachToRoot
        // false leaves adding the row to the RecyclerView.
        val view = LayoutInflater.from(activityRef!!.get()).inflate(R.layout.station_list_item, viewGroup, false)
        return StationViewHolder(view)
    }

    /**
     * Empties and refills the same list the constructor received, so the caller's list changes
     * too. A null argument gets past the clear and then throws at !!, leaving the list empty.
     * notifyDataSetChanged rebinds every row.
     */
    fun replaceStations(lineDetailBusStops: List<BusStop>?) {
        stations.clear()
        stations.addAll(lineDetailBusStops!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return stations.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    class StationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val arriveBusIcon: ImageView = itemView.findViewById(R.id.iv_arrive_bus)

        val arriveBusFlipper: ViewFlipper = itemView.findViewById(R.id.vf_bus_no_arrive)
        val arriveBusCount: TextView = itemView.findViewById(R.id.tv_arrive_bus_count)
        val leaveBusIcon: ImageView = itemView.findViewById(R.id.iv_leave_bus)
        val leaveBusFlipper: ViewFlipper = itemView.findViewById(R.id.vf_bus_no_leave)
        val leaveBusCount: TextView = itemView.findViewById(R.id.tv_leave_bus_count)

        val leftLine: View = itemView.findViewById(R.id.v_left_line)
        val rightLine: View = itemView.findViewById(R.id.v_right_line)

        val stationLayout: LinearLayout = itemView.findViewById(R.id.ll_station)
        val stationIcon: ImageView = itemView.findViewById(R.id.iv_station)
        val stationName: TextView = itemView.findViewById(R.id.tv_station_name)

        init {
            // the collected tag is looked up but not kept
            itemView.findViewById<ImageView>(R.id.iv_tag_collected)
        }

        val nearestTag: ImageView = itemView.findViewById(R.id.iv_tag_nearest)
    }

}
