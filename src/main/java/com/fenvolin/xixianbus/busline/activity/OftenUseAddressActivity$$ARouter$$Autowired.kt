/*
 * inject sets isSelectMode from the boolean extra stored under select_address_position_type, and
 * keeps the field's current value when that extra is missing.
 */
package com.fenvolin.xixianbus.busline.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Copies intent extras into the activity's autowired fields.
 */
class `OftenUseAddressActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute: OftenUseAddressActivity = target as OftenUseAddressActivity
        substitute.isSelectMode = substitute.intent.getBooleanExtra("select_address_position_type", substitute.isSelectMode)
    }
}
