/*
 * Turns the storage permission result into the image-save result.
 */
package com.fenvolin.xixianbus.api

import com.alipay.mobile.h5container.api.H5BridgeContext
import io.reactivex.functions.Function
import app.media.ImageSaver
import app.media.ToastUtils

class SaveImagePermissionMapper(private val h5BridgeContext: H5BridgeContext, private val imageUrl: String) : Function<Boolean, Boolean> {
    override fun apply(t: Boolean): Boolean {
        // t is the combined grant from RxPermissions. A grant triggers the save, while a denial
        // shows a toast and yields false without trying the save.
        return if (t) {
            ImageSaver.saveImageFromUrl(h5BridgeContext.activity!!, imageUrl)
        } else {
            ToastUtils.show("用户拒绝了权限")
            false
        }
    }
}
