/*
 * Turns text and numbers into the hex and fixed-width strings that request fields are built from,
 * with HexUtil doing the byte encoding.
 */
package com.jalrodex.TQR.ridingcodelib.util;

import com.jalrodex.TQR.ridingcodelib.ec.core.HexUtil;

import java.nio.charset.StandardCharsets;

/** Text to the hex that the ride-code server signs. */
public class DataUtil {
    /** ASCII text as upper-case hex ("" for null). */
    public static String toHex(String text) {
        if (text == null) return "";
        // US_ASCII turns each non-ASCII character into '?' (hex 3F), so other text must go through
        // textToHex.
        return HexUtil.encode(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** Any text (Chinese names) as the upper-case hex of its UTF-8 bytes. */
    public static String textToHex(String text) {
        if (text == null) return "";
        return HexUtil.encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The value in the radix, left-padded with '0' to the width: toPaddedString(255, 16, 4) is "00ff". */
    public static String toPaddedString(long value, int radix, int width) {
        StringBuilder s = new StringBuilder(Long.toString(value, radix));
        while (s.length() < width) s.insert(0, '0');
        return s.toString();
    }
}
