/*
 * Stand-in for mPaaS's BluetoothService (the mini-app host's classic Bluetooth service, not served
 * by Maven Central; the host is not rebuilt here). Only the members this project calls.
 */
package com.alipay.android.phone.bluetoothsdk.bt;

import android.content.Context;

import com.alipay.android.phone.bluetoothsdk.bt.api.BluetoothSocketCallback;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnBondStateListener;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnSendMessageListener;

import java.util.List;

public interface BluetoothService {
    void onCreate(Context context);

    void onDestroy();

    void setBluetoothCallback(BluetoothSocketCallback callback);

    void startBluetoothDevicesDiscovery(boolean allowDuplicate, int intervalMs);

    List<BluetoothDeviceMirror> getBluetoothPairs();

    void makeBluetoothPair(String deviceId, byte[] pin, int timeoutMs, OnBondStateListener listener);

    void cancelBluetoothPair(String deviceId, OnBondStateListener listener);

    Response createBluetoothSocket(String deviceId, String socketId, SocketParam param);

    Response connect(String socketId);

    void write(String socketId, byte[] data, OnSendMessageListener listener);

    Response closeBluetoothSocket(String socketId);
}
