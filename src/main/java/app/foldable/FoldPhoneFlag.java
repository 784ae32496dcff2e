/*
 * Holds a process-wide fold-phone switch in a static field that starts false; reset() sets it back
 * to false.
 */
package app.foldable;

/**
 * 内部的foldPhone flag
 */
public final class FoldPhoneFlag {
    public static boolean enabled = false;

    public static void setEnabled(boolean value) {
        FoldPhoneFlag.enabled = value;
    }

    public static boolean isEnabled() {
        return FoldPhoneFlag.enabled;
    }

    public static void reset() {
        setEnabled(false);
    }
}
