/*
 * Stand-in for mPaaS scan's ScanRequest (the mini-app host's code scanner, not served by Maven
 * Central; the scanner uses the camera, a device that does not exist on this host).
 */
package com.alipay.android.phone.scancode.export;

public class ScanRequest {
    /** What kind of code to look for. */
    public enum ScanType {
        QRCODE,
        BARCODE
    }

    private ScanType scanType = ScanType.QRCODE;

    public ScanType getScanType() {
        return scanType;
    }

    public void setScanType(ScanType scanType) {
        this.scanType = scanType;
    }
}
