/*
 * Signs a request's content with a secret taken from the request or, if absent, from the app's
 * manifest meta-data. clientSign picks the algorithm from signType: HMAC-SHA256 keyed by the
 * secret, or a SHA-256, SM3 or MD5 hash of "secret&content". Each path fills a SignResult with the
 * sign type, a lowercase hex sign and a success flag. Most failure paths also set an error code
 * instead of throwing. The hex helpers turn digest bytes into two lowercase characters per byte.
 */
package com.alipay.mobile.common.netsdkextdepend.security;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdepend.selfutil.EnvUtil;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ClientSignUtil {
    /**
     * Index i holds the hex character for nibble value i, so a 4-bit value maps straight to its
     * digit.
     */
    private static final char[] HEX_DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String CHARSET_UTF8 = "UTF-8";


    private static SignResult signWithSha256(SignRequest signRequest) {
        // The hashed text is the secret, an ampersand, then the content. With secret "k" and
        // content "a=1", the string hashed is "k&a=1".
        String sb = signRequest.appSec +
                "&" +
                signRequest.content;
        LogCatUtil.debug("ClientSignUtil", String.valueOf(signRequest.content));
        SignResult signResult = new SignResult();
        signResult.signType = signRequest.signType;
        String sign = null;
        try {
            sign = bytesToHex(sha256Bytes(sb));
            signResult.setSuccess(true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            signResult.setSuccess(false);
        }
        signResult.sign = sign;
        return signResult;
    }


    private static SignResult signWithMd5(SignRequest signRequest) {
        String sb = signRequest.appSec +
                "&" +
                signRequest.content;
        LogCatUtil.debug("ClientSignUtil", String.valueOf(signRequest.content));
        SignResult signResult = new SignResult();
        signResult.signType = signRequest.signType;
        String sign = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(sb.getBytes(CHARSET_UTF8));
            sign = bytesToHex(digest.digest());
            signResult.setSuccess(true);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            signResult.setErrorCode("704");
            signResult.setSuccess(false);
        }
        signResult.sign = sign;

        return signResult;
    }

    private static SignResult signWithDigest(SignRequest signRequest) {
        String sb = signRequest.appSec +
                "&" +
                signRequest.content;
        LogCatUtil.debug("ClientSignUtil", String.valueOf(signRequest.content));
        SignResult signResult = new SignResult();
        signResult.signType = signRequest.signType;
        try {
            // SM3 over the same "secret&content" string. Any failure sets error code 702 and
            // leaves the sign unset.
            String sign = digestToHex(sb);
            signResult.sign = sign;
            signResult.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            signResult.setErrorCode("702");
            signResult.setSuccess(false);
        }
        return signResult;
    }


    public static SignResult clientSign(SignRequest signRequest) {
        // An empty appSec is filled in from the manifest. The request object itself is updated, so
        // the caller can see which secret was used.
        if (TextUtils.isEmpty(signRequest.appSec)) {
            signRequest.appSec = getAppSecFromMetaData(EnvUtil.getContext());
        }
        // If neither source gives a secret, a failed result with code 7014.4 is returned before
        // any hashing.
        if (TextUtils.isEmpty(signRequest.appSec)) {
            SignResult signResult = new SignResult();
            signResult.setErrorCode("7014.4");
            signResult.setSuccess(false);
            return signResult;
        }
        switch (signRequest.signType) {
            case 3://hmac-sha256
                return signWithHmacSha256(signRequest);
            case 4://sha256
                return signWithSha256(signRequest);
            case 5://digest
                return signWithDigest(signRequest);
            // Any signType other than 3, 4 or 5 falls back to MD5.
            default://md5
                return signWithMd5(signRequest);
        }
    }

    private static SignResult signWithHmacSha256(SignRequest signRequest) {
        SignResult signResult = new SignResult();
        signResult.signType = signRequest.signType;
        try {
            // The HMAC uses appSec only as the key and signs the content alone, without the
            // "secret&" prefix.
            String sign = hmacSha256Hex(signRequest.content, signRequest.appSec);
            signResult.sign = sign;
            signResult.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            signResult.setErrorCode("701");
            signResult.setSuccess(false);
        }
        return signResult;
    }


    public static String getAppSecFromMetaData(Context context) {
        try {
            String appSec = null;
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            // If the app has no meta-data, metaData is null and the resulting exception is caught
            // below. So every failure, like an absent or empty key, ends in an empty string, never
            // null.
            Object metaValue = appInfo.metaData.get("mpaas_appsec");
            if (metaValue != null) {
                appSec = metaValue.toString();
            }

            if (!TextUtils.isEmpty(appSec)) {
                LogCatUtil.info("ClientSignUtil", "getAppKeyFromMetaData. appsec found");
                return appSec;
            }
        } catch (Throwable ie) {
            LogCatUtil.warn("ClientSignUtil", "getAppKeyFromMetaData get appsec fail", ie);
        }
        return "";
    }

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException exception) {
            // Turns the checked exception into an unchecked one, so sha256 needs no throws clause.
            throw new IllegalArgumentException(exception);
        }
    }

    public static MessageDigest getSha256Digest() {
        return getDigest("SHA-256");
    }

    private static byte[] sha256(byte[] buffer) {
        return getSha256Digest().digest(buffer);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String digestToHex(String source) {
        byte[] data = source.getBytes(StandardCharsets.UTF_8);
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        // SM3 yields 32 bytes, so the buffer is 32 long and the returned hex is 64 characters.
        byte[] buffer = new byte[digest.getDigestSize()];
        digest.doFinal(buffer, 0);
        return bytesToHex(buffer);
    }


    /**
     * Hashes the UTF-8 bytes of the given string with SHA-256. signWithSha256 passes the whole
     * "secret&content" text.
     */
    private static byte[] sha256Bytes(String appSec) throws UnsupportedEncodingException {
        byte[] data = appSec.getBytes("utf-8");
        return sha256(data);
    }

    private static char[] encodeLowerHex(byte[] data) {
        return encodeHex(data, HEX_DIGITS_LOWER);
    }

    private static char[] encodeLowerHexChars(byte[] data) {
        char[] chars = encodeLowerHex(data);

        return chars;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String hmacSha256Hex(String body, String key) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac sha256_HMAC = Mac.getInstance("hmacsha256");
        SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "hmacsha256");
        sha256_HMAC.init(secret_key);
        byte[] sign = sha256_HMAC.doFinal(body.getBytes(StandardCharsets.UTF_8));

        StringBuilder builder = new StringBuilder();
        for (byte b : sign) {
            // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps exactly two,
            // including a leading zero. For example, byte 0x0A becomes 0x10A, then "10a", then
            // "0a".
            builder.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return builder.toString().toLowerCase();
    }

    private static String bytesToHex(byte[] src) {
        char[] chars = encodeLowerHexChars(src);
        return new String(chars);
    }


    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // Each input byte becomes two output characters, so l << 1 doubles the length: 32 bytes
        // give 64 characters.
        char[] out = new char[l << 1];
        int i = 0;
        for (int j = 0; i < l; i++) {
            // The high nibble goes first. Byte 0xA7 gives (0xA7 & 0xF0) >>> 4 = 10, which is 'a',
            // then 0xA7 & 0xF = 7, which is '7', so the output is "a7". The masks also remove the
            // sign extension a negative byte gets when widened to int.
            out[(j++)] = toDigits[((data[i] & 0xF0) >>> 4)];
            out[(j++)] = toDigits[(data[i] & 0xF)];
        }
        return out;
    }

}
