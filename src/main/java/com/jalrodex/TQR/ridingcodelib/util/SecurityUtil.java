/*
 * Gathers helpers for the key flow: the current time in the server's format, fresh random SM4
 * keys, assembly of the uncompressed public key, SM4 protection of the stored private key under a
 * fixed class key, and the expiry test that riseRidingCode applies to KEY_EFFECTIVE_TIME. The
 * private key goes through encryptPrivateKey before it is kept and decryptPrivateKey when it is
 * read; both run the block cipher one 16-byte block at a time with no padding.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import com.jalrodex.TQR.ridingcodelib.ec.core.HexUtil;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Transaction time, SM4 keys, the user's public key, the stored private key's protection, key expiry. */
public class SecurityUtil {
    /** The SM4 key that protects the user's private key in the library's store. */
    private static final byte[] STORE_KEY = HexUtil.decode("6A3F9C21D07B45E8B1C2D3E4F5061728");
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Now, as the server wants it: yyyyMMddHHmmss. */
    public static String getTranTime() {
        // Uses the device's default time zone, and a new SimpleDateFormat per call, so no instance
        // of that non-thread-safe class is shared.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** A new random SM4 key, 32 hex digits. */
    public static String createSm4Key() {
        // 16 bytes is SM4's key size, giving 32 hex digits.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return HexUtil.encode(key);
    }

    /** The uncompressed public key 04||X||Y from X and Y, or "" when either is missing. */
    public static String getPublicKey(String x, String y) {
        if (x == null || y == null || x.isEmpty() || y.isEmpty()) return "";
        // X and Y are joined as given, with no length check, so each must already be 64 digits for
        // a 130-digit key.
        return "04" + x + y;
    }

    /** The private key (hex) as it is kept: SM4 (ECB) under the store key, hex. */
    public static String encryptPrivateKey(String privateKey) {
        // With no padding, the key must be a whole number of 16-byte blocks: a 32-byte key gives
        // 64 hex digits. Other lengths throw from processBlock.
        return HexUtil.encode(sm4(true, HexUtil.decode(privateKey)));
    }

    /** The private key from what is kept; "" when it is missing or not a whole number of blocks. */
    public static String decryptPrivateKey(String kept) {
        // The length test counts hex digits, 32 per block, so a kept 64-digit value decodes to a
        // 32-byte key; invalid hex of a valid length still throws from HexUtil.
        if (kept == null || kept.isEmpty() || kept.length() % 32 != 0) return "";
        return HexUtil.encode(sm4(false, HexUtil.decode(kept)));
    }

    private static byte[] sm4(boolean encrypt, byte[] data) {
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(STORE_KEY));
        byte[] out = new byte[data.length];
        // Each block is processed on its own under the same key, so equal input blocks give equal
        // output blocks.
        for (int i = 0; i < data.length; i += 16) engine.processBlock(data, i, out, i);
        return out;
    }

    /** Whether a key whose expiry is that time (yyyy-MM-dd HH:mm:ss) is still in force now. */
    public static boolean isKeyEffective(String keyEffectiveTime) {
        // An empty or unparsable time counts as expired; the parsed time, read in the default time
        // zone, must be strictly later than now.
        if (keyEffectiveTime == null || keyEffectiveTime.isEmpty()) return false;
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(keyEffectiveTime).getTime() > System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }
}
