/*
 * Copies the launch intent's extras into a PickPositionActivity's @Autowired fields when ARouter's
 * inject is called on it, which initViewData does.
 */
package com.fenvolin.xixianbus.busline.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem

class `PickPositionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException.
        val substitute: PickPositionActivity = target as PickPositionActivity
        substitute.sourcePoiItem = substitute.intent.getParcelableExtra<PoiItem>("poiItem")
        // Primitive extras fall back to the field's current value, so a missing isStart stays
        // true. The parcelable and serializable reads have no fallback and set null when their
        // extra is absent.
        substitute.isStart = substitute.intent.getBooleanExtra("isStart", substitute.isStart)
        substitute.sourceType = substitute.intent.getIntExtra("sourceType", substitute.sourceType)
        substitute.addOrEdit = substitute.intent.getBooleanExtra("select_address_add_or_edit", substitute.addOrEdit)
        substitute.addressType = substitute.intent.getIntExtra("address_type", substitute.addressType)
        substitute.oftenUseItem = substitute.intent.getSerializableExtra("often_use_address_model") as OftenUseLocationItem?
    }
}
