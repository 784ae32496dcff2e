/*
 * Checks a ride code string, upper-cases it and slices it at fixed hex offsets into the fields of
 * OfflineCode, keeping the decoded bytes of the whole code alongside them. signedHex joins the
 * first five fields back into the first 600 digits. encode turns the stored bytes into the string
 * that goes into the QR image.
 */
package app.bus.lib.code.qrcode;

import app.qrcode.util.HexCodec;

import java.io.UnsupportedEncodingException;

/**
 * The offline ride code (728 hex digits, 364 bytes; see CodeCrypto): parse splits it into its
 * fields, encode gives the QR content, its bytes as ISO-8859-1 text.
 */
public final class OfflineCodeParser {
    public static final int CODE_HEX_LENGTH = 728;

    /** The fields of a code, each in upper-case hex; bytes is the whole code. */
    public static final class OfflineCode {
        public byte[] bytes;
        public String version;
        public String time;
        public String cardId;
        public String publicKey;
        public String issuerInfo;
        public String signature;

        /** The signed part: everything before the user's signature. */
        public String signedHex() {
            return version + time + cardId + publicKey + issuerInfo;
        }
    }

    private OfflineCodeParser() {
    }

    /** Throws IllegalArgumentException for a code that isn't 728 hex digits. */
    public static OfflineCode parse(String codeHex) {
        // Length and hex digits are checked before slicing, so every substring below is in range.
        // The message gives only the length, for example "not an offline code: 727 digits".
        if (codeHex == null || codeHex.length() != CODE_HEX_LENGTH || !codeHex.matches("[0-9A-Fa-f]+")) {
            throw new IllegalArgumentException("not an offline code: " + (codeHex == null ? null : codeHex.length() + " digits"));
        }
        String hex = codeHex.toUpperCase();
        OfflineCode code = new OfflineCode();
        code.bytes = HexCodec.parseHex(hex);
        // Offsets are in hex digits, two per byte. version is 1 byte, time 4, cardId 10, publicKey
        // 65, issuerInfo 220, and signature the last 64 (digits 600 to 728). 1+4+10+65+220+64 =
        // 364 bytes.
        code.version = hex.substring(0, 2);
        code.time = hex.substring(2, 10);
        code.cardId = hex.substring(10, 30);
        code.publicKey = hex.substring(30, 160);
        code.issuerInfo = hex.substring(160, 600);
        code.signature = hex.substring(600);
        return code;
    }

    /** The QR content of a code: its bytes as ISO-8859-1 text, one character a byte. */
    public static String encode(OfflineCode code) throws UnsupportedEncodingException {
        return HexCodec.bytesToLatin1String(code.bytes);
    }
}
