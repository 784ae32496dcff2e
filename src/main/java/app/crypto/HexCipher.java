/*
 * Decodes a hex key and hex data, runs them through CipherEngine with one round and returns the
 * output as lowercase hex. Any exception is printed and yields null.
 */
package app.crypto;

public class HexCipher {
    public static String cipherHex(String keyHex, String dataHex) {
        try{
            CipherParams params = new CipherParams();
            params.enabled = true;
            byte[] key = HexUtil.fromHex(keyHex);
            params.rounds = 1;
            CipherEngine engine = new CipherEngine();
            engine.init(params,key);
            byte[] input = HexUtil.fromHex(dataHex);
            byte[] tmp = engine.process(params,input);
            return HexUtil.toLowerHex(tmp);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
