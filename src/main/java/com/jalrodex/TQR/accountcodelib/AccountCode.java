/*
 * Each call builds a request map with the user id, the app key from RidingCode and a transaction
 * time, then post sends it as JSON to a server path and parses the answer through an Answer
 * lambda. getAccountInfo and getChannelInfo parse their own value objects, and the other calls
 * share common, which reports the first body entry or an empty string. The listener gets onSuccess
 * with code 00000, or onFail with the server's code or 00002.
 */
package com.jalrodex.TQR.accountcodelib;

import android.content.Context;

import com.jalrodex.TQR.accountcodelib.model.vo.AccountInfoVo;
import com.jalrodex.TQR.accountcodelib.model.vo.ChannelInfoVo;
import com.jalrodex.TQR.accountcodelib.model.vo.CommonVo;
import com.jalrodex.TQR.ridingcodelib.util.HttpUtil;
import com.jalrodex.TQR.ridingcodelib.util.JsonUtil;
import com.jalrodex.TQR.ridingcodelib.util.SecurityUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The account server of the ride code: the user's account (its payment channel), the channels and
 * their order, and opening or closing a channel's withholding (password-free payment). Answers come
 * on okhttp's thread; 00002 is a network failure.
 */
public class AccountCode {
    /**
     * There is one instance at a time, and getInstance replaces it when another Context is passed.
     */
    private static AccountCode instance;
    private final Context context;

    private AccountCode(Context context) {
        this.context = context;
    }

    public static synchronized AccountCode getInstance(Context context) {
        // The test is identity, not equals: a call with an activity and then one with its
        // application context builds a second instance.
        if (instance == null || instance.context != context) instance = new AccountCode(context);
        return instance;
    }

    /**
     * Receives the raw body of a 200 answer; each call turns it into its own result.
     */
    private interface Answer {
        void take(String json);
    }

    private static Map<String, String> request(String userId) {
        Map<String, String> req = new HashMap<>();
        req.put("userId", userId);
        req.put("appKey", com.jalrodex.TQR.ridingcodelib.RidingCode.APP_KEY);
        // The map is built anew for each call, so the time is that of this request.
        req.put("tranTime", SecurityUtil.getTranTime());
        return req;
    }

    /**
     * Every failure before parsing becomes 00002: an IOException thrown while the request is built
     * or sent, an okhttp failure, or an answer that isn't 200 or has no body.
     */
    private static void post(String path, Map<String, String> req, final OnAccountCodeListener listener, final Answer answer) {
        try {
            HttpUtil.post(path, JsonUtil.toJson(req), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // valueOf turns a null message into the text "null" instead of passing null
                    // on.
                    listener.onFail("00002", String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any other status, such as 500 or 404, gives 00002 with an empty message,
                    // whatever the body says.
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("00002", "");
                        return;
                    }
                    // string() reads the whole body once; the Answer parses it and calls the
                    // listener.
                    answer.take(response.body().string());
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", String.valueOf(e.getMessage()));
        }
    }

    /** The account; success gives its AccountInfoBody (agentChannel: the channel that pays). */
    public void getAccountInfo(String userId, final OnAccountCodeListener listener) {
        post("account/info", request(userId), listener, json -> {
            AccountInfoVo vo = JsonUtil.fromJson(json, AccountInfoVo.class);
            // A 00000 answer with a missing or empty body counts as a failure, and onFail then
            // receives 00000 as its code.
            if (vo != null && "00000".equals(vo.getResultCode()) && vo.getBody() != null && !vo.getBody().isEmpty()) {
                listener.onSuccess(vo.getResultCode(), vo.getResultMsg(), vo.getBody().get(0));
            } else {
                // Unparseable JSON becomes 00002 with an empty message; otherwise the server's
                // code and message pass through.
                listener.onFail(vo == null ? "00002" : vo.getResultCode(), vo == null ? "" : vo.getResultMsg());
            }
        });
    }

    /** The channels; success gives the ChannelInfoVo. */
    public void getChannelInfo(String userId, final OnAccountCodeListener listener) {
        post("account/channel/info", request(userId), listener, json -> {
            ChannelInfoVo vo = JsonUtil.fromJson(json, ChannelInfoVo.class);
            // Unlike the account info, an empty channel list still counts as success, and the
            // whole vo is passed on.
            if (vo != null && "00000".equals(vo.getResultCode())) {
                listener.onSuccess(vo.getResultCode(), vo.getResultMsg(), vo);
            } else {
                listener.onFail(vo == null ? "00002" : vo.getResultCode(), vo == null ? "" : vo.getResultMsg());
            }
        });
    }

    /** Sets the order in which channels pay: channel ids joined with ':'. */
    public void setChannelOrder(String userId, String channelIds, final OnAccountCodeListener listener) {
        Map<String, String> req = request(userId);
        // For example, channels a, b and c in that order are sent as "a:b:c".
        req.put("channelIds", channelIds);
        post("account/channel/order", req, listener, common(listener));
    }

    /** Starts opening a channel's withholding; success gives the signed parameters for its pay app. */
    public void openWithhold(String userId, String buyerLogonId, String channelId, String source, final OnAccountCodeListener listener) {
        Map<String, String> req = request(userId);
        req.put("buyerLogonId", buyerLogonId);
        req.put("channelId", channelId);
        req.put("source", source);
        // The result arrives through common as the first body entry.
        post("account/withhold/open", req, listener, common(listener));
    }

    /**
     * Closes a channel's withholding; the answer goes through common like the other writes.
     */
    public void closeWithhold(String userId, String channelId, final OnAccountCodeListener listener) {
        Map<String, String> req = request(userId);
        req.put("channelId", channelId);
        post("account/withhold/close", req, listener, common(listener));
    }

    private static Answer common(final OnAccountCodeListener listener) {
        return json -> {
            CommonVo vo = JsonUtil.fromJson(json, CommonVo.class);
            if (vo != null && "00000".equals(vo.getResultCode())) {
                // A success with no body rows passes an empty string rather than null.
                listener.onSuccess(vo.getResultCode(), vo.getResultMsg(), vo.getBody() == null || vo.getBody().isEmpty() ? "" : vo.getBody().get(0));
            } else {
                listener.onFail(vo == null ? "00002" : vo.getResultCode(), vo == null ? "" : vo.getResultMsg());
            }
        };
    }
}
