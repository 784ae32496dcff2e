/*
 * Parses the key again on every encrypt call. The content is split into chunks that each fit one
 * RSA block, and the ciphertexts are concatenated, each as long as the modulus in bytes.
 */
package app.bus.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA encryption with a server public key, as CipherUtils uses it for the ids the line requests
 * carry. The key is the Base64 text of an X.509 public key; PKCS#1 v1.5 padding, and content
 * longer than one block is encrypted block by block.
 */
public final class CryptoUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** PKCS#1 v1.5 padding takes 11 bytes of each block. */
    private static final int PADDING_BYTES = 11;

    private CryptoUtils() {
    }

    public static PublicKey publicKey(String base64Key) throws Exception {
        // The MIME decoder skips line breaks and other non-Base64 characters, so a key pasted with
        // line wrapping still decodes.
        byte[] encoded = Base64.getMimeDecoder().decode(base64Key);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static byte[] encrypt(byte[] content, String base64Key) throws Exception {
        PublicKey key = publicKey(base64Key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // For a 2048-bit key a block is 256 - 11 = 245 bytes: 500 bytes go in as 245, 245 and 10
        // and come out as 3 × 256 = 768 bytes, while empty content gives an empty array. doFinal
        // resets the cipher, so one init serves every chunk.
        int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - PADDING_BYTES;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < content.length; offset += block) {
            out.write(cipher.doFinal(content, offset, Math.min(block, content.length - offset)));
        }
        return out.toByteArray();
    }
}
