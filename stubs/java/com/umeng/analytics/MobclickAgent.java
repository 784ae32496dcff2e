/*
 * Stand-in for Umeng's MobclickAgent (analytics SDK; com.umeng.umsdk:common / asms are not served
 * by Maven Central here). Analytics is a remote service that is not part of this build: the calls
 * are accepted and nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    /** How page views are collected. */
    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
