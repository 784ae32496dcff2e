/*
 * Stand-in for mPaaS's BluetoothHelper (the mini-app host's Bluetooth kit, not served by Maven
 * Central; the host is not rebuilt here).
 */
package com.alipay.android.phone.bluetoothsdk;

public final class BluetoothHelper {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private BluetoothHelper() {
    }

    /** Upper-case hex, two digits a byte; an empty string for null or no bytes. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
