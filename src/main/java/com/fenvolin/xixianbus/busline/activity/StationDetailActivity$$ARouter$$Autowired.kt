/*
 * Copies the "station_id" and "station_name" intent extras into the matching fields of the
 * StationDetailActivity passed to inject. When the intent has no extras bundle at all, both fields
 * keep their current values.
 */
package com.fenvolin.xixianbus.busline.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StationDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java)
        val substitute =
            target as StationDetailActivity
        // Passing the field's current value as the getString default keeps that value when the
        // bundle lacks the key.
        substitute.stationId = if (null ==
            substitute.intent.extras) substitute.stationId else
            substitute.intent.extras!!.getString("station_id",
                substitute.stationId)
        substitute.stationName = if (null ==
            substitute.intent.extras) substitute.stationName else
            substitute.intent.extras!!.getString("station_name",
                substitute.stationName)
    }
}
