/*
 * Ties a chosen payment strategy to an Activity and result callbacks, set up through
 * PayManagerBuilder. pay registers the manager on the default EventBus, hands params and callbacks
 * to the strategy and starts payment. onEvent then maps a posted PayEvent's result to a callback
 * and unregisters, so each pay call handles one event. The Activity is held weakly, so strategies
 * get null once it has been collected.
 */
package pay

import android.app.Activity
import com.app.core.PayStrategy
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class PayManager private constructor(builder: PayManagerBuilder) {

    /**
     * Holds the result codes that PayEvent.result is compared against and the channel strings that
     * selectStrategy accepts.
     */
    companion object ResultCodeAccessor {
        private val ALIPAY_CHANNEL = "1"
        private val WECHAT_CHANNEL = "2"

        private val RESULT_SUCCESS = 9000
        private val RESULT_CANCEL = 6001
        private val RESULT_ERROR = 4000

        val successCode: Int
            get() = RESULT_SUCCESS

        val cancelCode: Int
            get() = RESULT_CANCEL

        val errorCode: Int
            get() = RESULT_ERROR
    }


    private var activityRef: WeakReference<Activity>? = null
    private var strategy: PayStrategy? = null
    private var payParams: String? = null
    private var paySuccessCallback: (() -> Unit)? = null
    private var payErrorCallback: (() -> Unit)? = null
    private var payCancelCallback: (() -> Unit)? = null


    init {
        this.activityRef = builder.activityRef
        this.strategy = builder.strategy
        this.payParams = builder.payParams
        this.paySuccessCallback = builder.paySuccessCallback
        this.payErrorCallback = builder.payErrorCallback
        this.payCancelCallback = builder.payCancelCallback
    }

    fun pay(paySuccess: (() -> Unit)? = null, payError: (() -> Unit)? = null, payCancel: (() -> Unit)? = null) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // A null argument keeps the callback set on the builder, so callers override only the ones
        // they pass.
        paySuccessCallback = paySuccess ?: paySuccessCallback
        payErrorCallback = payError ?: payErrorCallback
        payCancelCallback = payCancel ?: payCancelCallback

        // setPayParams runs first because the strategies fall back to stored params when none are
        // passed. payParams!! throws if the builder never set them, and a null strategy makes the
        // chain do nothing.
        strategy?.setPayParams(payParams!!)
            ?.setCallbacks(paySuccessCallback, payErrorCallback, payCancelCallback)
            ?.pay(activity = activityRef?.get())
    }

    fun launchSignedParams(signParams: String) {
        strategy?.launchSignedParams(signParams, activityRef?.get())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {
        // For example, result 6001 calls payCancelCallback; codes other than the three are ignored
        // but still unregister.
        when (event.result) {
            ResultCodeAccessor.successCode -> paySuccessCallback?.invoke()
            ResultCodeAccessor.errorCode -> payErrorCallback?.invoke()
            ResultCodeAccessor.cancelCode -> payCancelCallback?.invoke()
        }

        EventBus.getDefault().unregister(this)
    }

    class PayManagerBuilder(activity: Activity) {
        var activityRef: WeakReference<Activity>? = null
        var strategy: PayStrategy? = null
        var payParams: String? = null
        /**
         * These callback fields have no builder methods; assign them directly or pass them to pay.
         */
        var paySuccessCallback: (() -> Unit)? = null
        var payErrorCallback: (() -> Unit)? = null
        var payCancelCallback: (() -> Unit)? = null

        init {
            this.activityRef = WeakReference(activity)
        }


        fun build(): PayManager {
            return PayManager(this)
        }

        fun selectStrategy(channel: String): PayManagerBuilder {
            // "1" picks Alipay, "2" picks WeChat, and any other string falls back to Alipay.
            when(channel) {
                ALIPAY_CHANNEL -> strategy = AlipayStrategy.instance
                WECHAT_CHANNEL -> strategy = WeChatPayStrategy.instance
                else -> strategy = AlipayStrategy.instance
            }
            return this
        }

        fun setPayParams(params: String): PayManagerBuilder {
            payParams = params
            return this
        }
    }

}
