/*
 * Stand-in for mPaaS Nebula's H5UrlHelper (the mini-app host's utilities, not served by Maven
 * Central; the host is not rebuilt here).
 */
package com.alipay.mobile.nebula.util;

import android.net.Uri;

public final class H5UrlHelper {
    private H5UrlHelper() {
    }

    /** The parsed address, or null for an empty or unparsable one. */
    public static Uri parseUrl(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            return Uri.parse(url);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
