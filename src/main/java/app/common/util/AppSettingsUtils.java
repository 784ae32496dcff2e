/*
 * Starts the app-details settings screen. The package: URI built from the activity's package name
 * picks this app's page rather than a list of all apps.
 */
package app.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system's settings page of this app (where a permission refused for good is turned on). */
public final class AppSettingsUtils {
    private AppSettingsUtils() {
    }

    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
