/*
 * Stand-in for mPaaS's Bluetooth Response (the mini-app host's Bluetooth kit, not served by Maven
 * Central; the host is not rebuilt here): the answer of one Bluetooth call, as the page gets it:
 * {"status": "ok" | "fail", "error": code, "errorMessage": text, ...extra values}.
 */
package com.alipay.android.phone.bluetoothsdk.bt;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Response {
    /** Why a call failed. */
    public static class Message {
        public final int code;
        public final String message;

        public Message(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static final int ERROR_NOT_AVAILABLE = 10001;
    public static final int ERROR_NO_DEVICE = 10002;
    public static final int ERROR_NO_SOCKET = 10003;
    public static final int ERROR_IO = 10004;
    public static final int ERROR_PERMISSION = 10005;
    public static final int ERROR_TIMEOUT = 10006;
    public static final int ERROR_UNSUPPORTED = 10007;

    private final boolean success;
    private final Message error;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Response(boolean success, Message error) {
        this.success = success;
        this.error = error;
    }

    public static Response ok() {
        return new Response(true, null);
    }

    public static Response fail(int code, String message) {
        return new Response(false, new Message(code, message));
    }

    public Response put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public Message getError() {
        return error;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("status", success ? "ok" : "fail");
        if (error != null) {
            json.put("error", error.code);
            json.put("errorMessage", error.message);
        }
        json.putAll(values);
        return json;
    }
}
