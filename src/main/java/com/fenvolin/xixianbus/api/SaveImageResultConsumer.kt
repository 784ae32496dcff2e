/*
 * Sends the final image-save result back to the page as a JSON object whose result field holds the
 * Boolean.
 */
package com.fenvolin.xixianbus.api

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import io.reactivex.functions.Consumer

class SaveImageResultConsumer(private val h5BridgeContext: H5BridgeContext) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        val result = JSONObject()
        result["result"] = t
        h5BridgeContext.sendBridgeResult(result)
    }
}
