/*
 * A view model that adds nothing to BaseViewModel.
 */
package com.fenvolin.xixianbus.busline.viewmodel

import android.app.Application
import com.fenvolin.xixianbus.common.base.BaseViewModel

class EmptyViewModel(mApplication: Application) : BaseViewModel(mApplication)
