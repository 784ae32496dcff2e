/*
 * Binds one route-plan step (a bus or subway leg) to a list row: the walking or transfer note
 * above it, the line badge and colors, the departure and arrival stop names, first and last bus
 * times, a live-bus arrival hint and a foldable list of intermediate stops. bind reads the first
 * bus line of the step's BusStep and looks up per-line extras keyed by that line's id. It ends
 * with updateStepViews, whose type-specific styling overrides some of what bind set earlier. Each
 * row's fold state is kept in checkedStates by adapter position, so a rebind restores it. Stop
 * views are drawn from recycledViews by obtainStopView during bind and handed back by release,
 * which also stops the live-bus animation.
 */
package app.busline.plan.detail

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bus.util.RouteUtils
import app.bus.util.TimeUtils
import app.extensions.ConvertKt.dpToPx
import app.extensions.ViewKt.setRadiusBackground
import app.extensions.ViewKt.setRingBackground
import com.amap.api.services.busline.BusStationItem
import com.amap.api.services.route.BusStep
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.adapter.PlanDetailStepListAdapter
import com.fenvolin.xixianbus.busline.model.BusLive
import com.fenvolin.xixianbus.busline.model.LinePlanInfo
import com.fenvolin.xixianbus.busline.model.SubwayLine
import java.util.Objects

class PlanStepViewHolder(itemView: View) : PlanDetailStepListAdapter.StepViewHolder(itemView) {
    /**
     * All child views are looked up once when the holder is built, and each bind reuses them.
     */
    private val entranceLayout: LinearLayout = itemView.findViewById(R.id.ll_entrance)

    private val entrancePoint: View = itemView.findViewById(R.id.v_entrance_point)
    private val entranceName: TextView = itemView.findViewById(R.id.tv_entrance_name)
    private val lineView: View =  itemView.findViewById(R.id.v_line)
    private val toText: TextView = itemView.findViewById(R.id.tv_to)
    private val depNameText: TextView = itemView.findViewById(R.id.tv_depname)
    private val lineInfoLayout: LinearLayout = itemView.findViewById(R.id.ll_line_info)
    private val lineImage: ImageView =  itemView.findViewById(R.id.iv_line)
    private val lineContentText: TextView = itemView.findViewById(R.id.tv_line_content)
    private val bottomBgView: View = itemView.findViewById(R.id.v_bottom_bg)
    private val lineEndStopText: TextView = itemView.findViewById(R.id.tv_line_end_stop)
    private val busLiveLayout: LinearLayout = itemView.findViewById(R.id.ll_bus_live)
    private val busLiveImage: ImageView = itemView.findViewById(R.id.iv_bus_live)
    private val busLiveText: TextView = itemView.findViewById(R.id.tv_bus_live)
    private val totalStopDescText: TextView = itemView.findViewById(R.id.tv_total_stop_desc)
    private val lineTimeInfoText: TextView = itemView.findViewById(R.id.tv_line_time_info)
    private val stopContainer: LinearLayout = itemView.findViewById(R.id.ll_stop_container)


    private val arrNameText: TextView = itemView.findViewById(R.id.tv_arrname)
    private val depImage: ImageView = itemView.findViewById(R.id.iv_dep)
    private val arrImage: ImageView = itemView.findViewById(R.id.iv_arr)

    private val transView = itemView.findViewById<View>(R.id.trans_view)
    /**
     * Looked up inside transView rather than itemView, so the id only has to be unique within the
     * transfer block.
     */
    private val transDescText = transView.findViewById<TextView>(R.id.tv_trans_desc)

    override fun bind(stepInfo: LinePlanInfo.LinePlanStepInfo, nextStepInfoBean:LinePlanInfo.LinePlanStepInfo?,position:Int) {
        // The first step can only have a walk before it, and that block is hidden when there is
        // none; later steps always show a transfer note built from this step and the next one.
        if(stepInfo.isFirst){
            transView.visibility = if(stepInfo.walk != null)View.VISIBLE else View.GONE
            entranceLayout.visibility = if(stepInfo.walk != null)View.VISIBLE else View.GONE
            transDescText.text = RouteUtils.describeWalk(stepInfo.walk)
        }else{
            transView.visibility = View.VISIBLE
            transDescText.text = RouteUtils.describeTransfer(stepInfo,nextStepInfoBean)
            entranceLayout.visibility = View.GONE
        }
        entranceName.text = origin

        // The fold state is read by position, so a row that scrolls away and comes back keeps its
        // expanded or collapsed stop list.
        val isChecked: Boolean = checkedStates.get(position)
        val arrowRes = if (isChecked) R.drawable.icon_arrow_fold else R.drawable.icon_arrow_expand
        val drawable = context.getDrawable(arrowRes)
        if (drawable != null) {
            // setCompoundDrawables draws a drawable at the bounds it already has, so without this
            // the arrow would have empty bounds.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        totalStopDescText.setCompoundDrawables(null, null, drawable, null)
        stopContainer.visibility = if(isChecked) View.VISIBLE else View.GONE
        // Stops are added even while the container is hidden, so expanding needs no rebind.
        fillStops(stopContainer,stepInfo)
        val busLine: BusStep = stepInfo.originalData
        // A reused row may still hold the previous step's texts and tags, so each of them is reset
        // when there is no line.
        if (busLine.busLines == null || busLine.busLines.isEmpty()) {
            busLiveLayout.visibility = View.GONE
            totalStopDescText.text = ""
            lineTimeInfoText.text = ""
            lineInfoLayout.tag = null
            busLiveLayout.tag = null
        } else {
            val currentLine = busLine.busLines[0]
            val stopCount = currentLine.passStationNum
            val stopTime = currentLine.duration.toInt()
            val firstBusTime = currentLine.firstBusTime
            val lastBusTime = currentLine.lastBusTime
            // passStationNum is incremented by one before display, e.g. passStationNum 3 shows
            // "乘坐4站(...)" followed by the formatted duration.
            totalStopDescText.text = String.format("乘坐%d站(%s)", stopCount + 1, TimeUtils.formatDuration(stopTime.toLong()))

            val subLine: SubwayLine = SubwayLine.matchSubLine(stepInfo.stepName)

            // The badge is tinted with the matched subway color at 10% alpha, since (255 *
            // 0.1).toInt() is 25. For stepType 1, updateStepViews later replaces this with the
            // theme color.
            setRadiusBackground(toText, subLine.color, 11)
            toText.background.alpha = (255 * 0.1).toInt()
            toText.setTextColor(Color.parseColor(subLine.color))


            lineTimeInfoText.text = String.format("首%s 末%s", TimeUtils.formatClockTime(firstBusTime), TimeUtils.formatClockTime(lastBusTime) )
            // The text is built even when a time is null, but then the whole line is hidden.
            lineTimeInfoText.visibility = if (firstBusTime == null || lastBusTime == null) View.GONE else View.VISIBLE

            lineEndStopText.setText(RouteUtils.parseBusLineDirection(currentLine))

            // Live data and the stop number both come from the extras entry for this line id;
            // either can be absent.
            val busLiveInfo: BusLive? = getBusLiveInfo(currentLine.busLineId)
            val stopNo: String = getStopNo(currentLine.busLineId)
            showArrivalText(busLiveInfo, busLiveText, stopNo)

            // Live arrival info shows only for bus steps (type 1) that have live data, so the
            // early return in showArrivalText never leaves a stale visible text.
            busLiveLayout.visibility = if (stepInfo.stepType == 1 && busLiveInfo != null) View.VISIBLE else View.GONE


            // Both click targets keep the first line's id as a tag. The click listeners only open
            // the detail page when the tag is a String, so a row with no bus lines, whose tag is
            // cleared above, does nothing on click.
            lineInfoLayout.tag = busLine.busLines[0].busLineId
            busLiveLayout.tag =  busLine.busLines[0].busLineId
        }

        // Called last, so its type-specific colors and texts win over the ones set above.
        updateStepViews(stepInfo)


        //点击站数文案展开/收起途经站列表
        totalStopDescText.setOnClickListener {
            // The state is read again at click time, not captured from bind, so repeated clicks
            // keep toggling.
            val newState = !checkedStates.get(position)
            stopContainer.visibility = if(newState) View.VISIBLE else View.GONE
            // Storing the new state keeps it across rebinds of this position.
            checkedStates.put(position, newState)
            //也要同步更改drawableRight的箭头样式
            val newDrawableRes = if (newState) R.drawable.icon_arrow_fold
            else R.drawable.icon_arrow_expand
            val newDrawable = context.getDrawable(newDrawableRes)
            newDrawable?.also {
                newDrawable.setBounds(0, 0, newDrawable.intrinsicWidth, newDrawable.intrinsicHeight)
            }
            // totalStopDesc returns the same view as totalStopDescText.
            totalStopDesc.setCompoundDrawables(null, null, newDrawable, null)
        }


        // Both click targets open the same line detail, using the tag set during bind to fetch the
        // real line id, stop id and name from the extras.
        lineInfoLayout.setOnClickListener { v: View ->
            val lineId = v.tag
            if (lineId is String) {
                RouteUtils.openLineDetail(
                    context,
                    getRealLineId(lineId),
                    getStopId(lineId),
                    getLineName(lineId)
                )
            }
        }


        busLiveLayout.setOnClickListener { v: View ->
            val lineId = v.tag
            if (lineId is String) {
                RouteUtils.openLineDetail(
                    context,
                    getRealLineId(lineId),
                    getStopId(lineId),
                    getLineName(lineId)
                )
            }
        }


        (Objects.requireNonNull(busLiveImage).drawable as AnimationDrawable).start()
    }

    override fun release() {
        super.release()
        val drawable = busLiveImage.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }

        //回收站点视图，供obtainStopView复用
        val childCount = stopContainer.childCount
        if (childCount == 0) return
        for (i in 0 until childCount) {
            val childAt = stopContainer.getChildAt(i)
            recycledViews.offer(childAt)
        }
        stopContainer.removeAllViews()
    }

    private fun getLineName(realLineId: String): String {
        // The four String lookups below work alike: each returns "" when the extras are null, the
        // id is empty, or the entry or its key is missing, and otherwise casts the stored value.
        val idExtra = extras?.get(realLineId)
        var lineName = ""
        if (extras == null || TextUtils.isEmpty(realLineId) || idExtra == null || idExtra.get(
                "lineName"
            ) == null
        ) {
            return lineName
        } else {
            lineName = idExtra.get("lineName") as String
            return lineName
        }
    }

    /**
     * Returns null in the same missing cases; a non-null result drives both the arrival text and
     * the visibility of the live layout.
     */
    private fun getBusLiveInfo(realLineId: String): BusLive? {
        val idExtra = extras?.get(realLineId)
        return if (extras == null || TextUtils.isEmpty(realLineId) || idExtra == null || idExtra.get(
                "busLiveData"
            ) == null
        ) {
            null
        } else {
            idExtra.get("busLiveData") as BusLive
        }
    }

    private fun getRealLineId(realLineId: String): String {
        val idExtra = extras?.get(realLineId)
        var lineId = ""
        return if (extras == null || TextUtils.isEmpty(realLineId) || idExtra == null || idExtra.get(
                "realLineId"
            ) == null
        ) {
            lineId
        } else {
            lineId = idExtra.get("realLineId") as String
            lineId
        }
    }

    private fun getStopId(realLineId: String): String {
        val idExtra = extras?.get(realLineId)
        var stopId = ""
        return if (extras == null || TextUtils.isEmpty(realLineId) || idExtra == null || idExtra.get(
                "stopId"
            ) == null
        ) {
            stopId
        } else {
            stopId = idExtra.get("stopId") as String
            stopId
        }
    }

    private fun getStopNo(realLineId: String): String {
        val idExtra = extras?.get(realLineId)
        // Unlike the other lookups, the stored value is turned into text with toString instead of
        // cast, so a number stored there also works.
        if (extras == null || TextUtils.isEmpty(realLineId) || idExtra == null || idExtra.get("stopNo") == null) return ""
        return idExtra.get("stopNo").toString()
    }

    /**
     * Gives outside code access to the container that holds the intermediate stop views.
     */
    val stopContainerLayout: LinearLayout
        get() {
            return stopContainer
        }

    fun obtainStopView(parent: ViewGroup?): View {
        // A recycled view is reused first; a new one is inflated with attachToRoot false, so the
        // caller must add it itself.
        var stopView = recycledViews.poll()
        if (stopView == null) {
            stopView = LayoutInflater.from(context).inflate(R.layout.line_plan_detail_stop_view, parent, false)
        }
        return stopView
    }

    val totalStopDesc: TextView
        get() = totalStopDescText

    /**
     * Only the first bus line of the step is listed, and nothing is added when there are no lines
     * or no pass stations.
     */
    private fun fillStops(container: LinearLayout, stepInfoBean: LinePlanInfo.LinePlanStepInfo) {
        if (stepInfoBean.originalData.busLines == null || stepInfoBean.originalData.busLines.isEmpty()
        ) return
        val currentLine = stepInfoBean.originalData.busLines[0]
        if (currentLine.passStations == null || currentLine.passStations.isEmpty()) return

        RouteUtils.isSubwayLine(currentLine)
        val countEnd: Int = currentLine.passStations.size
        for (i in 0 until countEnd) {
            val item: BusStationItem = currentLine.passStations[i]
            val indexView = obtainStopView(container)

            val indexPoint: View = indexView.findViewById(R.id.v_point)
            val nameText: TextView = indexView.findViewById(R.id.tv_stop_name)

            nameText.setText(item.getBusStationName())
            // Every intermediate stop gets the same gray dot, whatever the line type.
            indexPoint.setBackgroundResource(R.drawable.point_gray)

            container.addView(indexView)
        }
    }

    /**
     * 按步骤类型（1公交，2地铁）设置线路颜色、起终点图标与站名，并显示线路名称
     */
    private fun updateStepViews(stepInfoBean: LinePlanInfo.LinePlanStepInfo) {
        val stepType = stepInfoBean.stepType
        // The theme color is the default for bus steps and any unknown type; only subway steps
        // replace it with the line's own color.
        var color = context.resources.getColor(R.color.theme)
        var lineVisible = false
        when (stepType) {
            1 -> {
                lineView.setBackgroundColor(context.resources.getColor(R.color.theme))
                depImage.setImageResource(R.drawable.icon_bus_dep)
                setRingBackground(arrImage,
                    0xffffffff.toInt(),
                    context.resources.getColor(R.color.theme), dpToPx(16), dpToPx(2)
                )

                setRadiusBackground(toText, context.resources.getColor(R.color.theme), 11)
                // 0xff * 0.1 gives 25, the same 10% alpha used in bind, now with the theme color.
                toText.background.alpha = (0xff * 0.1).toInt()
                toText.setTextColor(context.resources.getColor(R.color.theme))

                depNameText.text = String.format("%s 公交站", stepInfoBean.depName)
                arrNameText.text = String.format("%s 公交站", stepInfoBean.arrName)
            }

            2 -> {
                val subLine = SubwayLine.matchSubLine(stepInfoBean.stepName)
                lineImage.setImageResource(subLine.imgRes)
                lineVisible = true
                color = Color.parseColor(subLine.color)
                bottomBgView.setBackgroundColor(color)
                setRadiusBackground(lineView, subLine.color,dpToPx(10))
                depImage.setImageResource(subLine.roundImgRes)
                setRingBackground(arrImage, "#FFFFFF",subLine.color,dpToPx(16),dpToPx(2))
                // For subway steps the entrance and exit names are added after the station name in
                // parentheses, e.g. depName "A" with entrance "B" shows "A 地铁站(B)".
                val srcEntrance = stepInfoBean.entrance
                val desEntrance = stepInfoBean.exit
                val depNameSb = StringBuilder()
                val arrNameSb = StringBuilder()
                depNameSb.append(stepInfoBean.depName).append(" 地铁站")
                arrNameSb.append(stepInfoBean.arrName).append(" 地铁站")
                if (srcEntrance != null) depNameSb.append("(").append(srcEntrance.name).append(")")
                if (desEntrance != null) arrNameSb.append("(").append(desEntrance.name).append(")")
                depNameText.text = depNameSb.toString()
                arrNameText.text = arrNameSb.toString()
            }

            else -> {
                lineVisible = false
            }
        }

        // Set after the when so that bus and unknown steps also get the default color; for subway
        // steps it repeats the same color.
        bottomBgView.setBackgroundColor(color)
        lineImage.visibility = if (lineVisible) View.VISIBLE else View.GONE

        var drawableStr = ""
        if (stepInfoBean.originalData.busLines != null && !stepInfoBean.originalData.busLines.isEmpty()
        ) {
            val line = stepInfoBean.originalData.busLines[0]
            drawableStr = line.busLineName
            // The line name is cut at the first "(", e.g. "K12(North--South)" becomes "K12"; a
            // name without "(" is kept whole.
            val cutIndex = drawableStr.indexOf("(")
            if (cutIndex != -1) {
                drawableStr = drawableStr.substring(0, cutIndex)
            }
        }

        // An empty string is shown when the step has no bus line.
        lineContentText.text = drawableStr
    }

    private fun showArrivalText(
        busLiveData: BusLive?,
        arrivalTimeText: TextView,
        stopNo: String
    ) {
        if (busLiveData == null) return
        try {
            // busOrder and stopNo must both be whole numbers; otherwise the exception is caught
            // and the text stays as it was.
            val busOrder = Integer.valueOf(busLiveData.busOrder)
            val stationOrderNo = stopNo.toInt()
            // Stops still to go: stop number 8 with bus order 5 gives 3, shown as "3站后·即将到站" or
            // with "已到站".
            var count = stationOrderNo - busOrder
            val text = if ((busLiveData.asArrived())) "已到站" else "即将到站"

            // When the bus is at or past the stop (count 0 or negative), only the arrival state is
            // shown, without a count.
            if (count < 1) {
                arrivalTimeText.text = text
            } else {
                arrivalTimeText.text = String.format(String.format("%d站后·%s", count, text))
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }
}
