/*
 * Stand-in for mPaaS scan's ScanCallback (the mini-app host's code scanner, not served by Maven
 * Central; the scanner uses the camera, a device that does not exist on this host).
 */
package com.alipay.android.phone.scancode.export;

import android.content.Intent;

public interface ScanCallback {
    /** isSuccess false means cancelled or failed; on success the code's text is the intent's data. */
    void onScanResult(boolean isSuccess, Intent data);
}
