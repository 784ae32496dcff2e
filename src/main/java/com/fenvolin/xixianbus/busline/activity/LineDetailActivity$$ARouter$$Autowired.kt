/*
 * inject fills LineDetailActivity's lineId, stationId and lineName from the intent's extras. Each
 * field keeps its current value when its key is absent. inject also looks up ARouter's
 * SerializationService and keeps it in a field.
 */
package com.fenvolin.xixianbus.busline.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter's parameter injection for LineDetailActivity, as arouter-compiler's AutowiredProcessor
 * writes it for the screen's @Autowired fields (the build runs only its RouteProcessor).
 */
class `LineDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LineDetailActivity
        // An intent without extras leaves all three fields as they were.
        val extras = substitute.intent.extras ?: return
        substitute.lineId = extras.getString("line_id", substitute.lineId)
        substitute.stationId = extras.getString("station_id", substitute.stationId)
        substitute.lineName = extras.getString("line_name", substitute.lineName)
    }
}
