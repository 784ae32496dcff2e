/*
 * Has no screen of its own. onCreate lets the WeChat API read the incoming intent and call back
 * onReq or onResp, then closes the activity. onResp turns a sign-in answer into a local broadcast
 * that carries the code and the error code.
 */
package com.fenvolin.xixianbus.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat starts this activity with its answer to the sign-in request of
 * UserViewModel.startWechatAuth, which listens for the WX_AUTH_ACTION local broadcast.
 * WXPayEntryActivity gets WeChat's payment answers the same way.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
        finish()
    }

    /**
     * Requests that come from WeChat are ignored.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Other kinds of answer are dropped here; WXPayEntryActivity overrides this method for
        // payments.
        if (resp is SendAuth.Resp) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("WX_AUTH_ACTION")
                .putExtra("WX_AUTH_CODE", resp.code).putExtra("WX_AUTH_ERROR_CODE", resp.errCode))
        }
    }
}
