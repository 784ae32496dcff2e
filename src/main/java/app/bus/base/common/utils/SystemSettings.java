/*
 * Static helpers. Two of them read the notification and location switches through the application
 * context, so they work from any caller. Three open a settings screen: openLocationSettings uses a
 * plain startActivity, while the two start methods go through
 * BaseActivity.startActivityForCallback with a listener.
 */
package app.bus.base.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.livedata.ActivityResultListener;

import com.fenvolin.xixianbus.common.base.BaseActivity;
import com.fenvolin.xixianbus.common.base.BaseApp;

/** The system's notification and location switches, and its settings screens. */
public final class SystemSettings {
    private SystemSettings() {
    }

    /** Opens the system's location settings. */
    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // isn't an Activity, such as the application, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isPushEnabled() {
        return NotificationManagerCompat.from(BaseApp.getAppContext()).areNotificationsEnabled();
    }

    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) BaseApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // Either provider counts: location reads as on when GPS or network location is switched
        // on, and as off only when both are off.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Opens the location settings; the listener hears when the person comes back. */
    public static void startLocationSettings(BaseActivity activity, ActivityResultListener listener) {
        activity.startActivityForCallback(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), listener);
    }

    /** Opens this app's notification settings; the listener hears when the person comes back. */
    public static void startPushSettings(BaseActivity activity, ActivityResultListener listener) {
        // EXTRA_APP_PACKAGE tells the settings screen whose notification settings to show; here it
        // is this app's own package.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForCallback(intent, listener);
    }
}
