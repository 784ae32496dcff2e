/*
 * Encrypts text with CryptoUtils and returns it as Base64; empty content or any failure during
 * encryption gives an empty string.
 */
package app.bus.util;

import android.text.TextUtils;
import android.util.Base64;

/**
 * 加密工具类
 */
public class CipherUtils {
    public static String encryptToBase64(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        StringBuilder builder = new StringBuilder(content);
        try {
            // A non-null system property app.server.publicKey overrides the key argument, and the
            // content becomes bytes in the platform default charset.
            byte[] contentBytes = CryptoUtils.encrypt(builder.toString().getBytes(), System.getProperty("app.server.publicKey", key));
            // Base64.DEFAULT inserts line breaks into long output and ends it with a newline.
            return Base64.encodeToString(contentBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
