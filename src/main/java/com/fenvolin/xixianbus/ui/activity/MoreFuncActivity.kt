/*
 * Shows the full grid of home-screen functions on its own page: a four-column RecyclerView whose
 * ConfigBlockAdapter is filled once from HomeFragment.functionList(), under a white title bar
 * titled "更多".
 */
package com.fenvolin.xixianbus.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.ui.fragment.HomeFragment
import com.fenvolin.xixianbus.viewmodel.HomeViewModel
import app.binding2.RecyclerBinding
import app.home.ui.ConfigBlockAdapter

@Route(path = "/app/MoreFuncActivity")
class MoreFuncActivity : BaseBindingActivity<RecyclerBinding, HomeViewModel>() {
    private var recyclerView: RecyclerView? = null
    private var funcAdapter: ConfigBlockAdapter? = null

    override fun initViewData(savedInstanceState: Bundle?) {
        recyclerView = findViewById<RecyclerView>(R.id.rv_more_func)

        // The anonymous GridLayoutManager turns off vertical scrolling, so the grid does not
        // scroll on its own.
        recyclerView?.layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        funcAdapter = ConfigBlockAdapter(R.layout.item_home_fun_area)
        recyclerView?.adapter = funcAdapter
        // funcAdapter was assigned just above, so the !! cannot throw here.
        funcAdapter!!.setList(HomeFragment.functionList())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_func
    }

    override fun getDefaultTitle(): String {
        return "更多"
    }

    override fun getLayoutMode(): Int {
        return linearLayoutMode
    }

    override fun getDefaultTitleBarStyle(): Int {
        return TITLE_BAR_WHITE
    }

    override fun getVariableId(): Int {
        return 2
    }

}
