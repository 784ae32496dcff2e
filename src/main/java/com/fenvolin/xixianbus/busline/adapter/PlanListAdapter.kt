/*
 * Binds transit route plans to RecyclerView rows, each showing duration, walking distance, a
 * fastest tag, a summary line and a wrapping row of step chips. Step chip views are pooled in one
 * queue shared by all rows. Chips removed when a row is rebound or recycled are queued, and
 * obtainStepView reuses them before inflating new ones. setData only stores the list reference
 * without notifying, so callers trigger the refresh themselves. Detaching from the RecyclerView
 * drops the context, empties the pool and clears the held list in place, which empties the
 * caller's list too because it is the same object.
 */
package com.fenvolin.xixianbus.busline.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.LinePlanInfo
import com.fenvolin.xixianbus.busline.model.SubwayLine
import com.fenvolin.xixianbus.common.widget.roundcorner.RCRelativeLayout
import app.bus.util.TimeUtils
import app.extensions.ConvertKt.dpToPx
import java.util.LinkedList
import java.util.Queue

class PlanListAdapter(context: Context?) :
    RecyclerView.Adapter<PlanListAdapter.ViewHolder>() {

    /**
     * Finds the five row views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCostTime: TextView = itemView.findViewById(R.id.tv_cost_time)
        private val tvWalkDistance: TextView = itemView.findViewById(R.id.tv_walk_distance)
        private val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
        private val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        private val flStep: FlexboxLayout = itemView.findViewById(R.id.fl_step)

        fun getTvCostTime(): TextView {
            return tvCostTime
        }

        fun getTvWalkDistance(): TextView {
            return tvWalkDistance
        }

        fun getTvTag(): TextView {
            return tvTag
        }

        fun getTvDesc(): TextView {
            return tvDesc
        }

        fun getFlStep(): FlexboxLayout {
            return flStep
        }
    }

    private var context: Context? = context
    private var data: ArrayList<LinePlanInfo>? = null
    private var itemClickListener: OnItemClickListener? = null
    /**
     * A FIFO pool of step chip views with no parent. onBindViewHolder and onViewRecycled fill it,
     * and obtainStepView drains it.
     */
    private val recycledViews: Queue<View> =
        LinkedList()

    /**
     * Returns the oldest pooled chip, or inflates a new one using parent only for layout params
     * (attachToRoot is false). The caller adds it to the layout.
     */
    private fun obtainStepView(parent: ViewGroup): View {
        return recycledViews.poll()
            ?: LayoutInflater.from(context)
                .inflate(R.layout.line_plan_item_step_view, parent, false)
    }

    /**
     * Adds one chip per step in list order. Every property the chip shows (arrow, icon visibility,
     * text, background color) is set on each pass, because pooled chips still carry values from
     * the step they showed before.
     */
    private fun addStepViews(
        flexboxLayout: FlexboxLayout,
        stepList: List<LinePlanInfo.LinePlanStepInfo>?
    ) {
        if (!stepList.isNullOrEmpty()) {
            for (index in 0 until stepList.size) {
                val stepInfo = stepList[index]
                val stepType = stepInfo.stepType
                // steps of type 5 get no step view
                if (stepType != 5) {
                    val inflaterView = obtainStepView(flexboxLayout)
                    val tvContent = inflaterView.findViewById<TextView>(R.id.tv_content)
                    val ivArrow = inflaterView.findViewById<ImageView>(R.id.iv_arrow)
                    val ivIcon = inflaterView.findViewById<ImageView>(R.id.iv_icon)
                    val bottomView = inflaterView.findViewById<View>(R.id.v_bottom_bg)
                    val rcContainer = inflaterView.findViewById<RCRelativeLayout>(R.id.rc_container)
                    rcContainer.setRadius(dpToPx(4))
                    rcContainer.setClipBackground(true)
                    // Arrow visibility depends on the position in stepList, not on how many chips
                    // have been added so far.
                    ivArrow.visibility = if (index == 0) View.GONE else View.VISIBLE
                    tvContent.text = stepInfo.stepName
                    // Type 1 uses the theme color with no icon. Type 2 takes its icon and color
                    // from the matched subway line. Types 3 and 4 use fixed icons and colors, and
                    // type 4 replaces the text with the taxi duration when taxi data is present.
                    // Any other type hides the icon.
                    when (stepType) {
                        1 -> {
                            ivIcon.visibility = View.GONE
                            bottomView.setBackgroundColor(context!!.resources.getColor(R.color.theme))
                        }
                        2 -> {
                            ivIcon.visibility = View.VISIBLE
                            applySubwayStyle(stepInfo.stepName, ivIcon, bottomView)
                        }
                        3 -> {
                            ivIcon.visibility = View.VISIBLE
                            ivIcon.setImageResource(R.drawable.icon_railway_gray)
                            bottomView.setBackgroundColor(Color.parseColor("#4F679C"))
                        }
                        4 -> {
                            ivIcon.visibility = View.VISIBLE
                            ivIcon.setImageResource(R.drawable.icon_taxi_dep)
                            val taxi = stepInfo.originalData.taxi
                            taxi?.let {
                                tvContent.text = TimeUtils.formatDuration(it.duration.toLong())
                            }
                            bottomView.setBackgroundColor(Color.parseColor("#F67E32"))
                        }
                        else -> {
                            ivIcon.visibility = View.GONE
                            bottomView.setBackgroundColor(Color.parseColor("#15AFF7"))
                        }
                    }
                    flexboxLayout.addView(inflaterView)
                }

            }
        }
    }

    /**
     * The matched line supplies both the icon and a color string. Color.parseColor throws
     * IllegalArgumentException if that string cannot be parsed.
     */
    private fun applySubwayStyle(stepName: String, imageView: ImageView, bottomView: View) {
        val subLine: SubwayLine = SubwayLine.matchSubLine(stepName)
        imageView.setImageResource(subLine.imgRes)
        bottomView.setBackgroundColor(Color.parseColor(subLine.color))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Assumes data is non-null whenever getItemCount has reported rows. The plan is stored as
        // the row's tag so click handling can read it from the view.
        val itemInfo = data!![position]
        holder.itemView.tag = itemInfo
        holder.getTvCostTime().text = TimeUtils.formatDuration(itemInfo.duration.toLong())
        holder.getTvWalkDistance().text = itemInfo.walkDistance.toString() + "米"
        holder.getTvTag().visibility = if (itemInfo.isFastest) View.VISIBLE else View.GONE
        val builder = StringBuilder()
        // Example: 5 stops, cost 2 and a first step boarding at X produce "5站 • 2元 • X上车". With 0
        // stops the "5站 • " prefix is dropped, and with no steps the boarding part is dropped.
        if (itemInfo.totalBusStopCount != 0) {
            builder.append(itemInfo.totalBusStopCount)
            builder.append("站")
            builder.append(" • ")
        }
        builder.append(itemInfo.cost).append("元")
        val stepList = itemInfo.steps
        if (!stepList.isNullOrEmpty()) {
            val firstStep = stepList[0]
            val startName = firstStep.depName
            builder.append(" • ").append(startName).append("上车")
        }
        holder.getTvDesc().text = builder.toString()
        // Views still in the step layout from an earlier bind of this holder go back to the
        // pool before the new steps are added.
        for (index in 0 until holder.getFlStep().childCount) {
            recycledViews.offer(holder.getFlStep().getChildAt(index))
        }
        holder.getFlStep().removeAllViews()
        addStepViews(holder.getFlStep(), stepList)
        // The listener captures the position at bind time, so it reports that index even if items
        // later move without a rebind.
        holder.itemView.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.line_plan_list_item, parent, false)
        )
    }

    /**
     * Returns this row's chips to the pool so a row leaving the screen does not hold on to them.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.getFlStep().childCount == 0) {
            return
        }
        val childCount = holder.getFlStep().childCount
        for (index in 0 until childCount) {
            recycledViews.offer(holder.getFlStep().getChildAt(index))
        }
        holder.getFlStep().removeAllViews()
    }

    override fun getItemCount(): Int {
        // A null list shows as zero rows.
        return data?.size ?: 0
    }

    fun setData(data: ArrayList<LinePlanInfo>?) {
        this.data = data
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        itemClickListener = onItemClickListener
    }

    fun interface OnItemClickListener {
        fun onItemClick(v: View?, position: Int)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        context = null
        recycledViews.clear()
        data?.clear()
    }


}
