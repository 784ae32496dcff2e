/*
 * Stand-in for mPaaS's BluetoothSocketCallback (the mini-app host's Bluetooth kit, not served by
 * Maven Central; the host is not rebuilt here): what the Bluetooth service reports.
 */
package com.alipay.android.phone.bluetoothsdk.bt.api;

import com.alipay.android.phone.bluetoothsdk.bt.BluetoothDeviceMirror;
import com.alipay.android.phone.bluetoothsdk.bt.Response;

import java.util.Collection;

public interface BluetoothSocketCallback {
    void onDeviceFound(Collection<BluetoothDeviceMirror> devices);

    void onError(String socketId, Response.Message message);

    void onListening(String socketId);

    void onMessage(String socketId, byte[] content);

    void onSocketStateChanged(String socketId, boolean connected, Response.Message message);
}
