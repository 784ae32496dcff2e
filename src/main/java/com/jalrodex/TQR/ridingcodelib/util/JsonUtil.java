/*
 * Wraps one shared Gson instance that turns request objects into JSON and answers back into typed
 * objects.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** JSON of the library's requests and answers. */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Null when the text is not JSON of that type. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            // Null or empty JSON text also gives null, from Gson itself.
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
