/*
 * Adds no members of its own and only passes the Application up to BaseViewModel.
 */
package com.fenvolin.xixianbus.user.viewmodel

import android.app.Application

import com.fenvolin.xixianbus.common.base.BaseViewModel

class CardPackViewModel(mApplication: Application) : BaseViewModel(mApplication)
