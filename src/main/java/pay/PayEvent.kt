/*
 * Carries a payment result code, which PayManager.onEvent checks, plus a what value.
 */
package pay

data class PayEvent(
    var result : Int = 0,
    var what  : Int = 0
)
