/*
 * Stand-in for mPaaS's OnBondStateListener (the mini-app host's Bluetooth kit, not served by
 * Maven Central; the host is not rebuilt here).
 */
package com.alipay.android.phone.bluetoothsdk.bt.api;

import com.alipay.android.phone.bluetoothsdk.bt.Response;

public interface OnBondStateListener {
    void onBondStateChanged(String deviceId, Response response);
}
