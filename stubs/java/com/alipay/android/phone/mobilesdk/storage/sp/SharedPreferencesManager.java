/*
 * Stand-in for mPaaS storage's SharedPreferencesManager (part of the mini-app host, not served by
 * Maven Central; the host is not rebuilt here): an APSharedPreferences on the Android
 * SharedPreferences file of the given name.
 */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

public final class SharedPreferencesManager {
    private SharedPreferencesManager() {
    }

    public static APSharedPreferences getInstance(Context context, String name) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new APSharedPreferences(app.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
