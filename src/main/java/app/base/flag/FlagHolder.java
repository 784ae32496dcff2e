package app.base.flag;

import app.core.code.util.AppFlags;

public class FlagHolder {

    public static int readyState;

    static {
        // unboxing fails if the flag was never set
        Boolean flag = AppFlags.enabled;
        // Throws NullPointerException if AppFlags.enabled is null, so readyState stays unset and
        // class init fails.
        flag.booleanValue();
        readyState = 1;
        flag.booleanValue();
    }

}
