/*
 * Gives the app one entry point that ties RidingCodeService and the static helpers to state kept
 * in SPUtil's store: keys, key expiry, card-issuer data, the bound user id and the code counter.
 * The calls go in order: updateKeyData makes the keys,
 * updateCardIssuerSignBodyDataWithCustomContent builds what the issuer signs,
 * updateCardIssuerDataWithCustomContent sends it and records the user id on success, and
 * riseRidingCode checks the stored state before asking the service for a code. All state lives in
 * SharedPreferences rather than in fields, so a rebuilt instance sees the same data.
 */
package com.jalrodex.TQR.ridingcodelib;

import android.content.Context;

import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.jalrodex.TQR.ridingcodelib.service.RidingCodeService;
import com.jalrodex.TQR.ridingcodelib.util.JsonUtil;
import com.jalrodex.TQR.ridingcodelib.util.SPUtil;
import com.jalrodex.TQR.ridingcodelib.util.SecurityUtil;

import java.util.Map;

/**
 * The ride-code library's entry: keeps the user's key pair (10 hours), has the card-issuer data
 * signed, and rises codes from them. Result codes: 00000 success, 00004 no key, 00005 key expired,
 * 00010 no card-issuer data for this user, 00012 the kept private key can't be read, 00013 no codes
 * left on the card-issuer data, 00007 the code came out at the wrong length.
 */
public class RidingCode {
    /** The app's key at the ride-code server. */
    public static final String APP_KEY = "YOUR_APP_KEY";
    /** The setting (system property) that gives the ride-code server's public key; the caller's key is the default. */
    public static final String SERVER_KEY_SETTING = "app.server.codeKey";

    private static RidingCode instance;
    private final Context context;
    private final RidingCodeService service;

    private RidingCode(Context context) {
        this.context = context;
        this.service = new RidingCodeService(context);
    }

    /** One per application: its store is the application's. */
    public static synchronized RidingCode getInstance(Context context) {
        // Prefers the application context, so callers passing different activities of one app map
        // to the same instance; the given context is the fallback when that is null.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // A different context replaces the singleton and its service, but stored data carries over
        // because it lives in the shared preferences file.
        if (instance == null || instance.context != app) instance = new RidingCode(app);
        return instance;
    }

    /** Makes a new key pair, valid for 10 hours, and drops the old keys and card-issuer data. */
    public void updateKeyData(OnRidingCodeListener listener) {
        service.resetKeys(listener);
    }

    /** What the card issuer signs for this user and its custom content (hex). */
    public ResultDataInfo updateCardIssuerSignBodyDataWithCustomContent(String userId, String customContent) {
        return service.createIssuerUpdateSignCustom(userId, APP_KEY, customContent);
    }

    /** Sends the issuer-signed request to the ride-code server and keeps its answer, checked with the server's key. */
    public void updateCardIssuerDataWithCustomContent(String signParam, String signData, String serverPublicKey, final OnRidingCodeListener listener) {
        // Missing, null or unparsable JSON gives a user id of "", which never equals a non-empty
        // id later passed to riseRidingCode, so that call reports 00010.
        Map<?, ?> params = JsonUtil.fromJson(signParam, Map.class);
        final String userId = params == null || params.get("userId") == null ? "" : params.get("userId").toString();
        // When the system property is set it overrides the caller's server key; otherwise
        // serverPublicKey is used.
        service.signWithCustom(signParam, signData, System.getProperty(SERVER_KEY_SETTING, serverPublicKey), new OnRidingCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, String resultResult) {
                // The user id is stored only on success, so a failed update leaves CODE_USER_ID as
                // it was.
                SPUtil.put("CODE_USER_ID", userId, context);
                listener.onSuccess(resultCode, resultMsg, resultResult);
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                listener.onFail(resultCode, resultMsg);
            }
        });
    }

    /** A new code for the user, or the reason there is none (see the result codes above). */
    public ResultRidingCode riseRidingCode(String userId) {
        // Failure branches set only the result code; message and code are preset to "".
        ResultRidingCode result = new ResultRidingCode();
        result.setResultMsg("");
        result.setRidingCode("");
        String privateKey = (String) SPUtil.get("USER_PRIVATE_KEY", "", context);
        int count = (Integer) SPUtil.get("PRODUCE_QR_COUNT", 0, context);
        // The checks run in a fixed order and the first failing one decides the code; only the X
        // coordinate is tested here for the public key.
        if ("".equals(privateKey) || "".equals(SPUtil.get("USER_PUBLIC_KEY_X", "", context))) {
            result.setResultCode("00004");
        } else if (!SecurityUtil.isKeyEffective((String) SPUtil.get("KEY_EFFECTIVE_TIME", "", context))) {
            result.setResultCode("00005");
        } else if ("".equals(SecurityUtil.decryptPrivateKey(privateKey))) {
            result.setResultCode("00012");
        } else if ("".equals(SPUtil.get("CARD_ISSUING_INFO", "", context)) || !userId.equals(SPUtil.get("CODE_USER_ID", "", context))) {
            result.setResultCode("00010");
        } else if (count <= 0) {
            result.setResultCode("00013");
        } else {
            // The service's result replaces the prepared one, and the counter drops only when it
            // reports 00000, so a failed generation uses up no code. Example: count 3, success,
            // stored count 2.
            result = service.generateRidingCode();
            if ("00000".equals(result.getResultCode())) SPUtil.put("PRODUCE_QR_COUNT", count - 1, context);
        }
        return result;
    }
}
