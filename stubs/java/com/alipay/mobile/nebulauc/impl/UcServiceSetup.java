/*
 * Stand-in for mPaaS's UcServiceSetup (sets up the UC web view core of the mini-app host; not
 * served by Maven Central, and the UC core is not part of this build). No UC core is preset in
 * this app's native library folder, so there is no preset core archive.
 */
package com.alipay.mobile.nebulauc.impl;

import android.content.Context;

public final class UcServiceSetup {
    private UcServiceSetup() {
    }

    /** Path of a preset UC core archive in the app's native library folder; null, as there is none. */
    public static String getZipPathFromLibDir(Context context) {
        return null;
    }
}
