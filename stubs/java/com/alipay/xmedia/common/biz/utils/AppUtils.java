/*
 * Stand-in for mPaaS xmedia's AppUtils (part of the mini-app host's media library, not served by
 * Maven Central; the host is not rebuilt here). Loads a native library the usual way; a library
 * that is not there throws UnsatisfiedLinkError, which the caller handles.
 */
package com.alipay.xmedia.common.biz.utils;

public final class AppUtils {
    private AppUtils() {
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
