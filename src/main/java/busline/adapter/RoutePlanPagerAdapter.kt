/*
 * Builds one ViewPager page for each LinePlanInfo route plan. Each page shows the total duration,
 * a summary of stop count, fare and boarding stop, and a wrapping row of step chips.
 * instantiateItem inflates and fills a page, adds it to the container and caches it by position.
 * destroyItem removes the page from both, so getItemView can only return pages that are currently
 * instantiated. addStepViews styles each step from its stepType code and decides the walk row on
 * its own, and the page view serves as its own key object.
 */
package busline.adapter

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.bus.util.TimeUtils
import app.extensions.ConvertKt.dpToPx
import com.amap.api.services.route.TaxiItem
import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.LinePlanInfo
import com.fenvolin.xixianbus.busline.model.LinePlanInfo.LinePlanStepInfo
import com.fenvolin.xixianbus.busline.model.SubwayLine
import com.fenvolin.xixianbus.common.widget.roundcorner.RCRelativeLayout

class RoutePlanPagerAdapter(
    private val context: Context,
    private val data: ArrayList<LinePlanInfo>
) : PagerAdapter() {
    /**
     * Holds only the pages that lie between instantiateItem and destroyItem for their position.
     */
    private val viewCache = SparseArray<ViewGroup>()
    private val inflater = LayoutInflater.from(context)

    /**
     * This is valid only for positions that are currently instantiated, since other positions are
     * absent from viewCache.
     */
    fun getItemView(position: Int): View {
        return viewCache[position]
    }

    private fun addStepViews(
        layout: FlexboxLayout?,
        steps: List<LinePlanStepInfo?>?
    ) {
        // A null or empty step list adds nothing and leaves the flexbox empty.
        if (steps == null || steps.isEmpty()) return

        val stepsCount = steps.size
        for (i in 0 until stepsCount) {
            val stepInfo = steps[i]
            // Each step must be non-null here, and its stepType selects the styling branch below.
            val stepType = stepInfo!!.stepType
            val container = LayoutInflater.from(context)
                .inflate(R.layout.line_plan_item_step_detail_view, layout, false)

            val tvContent = container.findViewById<TextView>(R.id.tv_content)
            val ivArrow = container.findViewById<ImageView>(R.id.iv_arrow)
            val ivIcon = container.findViewById<ImageView>(R.id.iv_icon)
            val bg = container.findViewById<View>(R.id.v_bottom_bg)
            val llWalk: View = container.findViewById(R.id.ll_walk)
            val ivWalkArrow: View = container.findViewById(R.id.iv_walk_arrow)
            val rcContainer: RCRelativeLayout = container.findViewById(R.id.rc_container)
            rcContainer.radius = dpToPx(4).toFloat()
            rcContainer.setClipBackground(true)

            // The leading arrow is hidden on the first chip, so arrows appear only between steps,
            // e.g. A → B → C for three steps.
            val visibility = if (i == 0) View.GONE else View.VISIBLE
            ivArrow.visibility = visibility
            tvContent.text = stepInfo.stepName
            val busStep = stepInfo.originalData
            val walk = busStep.getWalk()
            when (stepType) {
                // railway
                3 -> {
                    llWalk.visibility = View.GONE
                    rcContainer.visibility = View.VISIBLE
                    ivIcon.visibility = View.VISIBLE
                    ivIcon.setImageResource(R.drawable.icon_railway_gray)
                    bg.setBackgroundColor(Color.parseColor("#4F679C"))
                }

                // taxi
                4 -> {
                    llWalk.visibility = View.GONE
                    rcContainer.visibility = View.VISIBLE
                    ivIcon.visibility = View.VISIBLE
                    ivIcon.setImageResource(R.drawable.icon_taxi_new)
                    val taxi: TaxiItem? = stepInfo.originalData.getTaxi()
                    if (taxi != null) {
                        // For taxi steps the chip text is replaced by the taxi's formatted
                        // duration when taxi data exists; otherwise the step name set above stays.
                        tvContent.text = TimeUtils.formatDuration(taxi.getDuration().toLong())
                    }
                    bg.setBackgroundColor(Color.parseColor("#F67E32"))
                }

                // subway line: icon and color come from the matched line
                2 -> {
                    llWalk.visibility = View.GONE
                    rcContainer.visibility = View.VISIBLE
                    ivIcon.visibility = View.VISIBLE
                    // The icon and background colour come from the subway line matched by the step
                    // name.
                    val subwayLine: SubwayLine = SubwayLine.matchSubLine(stepInfo.stepName)
                    ivIcon.setImageResource(subwayLine.imgRes)
                    bg.setBackgroundColor(Color.parseColor(subwayLine.color))
                }

                1 -> {
                    llWalk.visibility = View.GONE
                    rcContainer.visibility = View.VISIBLE
                    ivIcon.visibility = View.GONE
                    bg.setBackgroundColor(context.resources.getColor(R.color.theme))
                }

                5 -> {
                    // Type 5 hides the chip and the walk arrow, so the step shows only through the
                    // walk row, and only when it has walk data.
                    rcContainer.visibility = View.GONE
                    ivWalkArrow.visibility = View.GONE
                }

                else -> {
                    // Unlisted types keep the chip visibility from the layout, with no icon and a
                    // fixed background.
                    ivIcon.visibility = View.GONE
                    bg.setBackgroundColor(Color.parseColor("#15AFF7"))
                }
            }
            // This runs after the when, so only the step's walk data decides whether the walk row
            // shows, overriding the GONE set in branches 1 to 4.
            llWalk.visibility = if (walk != null) View.VISIBLE else View.GONE
            layout?.addView(container)
        }
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as View)
        viewCache.remove(position)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val planInfo = data[position]
        // The page is inflated without a parent, added to the container below, and returned as its
        // own key object.
        val view: View = inflater.inflate(R.layout.layout_plan_selected, null, false)
        val viewGroup = view as ViewGroup
        val travelTime = viewGroup.findViewById<TextView?>(R.id.travel_time)
        val travelInfo = viewGroup.findViewById<TextView?>(R.id.travel_info)
        val flStep: FlexboxLayout = viewGroup.findViewById(R.id.fl_step)
        val timeDuration = String.format(
            "全程约%s", TimeUtils.formatDuration(
                planInfo.getDuration()
            )
        )

        travelTime!!.text = timeDuration
        val sb = StringBuilder()
        // A count of 0 leaves out the stop part; e.g. 12 stops, cost 3 and first departure X give
        // "12站 • 3元 • X上车", while 0 stops gives "3元 • X上车".
        val totalBusStopCount = planInfo.getTotalBusStopCount()
        if (totalBusStopCount != 0) {
            sb.append(totalBusStopCount)
            sb.append("站").append(" • ")
        }

        sb.append(planInfo.getCost()).append("元")
        val steps = planInfo.getSteps()
        if (steps != null && !steps.isEmpty()) {
            // The boarding stop is the first step's depName, so the first step must be non-null.
            val depName = steps[0]!!.depName
            sb.append(" • ").append(depName).append("上车")
        }
        travelInfo!!.text = sb
        addStepViews(flStep, steps)

        container.addView(viewGroup)
        viewCache.put(position, viewGroup)
        return viewGroup
    }

    override fun isViewFromObject(
        view: View,
        `object`: Any
    ): Boolean {
        // The identity check works because instantiateItem returns the page view itself.
        return view === `object`
    }
}
