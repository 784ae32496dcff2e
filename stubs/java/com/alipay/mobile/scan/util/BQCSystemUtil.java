/*
 * Stand-in for mPaaS scan's BQCSystemUtil (part of the mini-app host's scanner, not served by
 * Maven Central; the host is not rebuilt here). Reads an Android system property.
 */
package com.alipay.mobile.scan.util;

public final class BQCSystemUtil {
    private BQCSystemUtil() {
    }

    /** The system property's value, or an empty string when it is unset or cannot be read. */
    public static String reflectSystemProperties(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
