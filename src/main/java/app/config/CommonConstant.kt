/*
 * Holds compile-time Int constants, which are inlined into callers, so changing a value needs a
 * rebuild of every module that uses it.
 */
package app.config

/**
 * Channel and client constants of the user's sign-in calls. The channel ids match the ones
 * pay.PayManager uses: 1 is Alipay and 2 is WeChat.
 */
object CommonConstant {
    const val CHANEL_TYPE_ALIPAY = 1
    const val CHANEL_TYPE_WXPAY = 2
    /** The client sent with bindPhone; 1 is Android, as BaseRequestParam.deviceType. */
    const val CLIENT_TYPE = 1
    /** The authType sent when asking for the Alipay sign params. */
    const val AUTH_TYPE = 1
}
