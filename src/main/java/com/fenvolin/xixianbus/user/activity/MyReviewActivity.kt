/*
 * Sets the screen's layout, its white title bar and its title, then gives the view pager an
 * adapter built on the activity's fragment manager.
 */
package com.fenvolin.xixianbus.user.activity

import android.os.Bundle
import app.databinding2.ReviewPagerBaseBinding
import app.review.ReviewPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.user.R

/** My reviews: the waiting list and the reviewed list, one page each. */
@Route(path = "/user/MyReviewActivity")
class MyReviewActivity : BaseBindingActivity<ReviewPagerBaseBinding, BaseViewModel>() {
    override fun getLayoutRes2(): Int = R.layout.activity_my_review

    override fun getDefaultTitleBarStyle(): Int = TITLE_BAR_WHITE

    /**
     * The title reads "My reviews".
     */
    override fun getDefaultTitle2(): String = "我的评价"

    override fun initViewData(savedInstanceState: Bundle?) {
        // The !! throws when binding is still null.
        binding!!.viewpager.adapter = ReviewPagerAdapter(supportFragmentManager)
    }
}
