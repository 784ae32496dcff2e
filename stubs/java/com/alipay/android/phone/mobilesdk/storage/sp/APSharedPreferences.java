/*
 * Stand-in for mPaaS storage's APSharedPreferences (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here): a named store on Android's SharedPreferences, whose
 * puts are written by commit().
 */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.SharedPreferences;

public class APSharedPreferences {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    APSharedPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    public synchronized APSharedPreferences putString(String key, String value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, value);
        return this;
    }

    public synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }
}
