/*
 * Lazily builds one shared holder of the SM2 curve's domain parameters, plus a key-pair generator
 * seeded from SecureRandom, and turns hex keys into Bouncy Castle key parameters on that curve.
 * CodeCrypto goes through publicKey and privateKey for every encrypt, sign and verify call.
 */
package com.jalrodex.TQR.ridingcodelib.ec.core;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

/** The SM2 curve (sm2p256v1): its key-pair generator and keys from hex. */
public class EcKeyFactory {
    private static EcKeyFactory instance;

    public final ECDomainParameters domain;
    /**
     * Shared by every caller of getInstance and initialised once, in the constructor.
     */
    public final ECKeyPairGenerator keyPairGenerator = new ECKeyPairGenerator();

    private EcKeyFactory() {
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        domain = new ECDomainParameters(sm2.getCurve(), sm2.getG(), sm2.getN(), sm2.getH());
        keyPairGenerator.init(new ECKeyGenerationParameters(domain, new SecureRandom()));
    }

    /**
     * Synchronized, so concurrent first calls build the curve only once.
     */
    public static synchronized EcKeyFactory getInstance() {
        if (instance == null) instance = new EcKeyFactory();
        return instance;
    }

    /** A public key from hex X||Y (128 digits) or 04||X||Y (130). */
    public ECPublicKeyParameters publicKey(String hex) {
        // Example: 128 digits of X||Y become 130 with the uncompressed prefix 04. Any other length
        // is passed on as is, so a compressed 66-digit point also decodes, and other lengths
        // throw.
        if (hex.length() == 128) hex = "04" + hex;
        return new ECPublicKeyParameters(domain.getCurve().decodePoint(HexUtil.decode(hex)), domain);
    }

    public ECPrivateKeyParameters privateKey(String hex) {
        // Signum 1 keeps a leading byte of 0x80 or above positive; the value is not range-checked
        // against the curve order here.
        return new ECPrivateKeyParameters(new BigInteger(1, HexUtil.decode(hex)), domain);
    }
}
