/*
 * Hosts one OnTimeBusFragment and tells it which tab to show. handleIntent reads the tab index
 * from the intent, initViewData passes it to the fragment as the "index" argument, and onNewIntent
 * asks the existing fragment to select the tab. Looking up the fragment by tag first means a
 * recreated activity reuses the restored fragment rather than adding a second one.
 */
package com.fenvolin.xixianbus.busline.activity

import android.content.Intent
import android.os.Bundle
import app.busline.fragment.OnTimeBusFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.common.base.BaseActivity

@Route(path = "/busline/busQuery")
class OnTimeBusActivity : BaseActivity() {

    /**
     * Defaults to 0, and handleIntent also falls back to 0 when "bus_query_tab_index" is missing.
     */
    private var tabIndex = 0
    private val fragmentTag = "OnTimeBusFragment"
    lateinit var mFragment: OnTimeBusFragment

    override fun getLayoutRes2(): Int = R.layout.activity_on_time_bus

    override fun getLayoutMode() = getLinearTitleMode()

    override fun initViewData(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment under this tag, so a new one
        // is added only when none is found.
        var fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            fragment = OnTimeBusFragment()
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fr_container, fragment, fragmentTag)
                commit()
            }
        }
        mFragment = fragment as OnTimeBusFragment
        val bundle = Bundle()
        bundle.putInt("index", tabIndex)
        mFragment.arguments = bundle
    }




    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Selects whatever tabIndex currently holds, which changes only through handleIntent.
        mFragment.selectTab(tabIndex)
    }

    override fun handleIntent(intent: Intent?) {
        tabIndex = getIntParam("bus_query_tab_index", 0)
    }

}
