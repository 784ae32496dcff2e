/*
 * Collects bridge handlers from every NativeMethodProvider found by ServiceLoader and dispatches
 * H5 bridge events to them by name. The single instance is built on the first getInstance call.
 * Its constructor scans each provider's member functions for the ApiMethod annotation and stores
 * each match with its provider, and callMethod later invokes it by reflection.
 */
package app.bridge

import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.fenvolin.xixianbus.common.bridge.ApiMethod
import com.fenvolin.xixianbus.common.model.NativeMethodModel
import app.extensions.LogKt.debug
import java.util.ServiceLoader
import kotlin.reflect.full.memberFunctions

class NativeMethodRegistry {
    private val methods: HashMap<String,NativeMethodModel>
    val methodNames: java.util.ArrayList<String>
    private constructor () {
       methods = HashMap<String,NativeMethodModel>()
        methodNames = ArrayList<String>()
        val loader: ServiceLoader<NativeMethodProvider> = ServiceLoader.load(NativeMethodProvider::class.java)
        loader.forEach { provider ->
            val functions = (provider)::class.memberFunctions
            functions.forEach { function ->
                val annotation = function.annotations.filterIsInstance<ApiMethod>().firstOrNull()
                annotation?.apply {
                    // An empty apiName falls back to the function's own name, so a function named
                    // scan with no apiName registers as scan.
                    var apiName =if (annotation.apiName.isNotEmpty()) annotation.apiName else function.name
                    debug("初始化native方法池-------${apiName}",tag)
                    val model=NativeMethodModel(apiName,function,provider)
                    // The first registration of a name wins, and later duplicates are dropped, so
                    // methodNames holds each name once in discovery order.
                    if(!methods.contains(apiName)){
                        methods[apiName] = model
                        methodNames.add(apiName)
                    }
                }

            }
        }
    }
    val tag=NativeMethodRegistry::class.java.simpleName

    fun callMethod(apiName:String,event:H5Event,context:H5BridgeContext?){
        val function = methods[apiName]
        // An unknown name does nothing. Otherwise the function is called on its provider with
        // event and context, so it must accept exactly those two arguments.
        function?.method?.call(function.target, event,context)

    }
    companion object {
        @Volatile
        private var instance: NativeMethodRegistry? = null
        fun getInstance(): NativeMethodRegistry? {
            if (instance == null) {
                synchronized(NativeMethodRegistry::class.java) {
                    if (instance == null) {
                        instance = NativeMethodRegistry()
                    }
                }
            }
            return instance
        }
    }
}
