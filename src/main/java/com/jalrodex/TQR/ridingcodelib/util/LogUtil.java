/*
 * Forwards debug and info messages to Android's Log under the tag the caller gives.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import android.util.Log;

/** The library's log, under the caller's tag. */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
