/*
 * Converts between byte arrays and hex strings. Encoding writes two digits per byte from a
 * lowercase or uppercase table, and decoding uppercases the string and reads it two characters at
 * a time.
 */
package app.crypto;

public class HexUtil {
    public static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static byte hexValue(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static char[] encodeHex(byte[] src, char[] digits) {
        int l = src.length;
        char[] out = new char[l << 1];
        int i = 0;
        for (int j = 0; i < l; ++i) {
            // The high nibble comes first: byte 0xAB gives (0xA0 >>> 4) = 10 and 0xB = 11, so 'a'
            // then 'b' with the lowercase table.
            out[j++] = digits[(src[i] & 0xF0) >>> 4];
            out[j++] = digits[src[i] & 0xF];
        }
        return out;
    }

    public static String toLowerHex(byte[] bytes) {
        return toHex(bytes, true);
    }

    public static String toHex(byte[] data, boolean toLowerCase) {
        return encodeToString(data, toLowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    public static String encodeToString(byte[] data, char[] toDigits) {
        return new String(encodeHex(data, toDigits));
    }

    public static byte[] fromHex(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        s = s.toUpperCase();
        // Null or empty input returns null. An odd trailing character is ignored because the
        // length is halved, and a non-hex character decodes as -1 from indexOf. For example, "1a"
        // becomes "1A", which gives 1 << 4 | 10 = 26.
        int l = s.length() / 2;
        char[] cS = s.toCharArray();
        byte[] out = new byte[l];
        for (int i = 0; i < l; i++) {
            out[i] = (byte) (hexValue(cS[i << 1]) << 4 | hexValue(cS[(i << 1) + 1]));
        }
        return out;
    }
}
