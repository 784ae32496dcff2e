/*
 * Stand-in for mPaaS scan's MPScan (the mini-app host's code scanner, not served by Maven Central).
 * The scanner reads codes through the camera, a device that does not exist on this host: a scan
 * gives the code text set with setNextScanResult (by a test or the start code), once; with none
 * set, the scan ends as cancelled. The answer comes on the main thread.
 */
package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;

public final class MPScan {
    private static volatile String nextResult;

    private MPScan() {
    }

    /** The text the next scan reads; null makes the next scan end as cancelled. */
    public static void setNextScanResult(String codeText) {
        nextResult = codeText;
    }

    public static void startMPaasScanActivity(Activity activity, ScanRequest request, final ScanCallback callback) {
        final String result = nextResult;
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (result == null) {
                callback.onScanResult(false, null);
            } else {
                callback.onScanResult(true, new Intent().setData(Uri.parse(result)));
            }
        });
    }
}
