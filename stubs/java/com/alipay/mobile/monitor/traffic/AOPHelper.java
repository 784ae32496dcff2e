/*
 * Stand-in for mPaaS's traffic-monitor AOPHelper (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here). The host counted traffic here; this opens the stream.
 */
package com.alipay.mobile.monitor.traffic;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class AOPHelper {
    private AOPHelper() {
    }

    public static InputStream getInputStream(HttpURLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
