/*
 * Inherits WXEntryActivity's intent handling but replaces onResp, so this activity broadcasts no
 * sign-in answers and acts only on payment answers.
 */
package com.fenvolin.xixianbus.wxapi

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus
import pay.PayEvent
import pay.PayManager

/**
 * WeChat starts this activity with its answer to WeChatPayStrategy.pay; the outcome goes on as
 * the PayEvent that PayManager waits for.
 */
class WXPayEntryActivity : WXEntryActivity() {
    override fun onResp(resp: BaseResp) {
        if (resp is PayResp) {
            // Any code other than success or user cancel, such as a failed or denied payment,
            // counts as an error.
            val result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PayManager.successCode
                BaseResp.ErrCode.ERR_USER_CANCEL -> PayManager.cancelCode
                else -> PayManager.errorCode
            }
            EventBus.getDefault().post(PayEvent(result))
        }
    }
}
