/*
 * Sends JSON POSTs through one shared OkHttpClient with 15-second connect and read timeouts,
 * resolving the server address anew on every call. The call is queued, so post returns at once,
 * and the callback later gets the response or the failure on a client thread rather than the
 * caller's.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Posts JSON to the ride-code server; the answer comes to the callback on okhttp's thread. */
public class HttpUtil {
    /** The ride-code server; the setting "app.server" (a system property) points it elsewhere. */
    public static final String DEFAULT_BASE_URL = "https://api.example/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all calls, so its connection pool and dispatcher threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static String baseUrl() {
        // Read on every call, so setting the property takes effect for the next post; the base
        // must end with '/', because the path is appended directly.
        return System.getProperty("app.server", DEFAULT_BASE_URL);
    }

    public static void post(String path, String json, Callback callback) throws IOException {
        Request request = new Request.Builder()
                .url(baseUrl() + path)
                .post(RequestBody.create(JSON, json))
                .build();
        // enqueue does not block; network errors reach callback.onFailure instead of being thrown
        // here.
        CLIENT.newCall(request).enqueue(callback);
    }
}
