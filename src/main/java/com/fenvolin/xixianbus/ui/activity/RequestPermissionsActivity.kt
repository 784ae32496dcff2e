/*
 * Shows permission rows that start selected, lets the user toggle them, and on confirm requests
 * whichever permissions remain selected. Each toggle flips the row and its icon, then edits
 * selectedPermissions so the list mirrors the screen. Cancel and confirm both store true through
 * CacheDataUtil.setRequestPermissions and end in navigateToHome, which picks the ad screen or the
 * main screen and finishes this activity. Back presses are intercepted: the first one only warns,
 * and a second within two seconds exits the app.
 */
package com.fenvolin.xixianbus.ui.activity

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.R
import com.fenvolin.xixianbus.common.base.BaseActivity
import com.fenvolin.xixianbus.core.App
import app.media.AppConfig as CacheDataUtil
import app.media.LogUtils2
import app.media.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

@Route(path = "/app/RequestPermissionsActivity")
class RequestPermissionsActivity : BaseActivity() {
    /**
     * Row containers and their check icons, bound in initViewData; the !! accesses in onClick rely
     * on that having run first.
     */
    var rlLocation: RelativeLayout? = null
    var rlStorage: RelativeLayout? = null
    var ivLocation: ImageView? = null
    var ivStorage: ImageView? = null
    /**
     * Set by the first back press and cleared two seconds later by a runnable posted on mHandler;
     * while it is true, another back press exits.
     */
    var exitPending: Boolean = false

    // Permissions still selected by the user; requested on confirm
    val selectedPermissions: MutableList<String> = mutableListOf()

    fun onClick(v: View) {
        when (v.id) {
            R.id.rl_location -> {
                // b is the state before the tap, so true means the row is being deselected;
                // updateLocationPermission(true) then removes both location entries.
                val b = rlLocation!!.isSelected
                rlLocation!!.isSelected = !b
                ivLocation!!.isSelected = !b
                updateLocationPermission(b)
            }
            R.id.rl_storage -> {
                val b = rlStorage!!.isSelected
                rlStorage!!.isSelected = !b
                ivStorage!!.isSelected = !b
                // The storage row covers two entries: deselecting removes both the storage permission
                // and READ_PHONE_STATE, and selecting adds back whichever is missing.
                updateStoragePermissions(b)
            }
            R.id.tv_cancel -> {
                CacheDataUtil.setRequestPermissions(true)
                navigateToHome()
            }
            R.id.tv_confirm -> {
                // The flag is stored right after the request starts, not when it ends; with an
                // empty list, navigateToHome has already run by then.
                requestPermissions()
                CacheDataUtil.setRequestPermissions(true)
            }
        }

    }

    override fun initViewData(savedInstanceState: Bundle?) {
        rlLocation = findViewById(R.id.rl_location)
        rlStorage = findViewById(R.id.rl_storage)
        ivLocation = findViewById(R.id.iv_location)
        ivStorage = findViewById(R.id.iv_storage)
        // All rows start selected, matching the entries added in onViewsReady; the toggles
        // assume the list and the row states stay in step.
        rlLocation!!.isSelected = true
        rlStorage!!.isSelected = true
        ivLocation!!.isSelected = true
        ivStorage!!.isSelected = true
    }

    override fun interceptBackPress(): Boolean {
        // The base class may consume the press first; only when it declines does the double-press
        // logic run.
        val interceptBackPress = super.interceptBackPress()
        if (interceptBackPress) return interceptBackPress
        // A second back press within two seconds exits the app
        if (!exitPending) {
            exitPending = true
            ToastUtils.show("再按一次退出APP")
            mHandler.postDelayed({
                exitPending = false
            }, 2000)
        } else App.exitApp()
        return true
    }

    override fun onViewsReady() {
        selectedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        selectedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        selectedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        selectedPermissions.add(Manifest.permission.READ_PHONE_STATE)
    }

    override fun getLayoutRes2(): Int {
        return R.layout.activity_request_permissions
    }


    override fun getLayoutMode(): Int {
        return getLinearTitleMode()
    }

    /**
     * The parameter b is the row's previous selection. True removes both location permissions;
     * false adds each one back only if it is absent, so repeated toggles never create duplicates.
     * Example: deselecting and then reselecting leaves the two location entries at the end of the
     * list.
     */
    fun updateLocationPermission(b: Boolean) {
        if (b) {
            selectedPermissions.remove(Manifest.permission.ACCESS_FINE_LOCATION)
            selectedPermissions.remove(Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            if (!selectedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                selectedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (!selectedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                selectedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        }
    }

    /**
     * Same add-or-remove rule as updateLocationPermission, applied to the storage and phone-state
     * pair.
     */
    fun updateStoragePermissions(b: Boolean) {
        if (b) {
            selectedPermissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            selectedPermissions.remove(Manifest.permission.READ_PHONE_STATE)
        } else {
            if (!selectedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                selectedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (!selectedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                selectedPermissions.add(Manifest.permission.READ_PHONE_STATE)
            }
        }
    }

    /**
     * True only when cached open-ad info exists and its bannerImageUrl is non-empty; a null config
     * or an empty URL gives false.
     */
    fun shouldShowAd(): Boolean {
        val configBlock = CacheDataUtil.getOpenAdInfo()
        if (configBlock != null) {
            LogUtils2.log("isNeedShowAd configBlock?.bannerImageUrl = $configBlock?.bannerImageUrl")
            if (!TextUtils.isEmpty(configBlock.bannerImageUrl)) {
                return true
            }
        } else {
            LogUtils2.log("CacheDataUtil.getOpenAdInfo() == null")
        }
        return false
    }

    /**
     * Routes by path string, so the target screens must be registered under these exact ARouter
     * paths; finish removes this screen after the jump.
     */
    fun navigateToHome() {
        val url: String = if (shouldShowAd()) {
            "/app/AdInfoActivity"
        } else {
            "/app/main"
        }
        LogUtils2.log("navigateJump url = $url")
        ARouter.getInstance().build(url).navigation()
        finish()
    }

    fun requestPermissions() {
        if (selectedPermissions.isEmpty()) {
            navigateToHome()
            return
        }
        val permissionHelper = RxPermissions(this)
        val array = selectedPermissions.toTypedArray()
        // RxPermissions emits one granted-or-not result for the whole batch; the lambda ignores
        // it, so navigation happens whether or not any permission was granted.
        permissionHelper.request(*array).subscribe {
            navigateToHome()
        }
    }
}
