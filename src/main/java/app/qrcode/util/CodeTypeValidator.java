/*
 * Checks whether a code type string is one of a fixed set of accepted values. The static block
 * fills that set once, when the class loads. Callers use the shared instance.
 */
package app.qrcode.util;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CodeTypeValidator {
    @NotNull
    public static final CodeTypeValidator instance = new CodeTypeValidator();
    public static final List<String> validTypes = new ArrayList<>();

    public final boolean isValidType(@Nullable String type) {
        // Null and empty input are rejected before the list lookup. Matching is exact and
        // case-sensitive, so " 1" or "01" do not match "1".
        if (type == null || type.length() == 0) {
            return false;
        }
        return validTypes.contains(type);
    }

    static {
        validTypes.add("1");
        validTypes.add("2");
        validTypes.add("6");
    }
}
