/*
 * A ViewModel for the line tab that adds nothing beyond BaseViewModel.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import com.fenvolin.xixianbus.common.base.BaseViewModel

class TabLineViewModel(mApplication: Application) : BaseViewModel(mApplication) {








}
