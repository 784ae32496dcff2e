/*
 * Hosts the app's five-tab home screen: a view pager of pages from HomePagerAdapter, driven by a
 * TabBar whose icon and title arrays line up by index. Setup runs through initViewData, which may
 * ask for permissions on first entry, builds the pager before wiring the tab bar to it, requests
 * ad info and checks for updates. Two tabs open a mini program instead of their page, and the
 * others only log an analytics event. Back presses use a two-press exit, and onKeyDown and onPause
 * together decide whether to warn that the screen has been covered.
 */
package com.fenvolin.xixianbus.ui.activity

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.base.BaseBindingActivity
import com.fenvolin.xixianbus.common.model.LoginInfo
import com.fenvolin.xixianbus.common.widget.TabBar
import com.fenvolin.xixianbus.core.App
import com.fenvolin.xixianbus.viewmodel.HomeViewModel
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.binding2.MainTabBinding
import app.home.ui.HomePagerAdapter
import app.livedata.LiveDataBus
import app.util.ActivityUtils
import app.media.AnalyticsUtils
import app.media.AppConfig
import app.media.CacheDirs
import app.media.PageRouter
import app.media.ToastUtils
import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback
import com.fenvolin.xixianbus.common.utils.permission.PermissionRequester
import app.location.LoginManager2
import app.location.UpdateChecker
import app.dialog.common.CommonAlertDialog.ButtonClickListener
import app.dialog.common.DialogsKt.createCommonAlert

@Route(path = "/app/main")
class MainActivity : BaseBindingActivity<MainTabBinding, HomeViewModel>() {
   /**
    * Icons for each tab when it is selected, indexed by tab position (0 to 4) to match tabTitles
    * and unselectedTabIcons; position 2 uses the same drawable in both arrays.
    */
   internal val selectedTabIcons =
      intArrayOf( R.drawable.icon_tabbar_home_focus,
         R.drawable.icon_tabbar_customized_bus_focus,
                 R.drawable.icon_tabbar_bus_code_default,
         R.drawable.icon_tabbar_on_time_bus_focus,
        R.drawable.icon_tabbar_personal_center_focus)

    internal val unselectedTabIcons =
      intArrayOf( R.drawable.icon_tabbar_home_default,
         R.drawable.icon_tabbar_customized_bus_default,
                 R.drawable.icon_tabbar_bus_code_default,
         R.drawable.icon_tabbar_on_time_bus_default,
         R.drawable.icon_tabbar_personal_center_default)

    /**
     * Tab labels in position order; all three tab arrays must keep the same length and order for
     * the TabBar to pair icon and title.
     */
    private val tabTitles =
        arrayOf("首页", "定制包车", "刷码乘车", "DD巴士", "我的")

    private var pagerAdapter: HomePagerAdapter? = null

    /**
     * Tab to show when the activity is brought back; handleIntent fills it from the
     * "navTabPosition" param, defaulting to 0.
     */
    private var navTabPosition = 0

    /**
     * Read by onPause; starts true so a pause that follows no key event can still show the overlay
     * warning.
     */
    private var keyPressedNormally = true

    override fun onViewsReady() {
       // Whenever a LoginInfo is posted on the "LOGIN_SUCCESS" channel, the main activity class is
       // started again; observing with this activity as owner ties the subscription to its
       // lifecycle.
       viewModel?.initRemind()

       LiveDataBus.instance.getChannel("LOGIN_SUCCESS", LoginInfo::class.java).observe(this, Observer { ActivityUtils.startActivity(this,ActivityUtils.mainActivityClass())
        })
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // Runs before ARouter injection and view setup; on every launch after the first it returns
        // at once.
        requestPermissions()
        ARouter.getInstance().inject(this)
        immersionBar
            ?.statusBarDarkFont(false)
            ?.init()

       // With five pages, a limit of 5 keeps every tab's page alive once it is created, so
       // switching tabs does not rebuild them.
       binding?.viewPager?.offscreenPageLimit = 5

        binding?.viewPager?.setEnableScroll(false)

        // The adapter must be set before initTabBar, which hands this same pager to the TabBar.
        initViewPager()
        initTabBar()

        viewModel?.requestOpenAdInfo()

        showUpdateDialog()

        // A user who is already logged in gets the main activity started again; singleTask keeps this one.
        if (LoginManager2.INSTANCE.isLoggedIn) {
           ActivityUtils.startActivity(this, ActivityUtils.mainActivityClass())
        }
    }

    private var exitPending: Boolean = false

    /**
     * Two-press exit: the first press that the base class does not handle shows a toast and arms
     * exitPending for 2000 ms; a second press inside that window finishes all activities and
     * exits. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only
     * show the toast twice.
     */
    override fun interceptBackPress(): Boolean {
        val handle = super.interceptBackPress()
        // Anything the base class already handled is passed through unchanged and does not arm the
        // exit.
        if (handle) {
            return handle
        }

        if (!exitPending) {
            exitPending = true
            ToastUtils.showToast("再按一次退出APP")
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    exitPending = false
                }
            }, 2000)

        } else {
            ActivityUtils.finishAll(this@MainActivity)
            App.exitApp()
        }
        return true
    }

    /**
     * Builds an update checker with auto-install turned on and starts the check; the dismiss
     * listener does nothing.
     */
    private fun showUpdateDialog() {
        val checker =
            UpdateChecker.Builder(this)
                .setAutoInstall(true)
                .build()
        checker.setDismissListener(EmptyDismissListener.instance)
        checker.checkUpdate()
    }

    private fun initViewPager() {
        pagerAdapter = HomePagerAdapter(supportFragmentManager)
       binding?.viewPager?.adapter = pagerAdapter
    }

    /**
     * Returns true only for positions 1 and 3, which leave the app for a mini program; positions
     * 0, 2 and 4 just log an analytics event and return false.
     */
    private fun initTabBar() {
       binding?.tabBar
            ?.setIcons(selectedTabIcons, unselectedTabIcons)
            ?.setTabTitles(tabTitles)
            ?.setViewPager(binding!!.viewPager)
            ?.setOnTabClickListener(object : TabBar.OnTabClickListener {
                override fun onTabClick(v: View?, position: Int): Boolean {
                    // Opens a mini app at its index page through PageRouter, passing the page path
                    // in a Bundle.
                    if (position == 1) {
                       AnalyticsUtils.trackEvent(this@MainActivity,"Bottomnavigation_Customcharter")
                        val bundle = Bundle()
                        bundle.putString("page", "pages/index/index/index")
                        PageRouter.openMiniApp("YOUR_MINI_APP_ID", bundle)
                        return true
                    }else if(position == 3){
                        // Asks for confirmation before leaving the app; only the positive button
                        // builds a WeChat launch request for the release build of the mini
                        // program, and the negative button does nothing.
                        createCommonAlert(
                            "提示",
                            "即将离开蓝湾出行，打开其他应用",
                            "确认",
                            "取消",
                            object : ButtonClickListener {
                                override fun onPositiveClick(view: View?) {
                                    val api = WXAPIFactory.createWXAPI(this@MainActivity, "YOUR_WECHAT_APP_ID")
                                    val req = WXLaunchMiniProgram.Req()
                                    req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                                    req.path =    "/pages/index/index"                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
                                    api.sendReq(req)
                                }

                                override fun onNegativeClick(view: View) {
                                }
                            }, true, true, null, null
                        ).show(supportFragmentManager, null)
                        return true
                    } else if (position == 0) {
                       AnalyticsUtils.trackEvent(this@MainActivity,"Bottomnavigation_Homepage")
                    } else if (position == 2) {
                       AnalyticsUtils.trackEvent(this@MainActivity,"Bottomnavigation_Ride")
                    }  else if (position == 4) {
                       AnalyticsUtils.trackEvent(this@MainActivity,"Bottomnavigation_PersonalCenter")
                    }
                    return false
                }

            })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getLayoutMode(): Int {
       return linearTitleMode
    }

    override fun getVariableId(): Int {
        return 2
    }


    /** 判断应用是否处于前台  */
    private fun isAppInForeground(context: Context): Boolean {
        val activityManager = context.applicationContext
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //判断App进程的状态
        val packageName = context.applicationContext.packageName
        val appProcesses: List<RunningAppProcessInfo> = activityManager.runningAppProcesses ?: return false
        //先判断屏幕是不是点亮
        val powerManager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isScreenOn) {
            return false
        }
        for (appProcess in appProcesses) {
            if (appProcess.processName == packageName && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-injects ARouter fields for the new intent, then moves the pager to navTabPosition.
        ARouter.getInstance().inject(this)
        //切换tab
        restoreSelectedTab()
    }

    private fun restoreSelectedTab() {
       binding?.viewPager?.setCurrentItem(navTabPosition)
    }

    private fun requestPermissions() {
        // Runs only while isFirstIntoMain is null or true; the flag is cleared before the request,
        // so a denied request is not asked again on later launches.
        if (AppConfig.isFirstIntoMain != null && AppConfig.isFirstIntoMain == false) {
            return
        }
        AppConfig.isFirstIntoMain = false
        PermissionRequester.from(this)
            .request(
                getString(R.string.privacy_location_storage),
                object : PermissionCallback() {
                    override fun onPermissionResult(
                        permissions: List<String?>?,
                        allGranted: Boolean
                    ) {
                        super.onPermissionResult(permissions, allGranted)
                        // Only when every permission is granted is the "mapStyle" cache entry
                        // written, set to the cache directory value with "mapStyle" appended.
                        if (allGranted) {
                            CacheDirs.putValue(
                                this@MainActivity, "mapStyle",
                                CacheDirs.getValue() + "mapStyle"
                            )
                        }
                    }
                },
                3,
                2
                )
    }

    // 首次按下返回键或Home键时为 false，其余情况为 true
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        keyPressedNormally =
            (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) || event.repeatCount != 0
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Shows the overlay warning only when the app is no longer in the foreground and the last
        // key was not a first back or home press, so leaving by those keys does not show it.
        if (!isAppInForeground(this) && keyPressedNormally) {
            Toast.makeText(
                applicationContext,
                "您的应用界面被覆盖，请确认环境是否安全",
                Toast.LENGTH_SHORT
            ).show()
        }
        super.onPause()
    }

    override fun handleIntent(intent: Intent?) {
        navTabPosition = getIntParam("navTabPosition", 0)
    }

    /**
     * Stateless no-op listener shared through a single instance; the private constructor leaves
     * instance as the only way to get one.
     */
    internal class EmptyDismissListener private constructor() : UpdateChecker.DismissListener {
        companion object {
            val instance =
                EmptyDismissListener()
        }

        override fun onDismiss() {}
    }
}
