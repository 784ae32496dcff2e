/*
 * Sets readyState to 1 once, when the class is initialized.
 */
package app.base.flag;

import app.core.code.util.AppFlags;

public class FlagHolder {

    public static int readyState;

    static {
        // Reading this field makes sure AppFlags is initialized first.
        Boolean flag = AppFlags.enabled;
        readyState = 1;
    }

}
