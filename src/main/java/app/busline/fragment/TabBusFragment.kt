/*
 * Shows a three-page ViewPager backed by BusLinePagerAdapter, with a MagicIndicator title strip
 * that initView builds through setupMagicIndicator after the adapter is attached. ViewPagerHelper
 * links the indicator to the pager, so swipes move the underline, and a title click sets the
 * pager's current item directly. Unlike OnTimeBusFragment, it binds a TabBusViewModel under
 * BR.viewModel and leaves the navigator's adjust mode unset.
 */
package app.busline.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.base2.BaseDataBindingFragment
import app.BR
import app.busline.adapter.BusLinePagerAdapter
import app.busline.databinding.TabBusBinding
import com.fenvolin.xixianbus.busline.viewmodel.TabBusViewModel
import app.extensions.ConvertKt.dpToPx
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.common.widget.MagicIndicatorPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabBusFragment : BaseDataBindingFragment<TabBusBinding, TabBusViewModel>() {
    private val tabTitles = arrayOf("附近站点", "我的收藏", "搜索历史")

    private lateinit var pagerAdapter: BusLinePagerAdapter

    override fun resolveVariableId(): Int {
        // Returns the generated id of the layout's viewModel variable, under which the data
        // binding exposes the view model.
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_bus
    }

    override fun initView(
        rootView: View?,
        savedInstanceState: Bundle?
    ) {
        // A limit of 3 is more than the largest distance between the three pages, so none of them
        // is destroyed when switching tabs.
        binding?.viewPager?.offscreenPageLimit = 3

        // 初始化页面适配器
        pagerAdapter = BusLinePagerAdapter(childFragmentManager)
        binding?.viewPager?.adapter = pagerAdapter
        
        // 设置指示器
        setupMagicIndicator()
    }

    /**
     * 设置Magic Indicator指示器
     */
    fun setupMagicIndicator() {
        // This needs an inflated binding; initView calls it only after the pager adapter is set.
        val magicIndicator = binding!!.indicator

        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(1.6f)
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = dpToPx(4).toFloat()
                    // In MODE_EXACTLY the underline is a fixed 10dp wide, whatever the width of
                    // the title text.
                    lineWidth = dpToPx(10).toFloat()
                    roundRadius = dpToPx(2).toFloat()
                    setColors(this@TabBusFragment.resources.getColor(R.color.theme))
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
                    // Titles use 14 when unselected and 16 when selected, and turn bold only when
                    // selected.
                    normalTextSize = 14.0f
                    selectedTextSize = 16.0f
                    text = tabTitles[index]
                    setNormalColor(this@TabBusFragment.resources.getColor(R.color.text_normal_gray))
                    setSelectedColor(this@TabBusFragment.resources.getColor(R.color.normal_text_black))
                    setOnClickListener {
                        binding?.viewPager?.currentItem = index// 切换页面
                    }
                }
                return title
            }
        }

        // The navigator takes its tab count and title views from the adapter defined above.
        magicIndicator.navigator = navigator

        // 将MagicIndicator与ViewPager绑定
        ViewPagerHelper.bind(magicIndicator, binding?.viewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
