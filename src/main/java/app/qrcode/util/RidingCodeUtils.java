/*
 * Builds fixed-size hex command strings and asks the riding code library to refresh its key data.
 * buildCommandHex joins one-byte hex fields, puts a length byte and a checksum from HexUtils in
 * front of them, and pads the result with zero bytes to 32 bytes.
 */
package app.qrcode.util;

import com.fenvolin.xixianbus.common.base.BaseApp;
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.jalrodex.TQR.ridingcodelib.RidingCode;

public class RidingCodeUtils {

    public static void updateRidingKey() {
        // Both callback bodies are empty, so neither the result of the key update nor its error
        // reaches callers of this method.
        RidingCode.getInstance(BaseApp.getAppContext()).updateKeyData(new OnRidingCodeListener() {
            @Override
            public void onSuccess(String serId, String keyVersion, String keyData) {
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Adds "0" to the front until the string reaches the length. A string already that long or
     * longer is returned unchanged, and so is any string when the length is 0 or less.
     */
    public static String padLeft(String str, int length) {
        while (true) {
            if (str.length() >= length) {
                return str;
            }
            str = "0" + str;
        }
    }

    public static String buildCommandHex(int keyVersion, int encryptAddress) {
        String s = padLeft(Integer.toHexString(2), 2);
        String cmdTypeHex = padLeft(Integer.toHexString(1), 2);
        // Each field is meant to be one byte, which holds only for values 0 to 255. A larger value
        // gives more hex digits and moves every field after it.
        String encodeHex = padLeft(Integer.toHexString(encryptAddress), 2);
        String codeTypeHex = padLeft(Integer.toHexString(18), 2);
        String keyVersionHex = padLeft(Integer.toHexString(keyVersion), 2);
        String reservedHex = padLeft(Integer.toHexString(0), 4);
        // With keyVersion 1 and encryptAddress 0, the parameters are "010012010000", which is 6
        // bytes.
        String paramsHex = cmdTypeHex + encodeHex + codeTypeHex + keyVersionHex + reservedHex;

        // 校验和只覆盖参数部分
        String checksum = HexUtils.computeChecksum(paramsHex);
        // The layout is the header byte, then a length byte, then the checksum, then the
        // parameters. The length counts the parameter bytes plus the checksum bytes, but not the
        // header or the length byte itself.
        String contentHex = s + padLeft(Integer.toHexString(paramsHex.length() / 2 + checksum.length() / 2), 2) + checksum + paramsHex;


        StringBuilder rebootCmdHex = new StringBuilder();
        rebootCmdHex.append(contentHex);

        // 不足 32 字节的部分补 0
        int fillCount = 32 - (contentHex.length() / 2);
        for (int i = 0; i < fillCount; i++) {
            String fillHex = padLeft(Integer.toHexString(0), 2);
            rebootCmdHex.append(fillHex);
        }
        return rebootCmdHex.toString();
    }
}
