/*
 * inject sets the plan index from its extra and keeps the current index when that extra is
 * missing. The depart and arrive names are always overwritten, and become null when their extras
 * are missing.
 */
package com.fenvolin.xixianbus.busline.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Copies intent extras into the activity's autowired fields.
 */
class `LinePlanDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute: LinePlanDetailActivity = target as LinePlanDetailActivity
        substitute.currentPlanIndex = substitute.intent.getIntExtra("current_plan_index", substitute.currentPlanIndex)
        substitute.departName = substitute.intent.getStringExtra("depart_name")
        substitute.arriveName = substitute.intent.getStringExtra("arrive_name")
    }
}
