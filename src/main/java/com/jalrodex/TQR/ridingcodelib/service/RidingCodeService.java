/*
 * Creates and stores a user EC key pair with a validity window, builds parameter maps and hex
 * signature bodies for requests that another party signs, posts those signed requests to server
 * endpoints, and assembles the riding code. Each builder returns a ResultDataInfo holding JSON
 * parameters and the text to sign. The matching network method takes the parameters back as a JSON
 * string, sets "signature" to its publicKey argument and posts them. State is shared through
 * SPUtil entries keyed on the Context: refreshKeys writes keys and times, signCardIssuer or
 * signWithCustom writes CARD_ISSUING_INFO, and generateRidingCode reads them all.
 */
package com.jalrodex.TQR.ridingcodelib.service;

import android.content.Context;

import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.jalrodex.TQR.ridingcodelib.crypto.CodeCrypto;
import com.jalrodex.TQR.ridingcodelib.ec.core.EcKeyFactory;
import com.jalrodex.TQR.ridingcodelib.ec.core.HexUtil;
import com.jalrodex.TQR.ridingcodelib.model.body.ApplyCodeUserBody;
import com.jalrodex.TQR.ridingcodelib.model.body.ApplyECardBody;
import com.jalrodex.TQR.ridingcodelib.model.body.RegisterCodeUserBody;
import com.jalrodex.TQR.ridingcodelib.model.body.UpdateCardIssuerBody;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.jalrodex.TQR.ridingcodelib.model.vo.ApplyCodeUserVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.ApplyECardVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.RegisterCodeUserVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.UpdateCardIssuerVo;
import com.jalrodex.TQR.ridingcodelib.util.DataUtil;
import com.jalrodex.TQR.ridingcodelib.util.HttpUtil;
import com.jalrodex.TQR.ridingcodelib.util.JsonUtil;
import com.jalrodex.TQR.ridingcodelib.util.LogUtil;
import com.jalrodex.TQR.ridingcodelib.util.SPUtil;
import com.jalrodex.TQR.ridingcodelib.util.SecurityUtil;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @Description: 骑车码控制类
 */

public class RidingCodeService {

    /**
     * Android Context passed to every SPUtil read and write; the network callbacks reach it
     * through getContext.
     */
    private Context context;

    /**
     * Amount that resetKeys hands to refreshKeys for the Calendar HOUR_OF_DAY field, so the
     * default 10 puts the stored effective time ten hours after the rise time; direct callers of
     * the static refreshKeys pass their own value and do not read this field.
     */
    private int keyValidity = 10;//密钥有效期

    /**
     * One CodeCrypto per service instance; it derives protect keys, builds riding codes and checks
     * every server reply signature in this class.
     */
    private CodeCrypto keyCache = new CodeCrypto();

    /**
     * Static accessor the OkHttp callbacks use to get this instance's Context for their SPUtil
     * writes.
     */
    public static Context getContext(RidingCodeService obj) {
        return obj.context;
    }

    /**
     * Static accessor the callbacks use to reach this instance's CodeCrypto; the local variables
     * named keyCache inside those callbacks hold this same object.
     */
    public static CodeCrypto getKeyCache(RidingCodeService obj) {
        return obj.keyCache;
    }

    /**
     * Stores only the Context and creates no keys, so refreshKeys or resetKeys has to run before
     * generateRidingCode or the issuer-sign builders find stored key values.
     */
    public RidingCodeService(Context context) {
        this.context = context;
    }

    /**
     * Writes the public X and Y coordinates upper-cased, the private key as returned by
     * SecurityUtil.encryptPrivateKey, and the rise and effective times as yyyy-MM-dd HH:mm:ss
     * strings. dateOffset is a Calendar field constant and keyValidity the amount added to it, so
     * HOUR_OF_DAY with 10 gives an effective time ten hours after the rise time. Any exception
     * goes to onFail with code 00001 and the message; entries written before the failure stay
     * written.
     */
    public static void refreshKeys(Context con, int dateOffset, int keyValidity, final OnRidingCodeListener listener) {
        String userPrivateKey = "";
        String userPublicKeyX = "";
        String userPublicKeyY = "";

        try {
            //需要满足私钥十六进制长度为64位
            while (userPrivateKey.length() != 64) {
                // BigInteger.toByteArray adds a leading zero byte when the top bit of D is set and
                // drops leading zero bytes when D is small, so the hex of D can come out longer or
                // shorter than required; the whole pair is regenerated until it fits, and X and Y
                // are taken from that same final pair.
                EcKeyFactory factory = EcKeyFactory.getInstance();
                org.bouncycastle.crypto.AsymmetricCipherKeyPair keyPair = factory.keyPairGenerator.generateKeyPair();
                ECPrivateKeyParameters privateKey = (ECPrivateKeyParameters) keyPair.getPrivate();
                ECPublicKeyParameters publicKey = (ECPublicKeyParameters) keyPair.getPublic();

                userPrivateKey = HexUtil.encode(privateKey.getD().toByteArray());
                byte[] publicKeyX = publicKey.getQ().getAffineXCoord().getEncoded();
                byte[] publicKeyY = publicKey.getQ().getAffineYCoord().getEncoded();
                userPublicKeyX = HexUtil.encode(publicKeyX);
                userPublicKeyY = HexUtil.encode(publicKeyY);
            }

            // Both times use the device's default time zone; the stored effective time string is
            // later passed to SecurityUtil.isKeyEffective by signCardIssuer and signWithCustom.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            String keyRiseTime = formatter.format(calendar.getTime());

            // The same Calendar is advanced only after the rise time is formatted, so both strings
            // come from one clock reading; formatting after the add would give both the later
            // time.
            calendar.add(dateOffset, keyValidity);
            String keyEffectiveTime = formatter.format(calendar.getTime());

            // The private key is stored only in the encryptPrivateKey form, and generateRidingCode
            // reverses it with decryptPrivateKey, so the two calls have to stay paired.
            SPUtil.put("USER_PUBLIC_KEY_X", userPublicKeyX.toUpperCase(), con);
            SPUtil.put("USER_PUBLIC_KEY_Y", userPublicKeyY.toUpperCase(), con);
            SPUtil.put("USER_PRIVATE_KEY", SecurityUtil.encryptPrivateKey(userPrivateKey), con);
            SPUtil.put("KEY_RISE_TIME", keyRiseTime, con);
            SPUtil.put("KEY_EFFECTIVE_TIME", keyEffectiveTime, con);

            // The listener is called on the caller's thread here, unlike the network methods,
            // whose callbacks run on an OkHttp thread.
            listener.onSuccess("00000", "更新密钥成功", "Update key success!");
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail("00001", String.valueOf(e.getMessage()));
        }
    }

    /**
     * 解析时间
     */
    public static long parseToMillis(String dateStr, String format) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught; only ParseException is.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // This default of now is what gets returned when parsing fails, so an unparsable string
        // yields the current epoch milliseconds rather than an error.
        Date date = new Date();
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    //region query密钥签名结构实体
    public ResultDataInfo createQuerySign(String codeUserId, String appKey) {
        //时间戳
        String tranTime = SecurityUtil.getTranTime();

        // HashMap keeps no fixed key order, so the JSON in signParamData can list fields in any
        // order, while the signature body fixes its own order explicitly.
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("userId", codeUserId);
        reqMap.put("appKey", appKey);
        reqMap.put("tranTime", tranTime);

        //签名数据
        String signatureData = DataUtil.toHex(codeUserId + appKey + tranTime);
        // The body is DataUtil.toHex of userId, appKey and tranTime joined in that order. Each
        // call takes a new tranTime, so the JSON and body from one call belong together and must
        // not be mixed with another call's.
        ResultDataInfo resultData = new ResultDataInfo();
        resultData.setResultCode("00000");
        resultData.setResultMsg("");
        resultData.setSignParamData(JsonUtil.toJson(reqMap));
        resultData.setSignBodyData(signatureData);
        return resultData;
    }
    //endregion

    //region 更新用户私钥骑行码密钥签名实体方法
    public ResultDataInfo createKeyProtectSign(String codeUserId, String appKey, String codePublicKeyData) {
        // Each call creates a fresh SM4 key and derives the protect key from it and
        // codePublicKeyData. The SM4 key is cached only when the protect key is non-empty, and
        // each successful call overwrites the previously cached key, so only the latest request's
        // SM4 key is kept.
        ResultDataInfo resultData = new ResultDataInfo();

        //时间戳
        String tranTime = SecurityUtil.getTranTime();
        //SM4密钥
        String userProtectSm4Key = SecurityUtil.createSm4Key();
        //生成密钥保护因子
        String userProtectKey = keyCache.createProtectKey(codePublicKeyData, userProtectSm4Key);

        // An empty protect key is the failure signal; the result then carries 00011 with empty
        // parameter and body strings, and nothing is written to SPUtil.
        if ("".equals(userProtectKey)) {
            resultData.setResultCode("00011");
            resultData.setResultMsg("传入参数不合法");
            resultData.setSignParamData("");
            resultData.setSignBodyData("");

            return resultData;
        }

        //缓存SM4保护密钥
        SPUtil.put("USER_PRIVATE_KEY_SM4_KEY_CACHE", userProtectSm4Key, context);

        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("userId", codeUserId);
        reqMap.put("appKey", appKey);
        reqMap.put("protectKey", userProtectKey);
        reqMap.put("tranTime", tranTime);

        // The protect key goes into the body as createProtectKey returned it, without toHex,
        // between the hex of userId plus appKey and the hex of tranTime.
        String signatureData = DataUtil.toHex(codeUserId + appKey) + userProtectKey + DataUtil.toHex(tranTime);

        resultData.setResultCode("00000");
        resultData.setResultMsg("更新用户密钥待签名数据成功！");
        resultData.setSignParamData(JsonUtil.toJson(reqMap));
        resultData.setSignBodyData(signatureData);

        return resultData;
    }
    //endregion

    //region 骑行优惠券撤销签名实体方法
    public ResultDataInfo createCouponRefundSign(String codeUserId, String appKey, String codePublicKeyData, String couponId) {
        // Runs the same protect-key step and SM4 cache write as createKeyProtectSign, so an empty
        // protect key ends the call with 00011 before anything is cached.
        ResultDataInfo resultData = new ResultDataInfo();

        //时间戳
        String tranTime = SecurityUtil.getTranTime();
        //SM4密钥
        String userProtectSm4Key = SecurityUtil.createSm4Key();
        //生成密钥保护因子
        String userProtectKey = keyCache.createProtectKey(codePublicKeyData, userProtectSm4Key);

        if ("".equals(userProtectKey)) {
            resultData.setResultCode("00011");
            resultData.setResultMsg("传入参数不合法");
            resultData.setSignParamData("");
            resultData.setSignBodyData("");

            return resultData;
        }

        //缓存SM4保护密钥
        SPUtil.put("USER_PRIVATE_KEY_SM4_KEY_CACHE", userProtectSm4Key, context);

        // The JSON carries userId, couponId, appKey and tranTime, and the body hexes each of the
        // four separately in that order; the protect key appears in neither.
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("userId", codeUserId);
        reqMap.put("couponId", couponId);
        reqMap.put("appKey", appKey);
        reqMap.put("tranTime", tranTime);

        String signatureData = DataUtil.toHex(codeUserId) + DataUtil.toHex(couponId) + DataUtil.toHex(appKey) + DataUtil.toHex(tranTime);

        resultData.setResultCode("00000");
        resultData.setResultMsg("");
        resultData.setSignParamData(JsonUtil.toJson(reqMap));
        resultData.setSignBodyData(signatureData);

        return resultData;
    }
    //endregion

    //region 用户实名开卡服务签名实现
    public ResultDataInfo createRealNameOpenSign(String codeUserId, String appKey, String telephone, String realName, String identityNo) {
        //时间戳
        String tranTime = SecurityUtil.getTranTime();

        // Only realName goes through DataUtil.textToHex while every other field uses toHex, and
        // the finished body is upper-cased before it is returned, unlike the query and key-protect
        // builders.
        String signatureData =
                DataUtil.toHex(codeUserId) + DataUtil.toHex(appKey)
                        + DataUtil.toHex(telephone) + DataUtil.textToHex(realName)
                        + DataUtil.toHex(identityNo) + DataUtil.toHex(tranTime);

        // realName stays as raw text in the JSON while the body holds its textToHex form.
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("userId", codeUserId);
        reqMap.put("appKey", appKey);
        reqMap.put("telephone", telephone);
        reqMap.put("realName", realName);
        reqMap.put("identityNo", identityNo);
        reqMap.put("tranTime", tranTime);

        ResultDataInfo resultData = new ResultDataInfo();
        resultData.setResultCode("00000");
        resultData.setResultMsg("用户实名开卡签名数据成功！");
        resultData.setSignParamData(JsonUtil.toJson(reqMap));
        resultData.setSignBodyData(signatureData.toUpperCase());

        return resultData;
    }

    /**
     * channelId and buyerLogonId travel only in the parameter map; the body covers userId, appKey,
     * realName, identityNo and tranTime, with realName through textToHex and the whole body
     * upper-cased.
     */
    public ResultDataInfo createRealNameRefundSign(String codeUserId,
                                                   String appKey,
                                                   String realName,
                                                   String identityNo,
                                                   String channelId,
                                                   String buyerLogonId) {
        //时间戳
        String tranTime = SecurityUtil.getTranTime();

        // Logs the raw userId, appKey and tranTime joined together at info level before the body
        // is built.
        LogUtil.i("ServiceImpl.class", (codeUserId + appKey + tranTime).toString());
        String signatureData =
                DataUtil.toHex(codeUserId) + DataUtil.toHex(appKey)
                        + DataUtil.textToHex(realName)
                        + DataUtil.toHex(identityNo)
                        + DataUtil.toHex(tranTime);

        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("userId", codeUserId);
        reqMap.put("appKey", appKey);
        reqMap.put("realName", realName);
        reqMap.put("identityNo", identityNo);
        reqMap.put("tranTime", tranTime);
        reqMap.put("channelId", channelId);
        reqMap.put("buyerLogonId", buyerLogonId);

        ResultDataInfo resultData = new ResultDataInfo();
        resultData.setResultCode("00000");
        resultData.setResultMsg("用户实名退卡签名数据成功！");
        resultData.setSignParamData(JsonUtil.toJson(reqMap));
        resultData.setSignBodyData(signatureData.toUpperCase());

        return resultData;
    }
    //endregion

    //region 骑车码生成
    public ResultRidingCode generateRidingCode() {
        // Builds the code from stored state only: the public key made from X and Y, the decrypted
        // private key, CARD_ISSUING_INFO and the current Unix seconds through
        // DataUtil.toPaddedString. Missing SPUtil entries fall back to empty strings, so
        // refreshKeys and an issuer-sign call need to have run first.
        ResultRidingCode result = new ResultRidingCode();

        //取出用户密钥
        String keyGenUserPublicKeyX = (String) SPUtil.get("USER_PUBLIC_KEY_X", "", context);
        String keyGenUserPublicKeyY = (String) SPUtil.get("USER_PUBLIC_KEY_Y", "", context);
        String keyGenUserPrivateKey = (String) SPUtil.get("USER_PRIVATE_KEY", "", context);

        //由公钥X、Y生成用户公钥
        String keyGenCodeUserPublicKey = SecurityUtil.getPublicKey(keyGenUserPublicKeyX, keyGenUserPublicKeyY).toUpperCase();
        //解密用户私钥
        String keyGenUserPrivateKeyByDecryptedData = SecurityUtil.decryptPrivateKey(keyGenUserPrivateKey).toUpperCase();
        // CARD_ISSUING_INFO is the signData stored by signCardIssuer or signWithCustom after its
        // reply signature checked out; resetKeys clears it.
        String keyGenCardIssuingInfo = (String) SPUtil.get("CARD_ISSUING_INFO", "", context);
        //时间戳
        String keyGenCurrentTime = DataUtil.toPaddedString(System.currentTimeMillis() / 1000, 16, 8);

        // The card ID slot of generateCode is always filled with an empty string here.
        String none_Card_ID = "";

        // These debug lines print the public key parts, the issuer info and the time string; the
        // decrypted private key is not logged.
        LogUtil.d("ServiceImpl.class", "" + keyGenUserPublicKeyX);
        LogUtil.d("ServiceImpl.class", "" + keyGenUserPublicKeyY);
        LogUtil.d("ServiceImpl.class", "" + keyGenCodeUserPublicKey);
        LogUtil.d("ServiceImpl.class", "" + "发卡机构信息：" + keyGenCardIssuingInfo);
        LogUtil.d("ServiceImpl.class", "" + keyGenCurrentTime);
        LogUtil.d("ServiceImpl.class", "" + none_Card_ID);

        //生成二维码
        String codeGenCode = keyCache.generateCode(
                none_Card_ID,
                keyGenCurrentTime,
                keyGenCardIssuingInfo,
                keyGenUserPrivateKeyByDecryptedData,
                keyGenCodeUserPublicKey
        );

        //对二维码长度进行校验
        int codeGenCodeLength = codeGenCode.length();

        //最大尝试10次
        int count = 0;
        // A code whose length is not 728 is rebuilt up to ten more times, eleven attempts in all.
        // Each retry uses the current seconds plus one with toUpperCase applied, which the first
        // attempt's time string skips. If no attempt reaches 728, the result is 00007 with an
        // empty code.
        while (codeGenCodeLength != 728 && count < 10) {
            count += 1;
            keyGenCurrentTime =
                    DataUtil.toPaddedString(
                            System.currentTimeMillis() / 1000 + 1,
                            16,
                            8)
                            .toUpperCase();

            codeGenCode = keyCache.generateCode(
                    none_Card_ID,
                    keyGenCurrentTime,
                    keyGenCardIssuingInfo,
                    keyGenUserPrivateKeyByDecryptedData,
                    keyGenCodeUserPublicKey
            );

            codeGenCodeLength = codeGenCode.length();
        }

        // Success sets 00000 and upper-cases the code; the other branch returns an empty code.
        if (codeGenCodeLength != 728) {
            result.setResultCode("00007");
            result.setResultMsg("");
            result.setRidingCode("");
        } else {
            result.setResultCode("00000");
            result.setResultMsg("");
            result.setRidingCode(codeGenCode.toUpperCase());
        }

        return result;
    }
    //endregion

    public void setKeyValidity(int keyValidity) {
        // Only affects later resetKeys calls; keys already stored and their effective time are
        // left unchanged.
        if (this.keyValidity != keyValidity) {
            this.keyValidity = keyValidity;
        }
    }

    /**
     * Clears the user ID, both public key halves, the private key, both times and the issuer info,
     * then regenerates keys with keyValidity counted in hours. refreshKeys rewrites only the keys
     * and times, so CODE_USER_ID and CARD_ISSUING_INFO stay empty until registration and issuer
     * signing run again; ECARD_ID and IS_OPEN_ECARD are not touched.
     */
    public void resetKeys(final OnRidingCodeListener listener) {
        SPUtil.put("CODE_USER_ID", "", context);
        SPUtil.put("USER_PUBLIC_KEY_X", "", context);
        SPUtil.put("USER_PUBLIC_KEY_Y", "", context);
        SPUtil.put("USER_PRIVATE_KEY", "", context);
        SPUtil.put("KEY_EFFECTIVE_TIME", "", context);
        SPUtil.put("KEY_RISE_TIME", "", context);
        SPUtil.put("CARD_ISSUING_INFO", "", context);
        RidingCodeService.refreshKeys(context, Calendar.HOUR_OF_DAY, keyValidity, listener);
    }

    /**
     * Posts userId, appKey and tranTime with no signature field, and the reply is not passed to
     * verifySign. Success needs code 00000 and a non-empty body list, and the first body's eCardId
     * goes to onSuccess.
     */
    public void queryECardOpened(String codeUserId, String appKey, final OnRidingCodeListener listener) {
        //时间戳
        String tranTime = SecurityUtil.getTranTime();

        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("userId", codeUserId);
        reqMap.put("appKey", appKey);
        reqMap.put("tranTime", tranTime);

        LogUtil.d("", "查询电子卡是否开通请求参数：" + JsonUtil.toJson(reqMap));
        try {
            // OkHttp calls onFailure and onResponse on its own thread, so listener code that
            // updates views has to hand work back to the main thread. An IOException thrown by
            // HttpUtil.post itself becomes 00002 with an empty message.
            HttpUtil.post("code/ecard/queryECard", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-200 status or a missing body ends with 00002 before the body is read;
                    // response.body().string() can be consumed only once, so each callback reads
                    // it a single time straight into the parser.
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("00002", "查询电子卡是否开通失败");
                        return;
                    }
                    ApplyECardVo eCardVo = JsonUtil.fromJson(response.body().string(), ApplyECardVo.class);
                    if ("00000".equals(eCardVo.getResultCode()) && eCardVo.getBody() != null && eCardVo.getBody().size() > 0) {
                        ApplyECardBody body = eCardVo.getBody().get(0);
                        listener.onSuccess("00000", "查询电子卡是否开通成功", body.geteCardId());
                    } else {
                        listener.onFail(eCardVo.getResultCode(), "查询电子卡是否开通失败");
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", "");
        }
    }

    /**
     * params must be a JSON object string. Its entries are copied and "signature" is then set to
     * the publicKey argument, replacing any signature key in params. A null parse result fails
     * with 00011 before any request.
     */
    public void registerCodeUser(String params, String publicKey, String serverPublicKey, final OnRidingCodeListener listener) {
        Map<String, String> paramsMap = (HashMap<String, String>) JsonUtil.fromJson(params, HashMap.class);
        if (paramsMap == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.putAll(paramsMap);
        reqMap.put("signature", publicKey);

        try {
            HttpUtil.post("code/cust/register", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("00002", "");
                        return;
                    }
                    RegisterCodeUserVo codeUserVo = JsonUtil.fromJson(response.body().string(), RegisterCodeUserVo.class);
                    if ("00000".equals(codeUserVo.getResultCode()) && codeUserVo.getBody() != null && codeUserVo.getBody().size() > 0) {
                        RegisterCodeUserBody body = codeUserVo.getBody().get(0);
                        // The reply is accepted only if verifySign confirms body.getSignature over
                        // the hex of codeUserId joined to serverTime under serverPublicKey; a
                        // mismatch gives 00006, and only a match hands codeUserId to onSuccess.
                        // Nothing is stored in SPUtil.
                        String signData =
                                DataUtil.toHex(body.getCodeUserId() + body.getServerTime());
                        CodeCrypto keyCache = getKeyCache(RidingCodeService.this);
                        if (keyCache.verifySign(signData, body.getSignature(), serverPublicKey)) {
                            listener.onSuccess("00000", "", body.getCodeUserId());
                        } else {
                            listener.onFail("00006", "");
                        }
                    } else {
                        listener.onFail(codeUserVo.getResultCode(), "");
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", e.getMessage());
        }
    }

    /**
     * Same layout as createQuerySign: the body is toHex of userId, appKey and tranTime joined, and
     * the JSON carries those three fields.
     */
    public ResultDataInfo createApplyECardSign(String codeUserId, String appKey) {
        //时间戳
        String tranTime = SecurityUtil.getTranTime();

        String signatureData = DataUtil.toHex(codeUserId + appKey + tranTime);

        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("userId", codeUserId);
        reqMap.put("appKey", appKey);
        reqMap.put("tranTime", tranTime);

        ResultDataInfo resultData = new ResultDataInfo();
        resultData.setResultCode("00000");
        resultData.setResultMsg("申请开通电子卡待签名数据成功！");
        resultData.setSignParamData(JsonUtil.toJson(reqMap));
        resultData.setSignBodyData(signatureData);
        return resultData;
    }

    /**
     * Needs the stored public key halves; when getPublicKey returns an empty string the result is
     * 00003 with empty JSON and an empty body.
     */
    public ResultDataInfo createIssuerUpdateSignCustom(String codeUserId, String appKey, String customContent) {
        //取出用户密钥
        String userPublicKeyX = (String) SPUtil.get("USER_PUBLIC_KEY_X", "", context);
        String userPublicKeyY = (String) SPUtil.get("USER_PUBLIC_KEY_Y", "", context);

        //由公钥X、Y生成用户公钥
        String userPublicKey = SecurityUtil.getPublicKey(userPublicKeyX, userPublicKeyY);
        ResultDataInfo resultData;
        String sign = "";
        // The key is cut to its first length/2 + 1 characters; a 128-character key, for example,
        // keeps 65. That cut string goes into both the body and the publicKey field, and
        // customContent is appended to the body as given, without toHex.
        if (!"".equals(userPublicKey)) {
            //取公钥前半部分作为公钥因子
            userPublicKey = userPublicKey.substring(0, userPublicKey.length() / 2 + 1);
            //时间戳
            String tranTime = SecurityUtil.getTranTime();

            //签名数据=”用户编号“+”用户公钥因子“+”应用标识“+”发卡方自定义字段“+”时间戳“
            sign = DataUtil.toHex(codeUserId)
                    + userPublicKey
                    + DataUtil.toHex(appKey)
                    + customContent
                    + DataUtil.toHex(tranTime);

            // The JSON lists publicKey as the cut factor and carries customContent raw, matching
            // what the body uses.
            Map<String, String> reqMap = new HashMap<>();
            reqMap.put("userId", codeUserId);
            reqMap.put("publicKey", userPublicKey);
            reqMap.put("appKey", appKey);
            reqMap.put("tranTime", tranTime);
            reqMap.put("customContent", customContent);
            resultData = new ResultDataInfo();
            resultData.setResultCode("00000");
            resultData.setResultMsg("更新发卡方新信息待签名数据成功！");
            resultData.setSignParamData(JsonUtil.toJson(reqMap));
        } else {
            resultData = new ResultDataInfo();
            resultData.setResultCode("00003");
            resultData.setResultMsg("更新发卡方新信息待签名数据失败！");
            resultData.setSignParamData("");
        }

        // sign keeps its empty initial value on the failure branch, so signBodyData is empty
        // there.
        resultData.setSignBodyData(sign);
        return resultData;
    }

    /**
     * appKey comes from the RidingCode.APP_KEY constant instead of a parameter, and codeUserSign
     * is sent as the signature. The reply is not checked with verifySign; a 00000 code with an
     * empty body still goes to onFail with that code, and success passes the first body's cardStat
     * with the server's code and message.
     */
    public void queryECardInfo(String codeUserId, String codeUserSign, final OnRidingCodeListener listener) {
        //时间戳
        String tranTime = SecurityUtil.getTranTime();

        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("userId", codeUserId);
        reqMap.put("appKey", com.jalrodex.TQR.ridingcodelib.RidingCode.APP_KEY);
        reqMap.put("signature", codeUserSign);
        reqMap.put("tranTime", tranTime);
        try {
            HttpUtil.post("code/ecard/queryECardInfo", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("00002", "");
                        return;
                    }
                    ApplyECardVo applyECardVo = JsonUtil.fromJson(response.body().string(), ApplyECardVo.class);
                    if ("00000".equals(applyECardVo.getResultCode())) {
                        if (applyECardVo.getBody() == null || applyECardVo.getBody().size() <= 0) {
                            listener.onFail(applyECardVo.getResultCode(), applyECardVo.getResultMsg());
                        } else {
                            ApplyECardBody body = applyECardVo.getBody().get(0);
                            listener.onSuccess(applyECardVo.getResultCode(), applyECardVo.getResultMsg(), body.getCardStat());
                        }
                    } else {
                        listener.onFail(applyECardVo.getResultCode(), applyECardVo.getResultMsg());
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", e.getMessage());
        }
    }

    /**
     * Same request flow as registerCodeUser on the applyCode endpoint; the checked data is
     * qrCodeData followed by the hex of codeUserId joined to serverTime, and qrCodeData is what
     * onSuccess returns.
     */
    public void applyCode(String params, String publicKey, String serverPublicKey, final OnRidingCodeListener listener) {
        Map<String, String> paramsMap = (HashMap<String, String>) JsonUtil.fromJson(params, HashMap.class);
        if (paramsMap == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.putAll(paramsMap);
        reqMap.put("signature", publicKey);
        try {
            HttpUtil.post("code/security/applyCode", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A bad status and a failed signature check here both report an empty code,
                    // unlike the 00002 and 00006 codes other methods use for those cases.
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("", "");
                        return;
                    }
                    ApplyCodeUserVo applyCodeVo = JsonUtil.fromJson(response.body().string(), ApplyCodeUserVo.class);
                    if ("00000".equals(applyCodeVo.getResultCode()) && applyCodeVo.getBody() != null && applyCodeVo.getBody().size() > 0) {
                        ApplyCodeUserBody body = applyCodeVo.getBody().get(0);
                        String signData = body.getQrCodeData() + DataUtil.toHex(body.getCodeUserId() + body.getServerTime());
                        CodeCrypto keyCache = getKeyCache(RidingCodeService.this);
                        if (keyCache.verifySign(signData, body.getSignature(), serverPublicKey)) {
                            listener.onSuccess("00000", "二维码获取成功", body.getQrCodeData());
                        } else {
                            listener.onFail("", "");
                        }
                    } else {
                        listener.onFail(applyCodeVo.getResultCode(), "");
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", e.getMessage());
        }
    }


    //region 更新发卡方信息待签名数据
    public ResultDataInfo createIssuerUpdateSign(String codeUserId, String appKey) {
        //取出用户密钥
        String userPublicKeyX = (String) SPUtil.get("USER_PUBLIC_KEY_X", "", context);
        String userPublicKeyY = (String) SPUtil.get("USER_PUBLIC_KEY_Y", "", context);

        //由公钥X、Y生成用户公钥
        String userPublicKey = SecurityUtil.getPublicKey(userPublicKeyX, userPublicKeyY);
        // Same as createIssuerUpdateSignCustom without customContent: the body is toHex of userId,
        // then the cut public key factor, then toHex of appKey joined to tranTime; an empty public
        // key gives 00003 with empty JSON and body.
        ResultDataInfo resultData;
        String sign = "";

        // Same length/2 + 1 cut as the custom variant, so both builders send an identical
        // publicKey factor for the same stored key.
        if (!"".equals(userPublicKey)) {
            //取公钥前半部分作为公钥因子
            userPublicKey = userPublicKey.substring(0, userPublicKey.length() / 2 + 1);

            //时间戳
            String tranTime = SecurityUtil.getTranTime();

            //签名数据=”用户编号“+”用户公钥因子“+”应用标识“+”时间戳“
            sign = DataUtil.toHex(codeUserId)
                    + userPublicKey
                    + DataUtil.toHex(appKey + tranTime);

            Map<String, String> reqMap = new HashMap<String, String>();
            reqMap.put("userId", codeUserId);
            reqMap.put("publicKey", userPublicKey);
            reqMap.put("appKey", appKey);
            reqMap.put("tranTime", tranTime);

            resultData = new ResultDataInfo();
            resultData.setResultCode("00000");
            resultData.setResultMsg("更新发卡方新信息待签名数据成功！");
            resultData.setSignParamData(JsonUtil.toJson(reqMap));
        } else {
            resultData = new ResultDataInfo();
            resultData.setResultCode("00003");
            resultData.setResultMsg("更新发卡方新信息待签名数据失败！");
            resultData.setSignParamData("");
        }

        resultData.setSignBodyData(sign);
        return resultData;
    }
    //endregion

    public void applyECard(String params, String publicKey, String serverPublicKey, final OnRidingCodeListener listener) {
        // After the usual parse and signature insert, the reply must verify over the hex of
        // codeUserId, eCardId and serverTime joined. A match stores ECARD_ID and IS_OPEN_ECARD "1"
        // before onSuccess; a server error code stores IS_OPEN_ECARD "0"; a failed check (00006)
        // leaves both entries as they were.
        Map<String, String> paramsMap = (HashMap<String, String>) JsonUtil.fromJson(params, HashMap.class);
        if (paramsMap == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.putAll(paramsMap);
        reqMap.put("signature", publicKey);
        try {
            HttpUtil.post("code/ecard/applyECard", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("00002", "");
                        return;
                    }
                    ApplyECardVo applyECardVo = JsonUtil.fromJson(response.body().string(), ApplyECardVo.class);
                    if ("00000".equals(applyECardVo.getResultCode()) && applyECardVo.getBody() != null && applyECardVo.getBody().size() > 0) {
                        ApplyECardBody body = applyECardVo.getBody().get(0);
                        // eCardId sits between codeUserId and serverTime in the verified data, so
                        // a reply whose eCardId was changed fails the check and nothing is stored.
                        String signData = DataUtil.toHex(body.getCodeUserId() + body.geteCardId() + body.getServerTime());
                        CodeCrypto keyCache = getKeyCache(RidingCodeService.this);
                        if (keyCache.verifySign(signData, body.getSignature(), serverPublicKey)) {
                            SPUtil.put("ECARD_ID", body.geteCardId(), RidingCodeService.getContext(RidingCodeService.this));
                            SPUtil.put("IS_OPEN_ECARD", "1", RidingCodeService.getContext(RidingCodeService.this));
                            listener.onSuccess("00000", "开通电子卡成功", body.geteCardId());
                        } else {
                            listener.onFail("00006", "");
                        }
                    } else {
                        SPUtil.put("IS_OPEN_ECARD", "0", RidingCodeService.getContext(RidingCodeService.this));
                        listener.onFail(applyECardVo.getResultCode(), "开通电子卡失败");
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", e.getMessage());
        }
    }

    /**
     * Requires a stored KEY_EFFECTIVE_TIME and non-empty params, publicKey and serverPublicKey,
     * failing with 00002 otherwise; a null argument is not equal to "" and passes this test.
     * SecurityUtil.isKeyEffective must then accept the stored time, or the call ends with 00003
     * before any request.
     */
    public void signCardIssuer(String params, String publicKey, String serverPublicKey, final OnRidingCodeListener listener) {
        String keyEffectiveTime = (String) SPUtil.get("KEY_EFFECTIVE_TIME", "", context);
        if ("".equals(keyEffectiveTime) || "".equals(params) || "".equals(publicKey) || "".equals(serverPublicKey)) {
            listener.onFail("00002", "");
            return;
        }

        //判断用户密钥是否失效
        if (!SecurityUtil.isKeyEffective(keyEffectiveTime)) {
            listener.onFail("00003", "更新签名时，用户级密钥已失效");
            return;
        }
        Map<String, String> paramsMap = (HashMap<String, String>) JsonUtil.fromJson(params, HashMap.class);
        if (paramsMap == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.putAll(paramsMap);
        reqMap.put("signature", publicKey);
        try {
            HttpUtil.post("code/security/sign", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("00002", "");
                        return;
                    }
                    UpdateCardIssuerVo updateCardIssuerVo = JsonUtil.fromJson(response.body().string(), UpdateCardIssuerVo.class);
                    if ("00000".equals(updateCardIssuerVo.getResultCode()) && updateCardIssuerVo.getBody() != null && updateCardIssuerVo.getBody().size() > 0) {
                        UpdateCardIssuerBody body = updateCardIssuerVo.getBody().get(0);
                        // The verified data is the server's signData followed by the hex of
                        // codeUserId, serverTime and signEffectiveCount joined.
                        String signData = body.getSignData()
                                + DataUtil.toHex(body.getCodeUserId()
                                + body.getServerTime()
                                + body.getSignEffectiveCount());
                        CodeCrypto keyCache = getKeyCache(RidingCodeService.this);
                        // On a match, signData becomes CARD_ISSUING_INFO, which generateRidingCode
                        // reads, and signEffectiveCount is stored as an Integer under
                        // PRODUCE_QR_COUNT. Integer.parseInt throws NumberFormatException for a
                        // non-numeric count, which leaves the callback with no listener call.
                        // cardIssuer is the same first element already held in body.
                        if (keyCache.verifySign(signData, body.getSignature(), serverPublicKey)) {
                            UpdateCardIssuerBody cardIssuer = updateCardIssuerVo.getBody().get(0);
                            // 签名信息发卡机构信息
                            SPUtil.put("CARD_ISSUING_INFO", cardIssuer.getSignData(), RidingCodeService.getContext(RidingCodeService.this));
                            //重置二维码计数
                            SPUtil.put("PRODUCE_QR_COUNT", Integer.valueOf(Integer.parseInt(cardIssuer.getSignEffectiveCount())), RidingCodeService.getContext(RidingCodeService.this));
                            listener.onSuccess("00000", "更新发卡机构签名信息成功", "Update sign success!");
                        } else {
                            listener.onFail("00006", "");
                        }
                    } else {
                        listener.onFail(updateCardIssuerVo.getResultCode(), "");
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", "");
        }
    }

    /**
     * The body hexes userId, appKey and tranTime one at a time and is upper-cased; the info log
     * before it prints the raw joined values.
     */
    public ResultDataInfo createECardRefundSign(String codeUserId, String appKey) {
        //时间戳
        String tranTime = SecurityUtil.getTranTime();

        LogUtil.i("ServiceImpl.class", (codeUserId + appKey + tranTime).toString());

        String signatureData =
                DataUtil.toHex(codeUserId) + DataUtil.toHex(appKey) + DataUtil.toHex(tranTime);

        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("userId", codeUserId);
        reqMap.put("appKey", appKey);
        reqMap.put("tranTime", tranTime);

        ResultDataInfo resultData = new ResultDataInfo();
        resultData.setResultCode("00000");
        resultData.setResultMsg("电子退卡撤销签名数据成功！");
        resultData.setSignParamData(JsonUtil.toJson(reqMap));
        resultData.setSignBodyData(signatureData.toUpperCase());

        return resultData;
    }

    /**
     * Same checks as registerCodeUser against the registerUserAndEcard endpoint; only codeUserId
     * is returned, and no e-card state is written to SPUtil.
     */
    public void registerUserAndECard(String params, String publicKey, String serverPublicKey, final OnRidingCodeListener listener) {
        Map<String, String> paramsMap = (HashMap<String, String>) JsonUtil.fromJson(params, HashMap.class);
        if (paramsMap == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.putAll(paramsMap);
        reqMap.put("signature", publicKey);

        try {
            HttpUtil.post("code/cust/registerUserAndEcard", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("00002", "");
                        return;
                    }

                    RegisterCodeUserVo codeUserVo = JsonUtil.fromJson(response.body().string(), RegisterCodeUserVo.class);
                    if ("00000".equals(codeUserVo.getResultCode()) && codeUserVo.getBody() != null && codeUserVo.getBody().size() > 0) {
                        RegisterCodeUserBody body = codeUserVo.getBody().get(0);
                        String signData =
                                DataUtil.toHex(body.getCodeUserId() + body.getServerTime());
                        CodeCrypto keyCache = getKeyCache(RidingCodeService.this);
                        if (keyCache.verifySign(signData, body.getSignature(), serverPublicKey)) {
                            listener.onSuccess("00000", "", body.getCodeUserId());
                        } else {
                            listener.onFail("00006", "");
                        }
                    } else {
                        listener.onFail(codeUserVo.getResultCode(), "");
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", e.getMessage());
        }
    }

    /**
     * The reply verifies over the hex of codeUserId joined to serverTime, without eCardId. A match
     * clears ECARD_ID, sets IS_OPEN_ECARD to "0", then passes the server message and the body's
     * eCardId to onSuccess. A server error code also sets "0", and a failed check changes nothing
     * and reports an empty code and message.
     */
    public void returnECard(String params, String publicKey, String serverPublicKey, final OnRidingCodeListener listener) {
        Map<String, String> paramsMap = (HashMap<String, String>) JsonUtil.fromJson(params, HashMap.class);
        if (paramsMap == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.putAll(paramsMap);
        reqMap.put("signature", publicKey);

        try {
            HttpUtil.post("code/ecard/returnECard", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A bad status here reports an empty code with a text message rather than
                    // 00002.
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("", "用户实名退卡失败");
                        return;
                    }
                    ApplyECardVo applyECardVo = JsonUtil.fromJson(response.body().string(), ApplyECardVo.class);
                    if ("00000".equals(applyECardVo.getResultCode()) && applyECardVo.getBody() != null && applyECardVo.getBody().size() > 0) {
                        ApplyECardBody body = applyECardVo.getBody().get(0);
                        String signData = DataUtil.toHex(body.getCodeUserId() + body.getServerTime());
                        CodeCrypto keyCache = getKeyCache(RidingCodeService.this);
                        if (keyCache.verifySign(signData, body.getSignature(), serverPublicKey)) {
                            SPUtil.put("ECARD_ID", "", RidingCodeService.getContext(RidingCodeService.this));
                            SPUtil.put("IS_OPEN_ECARD", "0", RidingCodeService.getContext(RidingCodeService.this));
                            listener.onSuccess("00000", applyECardVo.getResultMsg(), body.geteCardId());
                        } else {
                            listener.onFail("", "");
                        }

                    } else {
                        SPUtil.put("IS_OPEN_ECARD", "0", RidingCodeService.getContext(RidingCodeService.this));
                        listener.onFail(applyECardVo.getResultCode(), applyECardVo.getResultMsg());
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", e.getMessage());
        }
    }

    /**
     * Mirrors applyECard on the realName endpoint with the same verified data and SPUtil writes,
     * but passes the server's message through and reports a failed check with an empty code and
     * its own message.
     */
    public void realNameOpenECard(String params, String publicKey, String serverPublicKey, final OnRidingCodeListener listener) {
        Map<String, String> paramsMap = (HashMap<String, String>) JsonUtil.fromJson(params, HashMap.class);
        if (paramsMap == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.putAll(paramsMap);
        reqMap.put("signature", publicKey);

        try {
            HttpUtil.post("code/ecard/realName", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("", "用户实名开卡失败");
                        return;
                    }
                    ApplyECardVo applyECardVo = JsonUtil.fromJson(response.body().string(), ApplyECardVo.class);
                    if ("00000".equals(applyECardVo.getResultCode()) && applyECardVo.getBody() != null && applyECardVo.getBody().size() > 0) {
                        ApplyECardBody body = applyECardVo.getBody().get(0);
                        // The same eCardId-bearing layout as applyECard, so ECARD_ID is stored
                        // only when that exact ID was covered by the server signature.
                        String signData = DataUtil.toHex(body.getCodeUserId() + body.geteCardId() + body.getServerTime());
                        CodeCrypto keyCache = getKeyCache(RidingCodeService.this);
                        if (keyCache.verifySign(signData, body.getSignature(), serverPublicKey)) {
                            SPUtil.put("ECARD_ID", body.geteCardId(), RidingCodeService.getContext(RidingCodeService.this));
                            SPUtil.put("IS_OPEN_ECARD", "1", RidingCodeService.getContext(RidingCodeService.this));
                            listener.onSuccess("00000", applyECardVo.getResultMsg(), body.geteCardId());
                        } else {
                            listener.onFail("", "用户实名开卡返回数据验签失败");
                        }

                    } else {
                        SPUtil.put("IS_OPEN_ECARD", "0", RidingCodeService.getContext(RidingCodeService.this));
                        listener.onFail(applyECardVo.getResultCode(), applyECardVo.getResultMsg());
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", e.getMessage());
        }
    }

    /**
     * The verified data is the hex of eCardId joined to serverTime, without codeUserId. A verified
     * reply clears ECARD_ID and sets IS_OPEN_ECARD to "0", the same writes as returnECard, and a
     * server error code also writes "0".
     */
    public void returnECardBackOut(String params, String publicKey, String serverPublicKey, final OnRidingCodeListener listener) {
        Map<String, String> paramsMap = (HashMap<String, String>) JsonUtil.fromJson(params, HashMap.class);
        if (paramsMap == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.putAll(paramsMap);
        reqMap.put("signature", publicKey);

        try {
            HttpUtil.post("code/ecard/returnECardBackOut", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("", "电子退卡撤销失败");
                        return;
                    }
                    ApplyECardVo applyECardVo = JsonUtil.fromJson(response.body().string(), ApplyECardVo.class);
                    if ("00000".equals(applyECardVo.getResultCode()) && applyECardVo.getBody() != null && applyECardVo.getBody().size() > 0) {
                        ApplyECardBody body = applyECardVo.getBody().get(0);
                        String signData = DataUtil.toHex(body.geteCardId() + body.getServerTime());
                        CodeCrypto keyCache = getKeyCache(RidingCodeService.this);
                        if (keyCache.verifySign(signData, body.getSignature(), serverPublicKey)) {
                            SPUtil.put("ECARD_ID", "", RidingCodeService.getContext(RidingCodeService.this));
                            SPUtil.put("IS_OPEN_ECARD", "0", RidingCodeService.getContext(RidingCodeService.this));
                            listener.onSuccess("00000", applyECardVo.getResultMsg(), body.geteCardId());
                        } else {
                            listener.onFail("", "");
                        }

                    } else {
                        SPUtil.put("IS_OPEN_ECARD", "0", RidingCodeService.getContext(RidingCodeService.this));
                        listener.onFail(applyECardVo.getResultCode(), applyECardVo.getResultMsg());
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", e.getMessage());
        }
    }

    /**
     * Same preconditions, key-validity check, verified data and SPUtil writes as signCardIssuer,
     * posted to the signWithCustom endpoint; both write CARD_ISSUING_INFO, so a code generated
     * afterwards uses whichever issuer info was stored last.
     */
    public void signWithCustom(String params, String publicKey, String serverPublicKey, final OnRidingCodeListener listener) {
        String keyEffectiveTime = (String) SPUtil.get("KEY_EFFECTIVE_TIME", "", context);
        if ("".equals(keyEffectiveTime) || "".equals(params) || "".equals(publicKey) || "".equals(serverPublicKey)) {
            listener.onFail("00002", "");
            return;
        }

        //判断用户密钥是否失效
        if (!SecurityUtil.isKeyEffective(keyEffectiveTime)) {
            listener.onFail("00003", "更新签名时，用户级密钥已失效");
            return;
        }
        Map<String, String> paramsMap = (HashMap<String, String>) JsonUtil.fromJson(params, HashMap.class);
        if (paramsMap == null) {
            listener.onFail("00011", "传入参数不合法");
            return;
        }
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.putAll(paramsMap);
        reqMap.put("signature", publicKey);

        try {
            HttpUtil.post("code/security/signWithCustom", JsonUtil.toJson(reqMap), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onFail("00002", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail("00002", "");
                        return;
                    }
                    UpdateCardIssuerVo updateCardIssuerVo = JsonUtil.fromJson(response.body().string(), UpdateCardIssuerVo.class);
                    if ("00000".equals(updateCardIssuerVo.getResultCode()) && updateCardIssuerVo.getBody() != null && updateCardIssuerVo.getBody().size() > 0) {
                        UpdateCardIssuerBody body = updateCardIssuerVo.getBody().get(0);
                        String signData = body.getSignData()
                                + DataUtil.toHex(body.getCodeUserId()
                                + body.getServerTime()
                                + body.getSignEffectiveCount());
                        CodeCrypto keyCache = getKeyCache(RidingCodeService.this);
                        // Only after this check succeeds are CARD_ISSUING_INFO and
                        // PRODUCE_QR_COUNT replaced; a mismatch reports 00006 and keeps the
                        // previous issuer info for generateRidingCode.
                        if (keyCache.verifySign(signData, body.getSignature(), serverPublicKey)) {
                            UpdateCardIssuerBody cardIssuer = updateCardIssuerVo.getBody().get(0);
                            // 签名信息发卡机构信息
                            SPUtil.put("CARD_ISSUING_INFO", cardIssuer.getSignData(), RidingCodeService.getContext(RidingCodeService.this));
                            //重置二维码计数
                            SPUtil.put("PRODUCE_QR_COUNT", Integer.valueOf(Integer.parseInt(cardIssuer.getSignEffectiveCount())), RidingCodeService.getContext(RidingCodeService.this));
                            listener.onSuccess("00000", "更新发卡机构签名信息成功", "Update sign success!");
                        } else {
                            listener.onFail("00006", "");
                        }
                    } else {
                        listener.onFail(updateCardIssuerVo.getResultCode(), "");
                    }
                }
            });
        } catch (IOException e) {
            listener.onFail("00002", "");
        }
    }
}
