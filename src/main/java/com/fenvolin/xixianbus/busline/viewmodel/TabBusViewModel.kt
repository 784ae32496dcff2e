/*
 * Backs the bus tab. Its one action takes the clicked View and uses the router to open the bus
 * trip search screen.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.common.base.BaseViewModel

class TabBusViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    //跳转公交出行
    fun openBusTripSearch(view: View) {
        ARouter.getInstance().build("/busline/BusTripSearchActivity").navigation()
    }


}
