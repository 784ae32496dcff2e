/*
 * Hosts a two-page ViewPager with a MagicIndicator title strip bound to it. initView pads the root
 * below the status bar, attaches a BusTripPagerAdapter and builds the indicator. From then on the
 * indicator follows the pager through ViewPagerHelper, while a title click moves the pager
 * directly. initData and selectTab change the shown page, each checked against the adapter's page
 * count, so both need the adapter to be attached already. The back button finishes the hosting
 * activity.
 */
package app.busline.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.base2.BaseDataBindingFragment
import app.busline.adapter.BusTripPagerAdapter
import app.busline.databinding.LineIndicatorBinding
import app.common.util.StatusBarUtils
import app.extensions.ConvertKt.dpToPx
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.common.widget.MagicIndicatorPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class OnTimeBusFragment : BaseDataBindingFragment<LineIndicatorBinding, BaseViewModel>() {
    /**
     * Its size sets the indicator's tab count, and tab i is bound to pager item i, so this order
     * is the order in which titles map to pages.
     */
    private val tabTitles = arrayOf("实时公交", "推荐线路")

    private lateinit var pagerAdapter: BusTripPagerAdapter

    override fun resolveVariableId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_on_time_bus
    }

    override fun initData() {
        arguments?.let { bundle ->
            val index = bundle.getInt("index", 0)
            // An "index" outside 0 until the adapter's count falls back to the first page; e.g.
            // with two pages, index 5 or -1 gives 0, while index 1 gives 1.
            val position = if (index >= 0 && index < binding?.pager?.adapter?.count!!)
                index
            else
                0
            binding?.pager?.currentItem = position
        }
    }

    override fun initView(
        rootView: View?,
        savedInstanceState: Bundle?
    ) {
        // Top padding equal to the status bar height keeps the tab strip and back button below the
        // status bar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        binding?.root?.setPadding(0, statusBarHeight, 0, 0)

        // With two pages, a limit of 2 keeps both page fragments alive while switching tabs.
        binding?.pager?.offscreenPageLimit = 2

        // 初始化数据
        pagerAdapter = BusTripPagerAdapter(childFragmentManager)
        binding?.pager?.adapter = pagerAdapter
        
        // 设置指示器
        setupMagicIndicator()
        binding?.backButton?.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * 设置MagicIndicator指示器
     */
    fun setupMagicIndicator() {
        val magicIndicator = binding!!.indicator
        magicIndicator.setBackgroundColor(Color.WHITE)

        val navigator = CommonNavigator(context)
        // Adjust mode spreads the titles across the full width, and the weight of 1.0 from
        // getTitleWeight gives each tab an equal share.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(1.6f)
                    // MODE_EXACTLY draws the underline at the fixed 68dp lineWidth rather than at
                    // the width of the title.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = dpToPx(4).toFloat()
                    lineWidth = dpToPx(68).toFloat()
                    roundRadius = dpToPx(2).toFloat()
                    setColors(this@OnTimeBusFragment.resources.getColor(R.color.theme))
                }
                return indicator
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1.0f
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = MagicIndicatorPagerTitleView(context).apply {
                    normalBoldStyle = false
                    selectedBoldStyle = true
                    text = tabTitles[index]
                    textSize = 18.0f
                    setNormalColor(this@OnTimeBusFragment.resources.getColor(R.color.title_tab_black))
                    setSelectedColor(this@OnTimeBusFragment.resources.getColor(R.color.theme))
                    // Clicking a title jumps the pager to that page, and the indicator then
                    // follows through the ViewPagerHelper binding.
                    setOnClickListener {
                        binding?.pager?.currentItem = index
                    }
                }
                return title
            }
        }

        magicIndicator.navigator = navigator
        // 将MagicIndicator与ViewPager绑定
        ViewPagerHelper.bind(magicIndicator, binding?.pager)
    }

    /**
     * 选中指定标签页
     */
    fun selectTab(tabIndex: Int) {
        // Indices outside the page range are ignored, so selectTab(2) with two pages leaves the
        // current page unchanged.
        if (tabIndex >= 0 && tabIndex < binding?.pager?.adapter?.count!!) {
            binding?.pager?.currentItem = tabIndex
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
