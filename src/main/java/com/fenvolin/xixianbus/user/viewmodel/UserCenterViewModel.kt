/*
 * Handles taps on the user-center screen by view id. Depending on the id it opens in-app pages
 * through ARouter, opens mini-program pages through PageRouter.openMiniApp with a "page" entry in
 * a Bundle, or opens the phone dialer. Some taps are logged with AnalyticsUtils. loggedIn gates
 * the card pack, user info and my review entries, which open the login page instead unless its
 * value is true. The class never writes loggedIn or loginInfo itself, so whatever owns the view
 * model must fill them before taps can reach the logged-in pages. Any id not listed falls through
 * to the login page.
 */
package com.fenvolin.xixianbus.user.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.common.base.BaseApp
import com.fenvolin.xixianbus.common.base.BaseViewModel
import com.fenvolin.xixianbus.common.model.LoginInfo
import com.fenvolin.xixianbus.user.R

import app.media.DefaultNavigationCallback
import app.media.AnalyticsUtils
import app.media.PageRouter

class UserCenterViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    /**
     * Both a null value and false count as not logged in, because every check compares against
     * true.
     */
    val loggedIn: MutableLiveData<Boolean>? = MutableLiveData()
    val loginInfo: MutableLiveData<LoginInfo>? = MutableLiveData()

    fun onClick(view: View) {
        // A fresh Bundle is made on each click, and only the mini-program branches put a "page"
        // entry into it.
        val agreementNameType = Bundle()
        when (view.id) {
            R.id.user_face -> {
                AnalyticsUtils.onEvent(appContext, "PersonalCenter_Facemanagement")
                // Opens from the current top activity with no login check, unlike the card pack,
                // user info and my review entries.
                ARouter.getInstance().build("/code/FaceRidingActivity").navigation(BaseApp.getInstance().topActivity, DefaultNavigationCallback())
            }
            R.id.vehicle_repair -> {
                agreementNameType.putString("page", "pages/cardFix/cardFix")
                PageRouter.openMiniApp("YOUR_MINI_APP_ID_1", agreementNameType)
            }
            R.id.order_list -> {
                agreementNameType.putString("page", "pages/customizedCard/orderList/orderList")
                // Targets the same mini-program id as vehicle_repair but passes true as the extra
                // third argument.
                PageRouter.openMiniApp("YOUR_MINI_APP_ID_1", agreementNameType, true)
            }
            R.id.tv_card_pack -> {
                ARouter.getInstance()
                    .build(if (loggedIn?.value == true) "/user/UserCardPackActivity" else "/user/LoginActivity")
                    .navigation()
            }
            R.id.user_info -> {
                // The analytics event is recorded only for logged-in users, but navigation happens
                // either way, to the info page or the login page.
                if (loggedIn?.value == true) {
                    AnalyticsUtils.onEvent(appContext, "PersonalCenter_Personalinformation")
                }
                ARouter.getInstance()
                    .build(if (loggedIn?.value == true) "/user/UserInfoActivity" else "/user/LoginActivity")
                    .navigation()
            }
            R.id.setting -> {
                ARouter.getInstance().build("/user/SettingActivity").navigation()
            }
            R.id.my_review -> {
                ARouter.getInstance()
                    .build(if (loggedIn?.value == true) "/user/MyReviewActivity" else "/user/LoginActivity")
                    .navigation()
            }
            R.id.ll_hot_line -> {
                AnalyticsUtils.onEvent(appContext, "PersonalCenter_setup_Servicehotline")
                // ACTION_DIAL only fills in the number in the dialer and leaves the user to place
                // the call.
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:" + "4001234567")
                // This flag is needed because startActivity is called on the application context
                // rather than on an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = data
                appContext.startActivity(intent)
            }
            R.id.about -> {
                AnalyticsUtils.onEvent(appContext, "PersonalCenter_Aboutus")
                ARouter.getInstance().build("/user/AboutActivity").navigation()
            }
            R.id.user_guide -> {
                agreementNameType.putString("page", "subpackages/userCenter/userHelp/userHelp")
                PageRouter.openMiniApp("YOUR_MINI_APP_ID_2", agreementNameType)
            }
            R.id.route_collection -> {
                AnalyticsUtils.onEvent(appContext, "PersonalCenter_setup_Linecollection")
                agreementNameType.putString("page", "subpackages/userCenter/lineH5/lineH5")
                PageRouter.openMiniApp("YOUR_MINI_APP_ID_2", agreementNameType)
            }
            R.id.trading_rules -> {
                agreementNameType.putString(
                    "page",
                    "subpackages/userCenter/userProtocol/userProtocol?agreementNameType=3"
                )
                PageRouter.openMiniApp("YOUR_MINI_APP_ID_2", agreementNameType)
            }
            else -> {
                // Any view id not matched above, including ids wired to this handler by mistake,
                // opens the login page.
                ARouter.getInstance().build("/user/LoginActivity").navigation()
            }
        }
    }
}
