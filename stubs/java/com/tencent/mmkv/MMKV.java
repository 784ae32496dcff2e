/*
 * Stand-in for Tencent's MMKV (key-value store). Its AAR loads a native library built for Android
 * devices only, which cannot load on this host, so this stand-in keeps the called member on plain
 * SharedPreferences: initialize(Context) keeps the context and returns the store's directory.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    private static volatile Context appContext;
    private static volatile String rootDir;

    public static String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appContext = app;
        rootDir = new File(app.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }
}
