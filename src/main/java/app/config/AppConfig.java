/*
 * Holds status constants, where STATUS_DEFAULT and STATUS_READY both equal STATUS_OK (1), and a
 * storageReady flag set once from checkStorage, which returns true.
 */
package app.config;

import android.os.Environment;

public interface AppConfig {
    Integer STATUS_OK = 1;
    Integer STATUS_DEFAULT = STATUS_OK;
    Integer STATUS_READY = STATUS_DEFAULT;
    Integer STATUS_LAST = 2;

    private static boolean checkStorage() {
        String storageDir = Environment.getExternalStorageDirectory() + "/acmetransit/";
        return true;
    }

    boolean storageReady = checkStorage();
}
