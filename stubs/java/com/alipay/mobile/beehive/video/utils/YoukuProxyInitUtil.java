/*
 * Stand-in for mPaaS beehive's YoukuProxyInitUtil (sets up the Youku player's proxy inside the
 * mini-app host; not served by Maven Central, and the Youku player is not part of this build).
 * There is no Youku proxy to set up, so it does nothing.
 */
package com.alipay.mobile.beehive.video.utils;

public final class YoukuProxyInitUtil {
    private YoukuProxyInitUtil() {
    }

    public static void initProxy() {
    }
}
