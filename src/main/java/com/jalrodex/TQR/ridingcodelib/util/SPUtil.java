/*
 * Reads and writes one private SharedPreferences file that holds all the library's state, choosing
 * each entry's type from the runtime class of the value put or the default asked. Reading a key
 * with a default of another type than was written makes SharedPreferences throw
 * ClassCastException, so each key must keep one type; PRODUCE_QR_COUNT, for example, is always an
 * Integer.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The library's own store (keys, card-issuer data, code count), typed by the value put or the default asked. */
public class SPUtil {
    private static final String FILE = "riding_code";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value, Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything else is stored as its toString, and null as "", so a later get with a
            // String default returns "" rather than that default.
            editor.putString(key, value == null ? "" : value.toString());
        }
        // commit writes to disk before returning, on the calling thread.
        editor.commit();
    }

    public static Object get(String key, Object defaultValue, Context context) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        // With a null default, a missing key gives null; RidingCode always passes "", so its
        // string reads are never null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
