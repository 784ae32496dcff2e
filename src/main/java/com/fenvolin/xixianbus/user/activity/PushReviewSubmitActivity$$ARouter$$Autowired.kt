/*
 * Copies the message id and line number from the launching intent's extras into a
 * PushReviewSubmitActivity. A field keeps its current value when the extras or that key are
 * absent. inject casts its target, so a target of any other type throws.
 */
package com.fenvolin.xixianbus.user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PushReviewSubmitActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PushReviewSubmitActivity
        substitute.let {
            it.messageId = it.intent.extras?.getString("push_review_messageid")
                    ?: it.messageId
            it.lineNo = it.intent.extras?.getString("push_review_lineno")
                    ?: it.lineNo
        }
    }
}
