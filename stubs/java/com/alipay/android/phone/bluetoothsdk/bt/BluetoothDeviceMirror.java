/*
 * Stand-in for mPaaS's BluetoothDeviceMirror (the mini-app host's Bluetooth kit, not served by
 * Maven Central; the host is not rebuilt here): a found or paired device, as the page gets it
 * (fastjson writes it through its getters).
 */
package com.alipay.android.phone.bluetoothsdk.bt;

public class BluetoothDeviceMirror {
    private final String deviceId;
    private final String name;
    private final int rssi;
    private final boolean bonded;

    public BluetoothDeviceMirror(String deviceId, String name, int rssi, boolean bonded) {
        this.deviceId = deviceId;
        this.name = name == null ? "" : name;
        this.rssi = rssi;
        this.bonded = bonded;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public int getRSSI() {
        return rssi;
    }

    public boolean isBonded() {
        return bonded;
    }
}
