/*
 * Converts between byte arrays and hex text, the form in which keys, signatures and code fields
 * move through the library.
 */
package com.jalrodex.TQR.ridingcodelib.ec.core;

/** Bytes to upper-case hex and back. */
public class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift drops the sign extension of negative bytes: (byte) 0xAB
            // gives 'A' then 'B'.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[data[i] & 0xF];
        }
        return new String(out);
    }

    /** Throws IllegalArgumentException for an odd length or a non-hex digit. */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) throw new IllegalArgumentException("odd hex length");
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts either case, so "ab" and "AB" decode alike, while encode
            // always writes upper case.
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("not hex: " + hex.substring(i * 2, i * 2 + 2));
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }
}
