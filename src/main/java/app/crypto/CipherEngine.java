/*
 * Runs SM4 over a zero-padded copy of the input, one block at a time, and repeats the whole pass
 * params.rounds times with the key that init stored; init must be called before process.
 */
package app.crypto;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The SM4 engine that CipherParams describes: init keeps the key, process encrypts (params.enabled)
 * or decrypts the data in 16-byte blocks (ECB), zero-padded to a whole block, params.rounds times.
 */
public class CipherEngine {
    private byte[] key;

    public void init(CipherParams params, byte[] key) {
        this.key = key;
    }

    public byte[] process(CipherParams params, byte[] input) {
        SM4Engine engine = new SM4Engine();
        engine.init(params.enabled, new KeyParameter(key));
        // Rounds the length up to a whole block: 20 bytes become 32, 16 stay 16, and an empty
        // input gives an empty result.
        byte[] data = new byte[(input.length + 15) / 16 * 16];
        System.arraycopy(input, 0, data, 0, input.length);
        // With 0 rounds the padded copy comes back unchanged. The padding is never stripped, so
        // decrypted output keeps any trailing zero bytes.
        for (int round = 0; round < params.rounds; round++) {
            byte[] out = new byte[data.length];
            for (int i = 0; i < data.length; i += 16) engine.processBlock(data, i, out, i);
            data = out;
        }
        return data;
    }
}
