/*
 * Fills EditUserInfoActivity.editType from the launching intent's edit_user_info_type extra when
 * ARouter injects that activity; if the extra is absent, the field keeps its current value.
 */
package com.fenvolin.xixianbus.user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditUserInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null


    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as EditUserInfoActivity
        activity.editType = activity.intent.getIntExtra(
            "edit_user_info_type",
            activity.editType
        )
    }
}
