/*
 * Runs Alipay payments through one shared instance: pay sends the order string from the JSON
 * params through an Rx stream, where AlipayOrderMapper calls the Alipay SDK, then maps the
 * returned status to the stored callbacks. launchSignedParams instead opens the signed URI in the
 * Alipay app with an ACTION_VIEW intent, or shows a toast when no app handles the alipays scheme.
 * Params and callbacks live on the singleton, so setPayParams and setCallbacks must run before
 * pay, and each call replaces what earlier callers set.
 */
package pay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.app.core.PayStrategy
import app.di.RxSchedulers
import app.media.ToastUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONObject

class AlipayStrategy private constructor(): PayStrategy {
    /**
     * The holder is initialized on first access to instance, so exactly one AlipayStrategy is
     * created, lazily.
     */
    private object AlipayStrategyHolder {
        val strategy = AlipayStrategy()
    }

    companion object {
        val instance: AlipayStrategy
            get() = AlipayStrategyHolder.strategy
    }

    private lateinit var mPayParams: String
    private var paySuccessCallback: (() -> Unit)? = null
    private var payErrorCallback: (() -> Unit)? = null
    private var payCancelCallback: (() -> Unit)? = null

    override fun setCallbacks(
        paySuccess: (() -> Unit)?,
        payError: (() -> Unit)?,
        payCancel: (() -> Unit)?
    ): PayStrategy {
        paySuccessCallback = paySuccess
        payErrorCallback = payError
        payCancelCallback = payCancel
        return this
    }

    override fun pay(params: String?, activity: Activity?) {
        // Falls back to the value from setPayParams; if params is null and setPayParams was never
        // called, reading the lateinit field throws.
        val payParams = params ?: mPayParams
        // Parsed only to validate: invalid JSON throws here, before anything is scheduled.
        JSONObject(payParams)

        Observable.just(payParams)
            .map(AlipayOrderMapper(activity))
            .compose(RxSchedulers.compose())
            .subscribe(Consumer { result ->
                val payResult = PayResult(result)
                val resultStatus = payResult.resultStatus!!
                // "9000" calls success, "8000" returns with no callback, and "6001" or any other
                // status calls cancel; the !! above throws if the result has no status.
                when {
                    TextUtils.equals(resultStatus, "9000") -> paySuccessCallback?.invoke()
                    TextUtils.equals(resultStatus, "8000") -> return@Consumer
                    TextUtils.equals(resultStatus, "6001") -> payCancelCallback?.invoke()
                    else -> payCancelCallback?.invoke()
                }
            })
    }

    override fun setPayParams(params: String): PayStrategy {
        mPayParams = params
        return this
    }

    override fun launchSignedParams(signParams: String, activity: Activity?) {
        // Throws if activity is null; after this line activity is treated as non-null.
        activity!!

        if (!isAlipayInstalled(activity)) {
            activity.runOnUiThread(AlipayMissingToast)
        } else {
            val uri = Uri.parse(signParams)
            val alipayIntent = Intent(Intent.ACTION_VIEW, uri)
            alipayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(alipayIntent)
        }

    }

    /**
     * 判断运行设备是否安装了支付宝App
     *
     * @param activity 上下文
     */
    fun isAlipayInstalled(activity: Activity): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity gives null when no installed app handles the alipays URI, which is taken
        // to mean Alipay is not installed.
        val componentName = intent.resolveActivity(activity.packageManager)
        return componentName != null
    }

    class AlipayOrderMapper(private val activity: Activity?) : Function<String, Map<String, String>> {
        override fun apply(paramParse: String): Map<String, String> {
            val aliPayParse = JSONObject(paramParse)

            val alipay = PayTask(activity)
            // Reads the order string from the "tn" field; the map payV2 returns is what the
            // subscriber in pay wraps in PayResult.
            return alipay.payV2(aliPayParse.optString("tn"), true)
        }
    }

    private object AlipayMissingToast: Runnable {
        override fun run() {
            ToastUtils.show("未安装支付宝App，请先安装支付宝App")
        }
    }
}
