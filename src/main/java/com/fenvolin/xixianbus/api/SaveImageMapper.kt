/*
 * Maps an Rx emission to the result of saving the image at the url it was built with; it is used
 * when no storage permission prompt is needed.
 */
package com.fenvolin.xixianbus.api

import com.alipay.mobile.h5container.api.H5BridgeContext
import io.reactivex.functions.Function
import app.media.ImageSaver

class SaveImageMapper(private val h5BridgeContext: H5BridgeContext, private val imageUrl: String) : Function<String, Boolean> {
    override fun apply(t: String): Boolean = ImageSaver.saveImageFromUrl(h5BridgeContext.activity!!, imageUrl)
}
