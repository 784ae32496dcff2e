/*
 * Seals and opens short strings with AES-GCM under one 256-bit key that key() makes on first use
 * and caches in a static field. encrypt draws a fresh 12-byte nonce on every call and puts it in
 * front of the ciphertext and tag. decrypt splits that layout apart again, and the GCM tag check
 * makes it fail on any altered byte. For a 5-byte text the sealed part is 5 + 16 tag bytes = 21,
 * so the output holds 33 bytes, which is 44 Base64 characters.
 */
package storage.secure.crypto.text.codec;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text the app keeps on the device (the LBS cache) and decrypts it again: AES-GCM under
 * a random key made once per install and kept in the app's private preferences. The result is
 * Base64 of the 12-byte nonce followed by the sealed text.
 */
public final class TextCipher {
    private static final String PREFS = "text_cipher";
    private static final String KEY = "key";
    private static final int NONCE_BYTES = 12;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static byte[] key;

    private TextCipher() {
    }

    public static String encrypt(String text) throws Exception {
        byte[] nonce = new byte[NONCE_BYTES];
        RANDOM.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[NONCE_BYTES + sealed.length];
        System.arraycopy(nonce, 0, out, 0, NONCE_BYTES);
        System.arraycopy(sealed, 0, out, NONCE_BYTES, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        // Input no longer than the nonce holds no sealed part at all; a sealed part that is
        // present but too short still fails in doFinal's tag check.
        if (in.length <= NONCE_BYTES) {
            throw new IllegalArgumentException("not a sealed text");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, in, 0, NONCE_BYTES));
        return new String(cipher.doFinal(in, NONCE_BYTES, in.length - NONCE_BYTES), StandardCharsets.UTF_8);
    }

    /**
     * Synchronized so that two first calls cannot each make a different key. A stored key is
     * reused; otherwise a new one is drawn and written with apply(), which stores it
     * asynchronously. With no context or preferences the new key is held only in the static field.
     */
    private static synchronized byte[] key() {
        if (key != null) {
            return key;
        }
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        SharedPreferences prefs = context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
        String stored = prefs != null ? prefs.getString(KEY, null) : null;
        if (stored != null) {
            key = Base64.decode(stored, Base64.NO_WRAP);
        } else {
            key = new byte[32];
            RANDOM.nextBytes(key);
            if (prefs != null) {
                prefs.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
            }
        }
        return key;
    }
}
