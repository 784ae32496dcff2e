/*
 * Turns text into Base64 of its UTF-8 bytes and back, with NO_WRAP so the encoded value has no
 * line breaks. decode of an encoded value gives the original text: "张三" is 6 UTF-8 bytes and
 * encodes to 8 characters.
 */
package app.bus.core.common.utils.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes one personal field (name, phone, ID card) for the app server, and decodes what it sends
 * back: Base64 of the UTF-8 text. The key names the field scheme; the callers give "" (the plain
 * one). Null stays null.
 */
public final class FieldCodec {
    private FieldCodec() {
    }

    public static String encode(String value, String key) {
        if (value == null) return null;
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** A value that isn't Base64 is given back as it is. */
    public static String decode(String value, String key) {
        if (value == null) return null;
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
