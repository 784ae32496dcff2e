/*
 * Fills LineMapActivity's route fields from its launching intent when ARouter.inject is called on
 * it, reading the "busLine" and "busInfo" extras as serializable values.
 */
package com.fenvolin.xixianbus.busline.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.xixianbus.busline.model.BusLine
import com.fenvolin.xixianbus.busline.model.BusLive

/**
 * **************************************************************
 * Arouter 参数注入.
 * <p>
 * ==============================================================
 */
class `LineMapActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null


    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Any object other than a LineMapActivity makes this cast throw.
        val target: LineMapActivity = `object` as LineMapActivity

        // Missing extras leave the fields null; the list cast is unchecked, so its element type is
        // not verified here.
        target.busLine= target.intent.getSerializableExtra("busLine") as BusLine?
        target.busInfo= target.intent.getSerializableExtra("busInfo") as ArrayList<BusLive>?
    }

}
