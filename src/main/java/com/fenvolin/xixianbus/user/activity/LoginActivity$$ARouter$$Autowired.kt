/*
 * Fills LoginActivity's three push-review fields from the intent extras when ARouter injects the
 * screen's parameters.
 */
package com.fenvolin.xixianbus.user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter's parameter injection for LoginActivity, as arouter-compiler's AutowiredProcessor
 * writes it for the screen's @Autowired fields (the build runs only its RouteProcessor).
 */
class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LoginActivity
        // Without extras, the fields keep their values.
        val extras = substitute.intent.extras ?: return
        // Each field's current value is the default, so a missing key or a null value leaves the
        // field as it was.
        substitute.pushReviewMessageType = extras.getString("push_review_messagetype", substitute.pushReviewMessageType)
        substitute.pushReviewMessageId = extras.getString("push_review_messageid", substitute.pushReviewMessageId)
        substitute.pushReviewLineNo = extras.getString("push_review_lineno", substitute.pushReviewLineNo)
    }
}
