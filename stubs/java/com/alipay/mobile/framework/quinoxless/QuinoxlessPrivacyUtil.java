/*
 * Stand-in for mPaaS Quinoxless's QuinoxlessPrivacyUtil (mini-app host framework, not served by
 * Maven Central; the host is not rebuilt here). The agreed state is kept in SharedPreferences and
 * the agreement is announced with a local broadcast inside the app.
 */
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class QuinoxlessPrivacyUtil {
    /** SharedPreferences file and key holding the agreed state. */
    public static final String PREFS_NAME = "quinoxless_privacy";
    public static final String KEY_USER_AGREED = "user_agreed";
    /** Action of the local broadcast sent once the user agreed. */
    public static final String ACTION_PRIVACY_AGREED = "com.alipay.mobile.framework.quinoxless.PRIVACY_AGREED";

    private QuinoxlessPrivacyUtil() {
    }

    public static void setUserAgreedState(Context context, boolean agreed) {
        context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_USER_AGREED, agreed)
                .apply();
    }

    public static void sendPrivacyAgreedBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(ACTION_PRIVACY_AGREED));
    }
}
