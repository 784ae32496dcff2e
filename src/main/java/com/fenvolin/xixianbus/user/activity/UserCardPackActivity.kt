/*
 * Shows the card pack screen with a white title bar and two entries, each of which records an
 * analytics event and then opens a mini-app page, passing the page path in a Bundle under the key
 * "page".
 */
package com.fenvolin.xixianbus.user.activity

import android.os.Bundle
import android.view.View
import app.media.AnalyticsUtils
import app.media.PageRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.user.R
import com.fenvolin.xixianbus.user.viewmodel.CardPackViewModel
import app.BR
import app.databinding2.CardPackBaseBinding

@Route(path = "/user/UserCardPackActivity")
class UserCardPackActivity : BaseBindingActivity<CardPackBaseBinding, CardPackViewModel>() {
    override fun getDefaultTitleBarStyle(): Int = TITLE_BAR_WHITE

    override fun getDefaultTitle2(): String = "\u5361\u5305"

    override fun getLayoutId(): Int = BR.viewModel
    override fun getLayoutRes2(): Int = R.layout.activity_user_card_pack

    override fun initViewData(savedInstanceState: Bundle?) {}
    override fun getLayoutMode(): Int = LAYOUT_LINEAR

    private fun openWebPage(page: String) {
        val bundle = Bundle()
        bundle.putString("page", page)
        // Both entries open the same mini app; only the page path differs between them.
        PageRouter.openMiniApp("YOUR_MINI_APP_ID", bundle)
    }

    fun onClick(view: View) {
        val id = view.id
        // Taps on any other view do nothing.
        if (id == R.id.rl_equity_card) {
            AnalyticsUtils.trackEvent (this,"PersonalCenter_Mycardbag_Equitycard")
            openWebPage("pages/myCards/myCards")
        } else if (id == R.id.rl_coupon) {
            AnalyticsUtils.trackEvent(this,"PersonalCenter_Mycardbag_Coupons")
            openWebPage("pages/myCoupon/myCoupon")
        }
    }
}
