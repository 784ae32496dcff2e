/*
 * setCallbacks and setPayParams return the strategy, so calls can chain before pay or
 * launchSignedParams; the params argument of pay defaults to null.
 */
package com.app.core

import android.app.Activity

/**
 * One way to pay (Alipay, WeChat): PayManager hands it the order, the callbacks and the signed
 * password-free parameters.
 */
interface PayStrategy {
    fun setCallbacks(
        paySuccess: (() -> Unit)?,
        payError: (() -> Unit)?,
        payCancel: (() -> Unit)?
    ): PayStrategy

    fun pay(params: String? = null, activity: Activity?)

    fun setPayParams(params: String): PayStrategy

    fun launchSignedParams(signParams: String, activity: Activity?)
}
