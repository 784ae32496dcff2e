/*
 * Bridges H5 page events to native handlers. registerPlugin registers this plugin with Nebula for
 * the page scope under every method name in NativeMethodRegistry, onPrepare subscribes to those
 * same names, and handleEvent forwards each event by its action name to the registry.
 * registerPlugin and onPrepare both need getInstance() to return non-null.
 */
package com.fenvolin.xixianbus.core

import app.bridge.NativeMethodRegistry
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.mpaas.nebula.adapter.api.MPNebula

class H5Plugin : H5SimplePlugin() {
    override fun handleEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        NativeMethodRegistry.getInstance()?.callMethod(event!!.action, event, context)
        // Reports the event as handled even when the registry instance is null and nothing ran.
        return true
    }

    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        filter?.setEventsList(NativeMethodRegistry.getInstance()!!.methodNames)
    }

    companion object {
        @JvmStatic
        fun registerPlugin() {
            MPNebula.registerH5Plugin(
                H5Plugin::class.java.name,
                null,
                "page",
                *NativeMethodRegistry.getInstance()!!.methodNames.toTypedArray()
            )
        }
    }
}
