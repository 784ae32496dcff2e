/*
 * inject reads the position type, the add-or-edit flag and the address item from intent extras.
 * The first two keep their current values when missing. oftenUseItem is always replaced, and
 * becomes null when its extra is absent.
 */
package com.fenvolin.xixianbus.busline.activity

import com.alibaba.android.arouter.facade.template.ISyringe
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem

/**
 * Copies intent extras into the activity's autowired fields.
 */
class `PickOftenUseAddressActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute: PickOftenUseAddressActivity = target as PickOftenUseAddressActivity
        substitute.positionType = substitute.intent.getIntExtra("select_address_position_type", substitute.positionType)
        substitute.addOrEdit = substitute.intent.getBooleanExtra("select_address_add_or_edit", substitute.addOrEdit)
        substitute.oftenUseItem = substitute.intent.getSerializableExtra("often_use_address_model") as OftenUseLocationItem?
    }
}
