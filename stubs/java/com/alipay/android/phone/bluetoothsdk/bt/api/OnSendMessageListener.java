/*
 * Stand-in for mPaaS's OnSendMessageListener (the mini-app host's Bluetooth kit, not served by
 * Maven Central; the host is not rebuilt here).
 */
package com.alipay.android.phone.bluetoothsdk.bt.api;

import com.alipay.android.phone.bluetoothsdk.bt.Response;

public interface OnSendMessageListener {
    void onSendMessage(String socketId, boolean sent, Response response);
}
