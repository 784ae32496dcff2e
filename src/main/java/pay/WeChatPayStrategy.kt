/*
 * Sends WeChat payment and business-webview requests through one IWXAPI owned by the shared
 * singleton. pay builds a PayReq from the JSON order fields and sends it to the WeChat app.
 * launchSignedParams sends a business-webview request carrying signParams, or shows a toast when
 * WeChat is not installed. Params from setPayParams are kept on the singleton and used when pay
 * gets null params.
 */
package pay

import android.app.Activity
import com.fenvolin.xixianbus.common.base.BaseApp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.app.core.PayStrategy
import app.media.ToastUtils
import org.json.JSONObject
import java.util.HashMap

class WeChatPayStrategy private constructor(): PayStrategy {
    private object WeChatPayStrategyHolder {
        val instance = WeChatPayStrategy()
    }

    companion object {
        val instance: WeChatPayStrategy
            get() = WeChatPayStrategyHolder.instance
    }

    private val APPID = "YOUR_WECHAT_APP_ID"
    private lateinit var mPayParams: String
    private val api: IWXAPI

    /**
     * Runs once, when the singleton is first created, creating and registering the API with the
     * application context.
     */
    init {
        api = WXAPIFactory.createWXAPI(BaseApp.appContext, APPID, true)
        api.registerApp(APPID)
    }
    override fun setCallbacks(
        paySuccess: (() -> Unit)?,
        payError: (() -> Unit)?,
        payCancel: (() -> Unit)?
    ): PayStrategy {
        // Returns this for chaining; the callbacks passed in are not stored.
        return this
    }

    override fun pay(params: String?, activity: Activity?) {
        val payParams = params ?: mPayParams

        val parseParams = JSONObject(payParams)
        val req = PayReq()
        // appId comes from APPID rather than the JSON; the other fields are read by their JSON
        // keys.
        req.appId = APPID
        req.partnerId = parseParams.optString("partnerid")
        req.prepayId = parseParams.optString("prepayid")
        req.nonceStr = parseParams.optString("noncestr")
        req.timeStamp = parseParams.optString("timestamp")
        req.packageValue = parseParams.optString("packageValue")
        req.sign = parseParams.optString("sign")
        api.sendReq(req)
    }

    override fun setPayParams(params: String): PayStrategy {
        mPayParams = params
        return this
    }

    override fun launchSignedParams(signParams: String, activity: Activity?) {
        if (!api.isWXAppInstalled) {
            // With a null activity, no toast is shown.
            activity?.runOnUiThread(WeChatMissingToast)
        } else {
            val req = WXOpenBusinessWebview.Req()
            req.businessType = 12
            val params = HashMap<String, String>()
            params["pre_entrustweb_id"] = signParams
            req.queryInfo = params
            api.sendReq(req)
        }
    }

    private object WeChatMissingToast: Runnable {
        override fun run() {
            ToastUtils.show("未安装微信App，请先安装微信App")
        }
    }
}
