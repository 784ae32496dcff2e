/*
 * Builds and checks the ride code with Bouncy Castle's SM2 engine and signer on the curve from
 * EcKeyFactory, moving every value as hex through HexUtil. createProtectKey wraps an SM4 key under
 * a public key, generateCode joins the fixed layout and appends a signature from sign, and
 * verifySign checks such a signature. Bad input comes back as "" or false, except from sign
 * itself, which throws; generateCode catches that.
 */
package com.jalrodex.TQR.ridingcodelib.crypto;

import com.jalrodex.TQR.ridingcodelib.ec.core.EcKeyFactory;
import com.jalrodex.TQR.ridingcodelib.ec.core.HexUtil;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.security.SecureRandom;

/**
 * The ride code's cryptography on SM2/SM3/SM4. Signatures are SM2 with SM3 (default user id), r||s,
 * 64 bytes, in hex.
 *
 * The code (364 bytes, 728 hex digits):
 * version 02 (1) | time, seconds (4) | card id, hex right-padded with F (10) | user public key 04||X||Y (65)
 * | card-issuer info from the ride-code server (220) | user's signature over all before it (64).
 */
public class CodeCrypto {
    /**
     * In hex that is 728 digits; generateCode itself does not enforce this length.
     */
    public static final int CODE_BYTES = 364;
    /**
     * In hex that is 440 digits.
     */
    public static final int ISSUER_INFO_BYTES = 220;
    public static final String VERSION = "02";

    /** The SM4 key (hex) encrypted with SM2 under the public key (hex): the key-protection factor; "" when either is invalid. */
    public String createProtectKey(String publicKeyHex, String sm4KeyHex) {
        try {
            // C1C3C2 orders the output as point, hash, ciphertext; whoever decrypts must use the
            // same mode.
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            // A malformed public key throws from HexUtil or decodePoint; the catch below turns
            // that into "".
            engine.init(true, new ParametersWithRandom(EcKeyFactory.getInstance().publicKey(publicKeyHex), new SecureRandom()));
            byte[] key = HexUtil.decode(sm4KeyHex);
            return HexUtil.encode(engine.processBlock(key, 0, key.length));
        } catch (RuntimeException | InvalidCipherTextException e) {
            return "";
        }
    }

    /** The ride code in hex, signed with the user's private key; "" when an input is not valid hex. */
    public String generateCode(String cardId, String timeHex, String cardIssuingInfo, String privateKeyHex, String publicKeyHex) {
        try {
            // A null card id becomes empty, and the id is padded with F to 20 hex digits (10
            // bytes); a longer id is kept whole. Example: "12345678" becomes
            // "12345678FFFFFFFFFFFF".
            StringBuilder card = new StringBuilder(cardId == null ? "" : cardId);
            while (card.length() < 20) card.append('F');
            // Fields are joined as given with no length checks, so they must fit the layout: 2 + 8
            // + 20 + 130 + 440 = 600 digits, plus a 128-digit signature, gives 728.
            String body = VERSION + timeHex + card + publicKeyHex + cardIssuingInfo;
            // The signature covers the bytes of the body, and HexUtil decodes either case, so
            // upper-casing afterwards does not change what was signed.
            return (body + sign(body, privateKeyHex)).toUpperCase();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** SM2 signature (hex r||s) of the data (hex) with the private key (hex). */
    public String sign(String dataHex, String privateKeyHex) {
        try {
            // PlainDSAEncoding gives the fixed 64-byte r||s form rather than DER.
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            // A fresh SecureRandom makes each signature differ, even for the same data and key.
            signer.init(true, new ParametersWithRandom(EcKeyFactory.getInstance().privateKey(privateKeyHex), new SecureRandom()));
            byte[] data = HexUtil.decode(dataHex);
            signer.update(data, 0, data.length);
            return HexUtil.encode(signer.generateSignature());
        } catch (CryptoException e) {
            // Signing failures leave as unchecked exceptions; bad hex input also throws, as
            // IllegalArgumentException from HexUtil.
            throw new IllegalStateException(e);
        }
    }

    /** Whether the signature (hex r||s) of the data (hex) is the public key's (hex X||Y or 04||X||Y); false for bad input. */
    public boolean verifySign(String dataHex, String signatureHex, String publicKeyHex) {
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            // Verifying needs no random source; a 128-digit key gets its 04 prefix in
            // EcKeyFactory.
            signer.init(false, EcKeyFactory.getInstance().publicKey(publicKeyHex));
            byte[] data = HexUtil.decode(dataHex);
            signer.update(data, 0, data.length);
            // A signature of the wrong length fails the plain decoding, and whether that throws or
            // returns, the result is false.
            return signer.verifySignature(HexUtil.decode(signatureHex));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
