/*
 * Application subclass that initializes MMKV storage with the app context after base setup, while
 * its companion forwards both helpers to BaseApp.exitApp.
 */
package com.fenvolin.xixianbus.core

import com.fenvolin.xixianbus.common.base.BaseApp
import com.tencent.mmkv.MMKV

class App : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
    }

    companion object {
        fun initBaseApp() {
            BaseApp.exitApp()
        }

        fun exitApp() = BaseApp.exitApp()
    }
}
