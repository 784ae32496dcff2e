package app.bus.base.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.livedata.ActivityResultListener
import com.fenvolin.xixianbus.common.base.BaseActivity
import com.fenvolin.xixianbus.common.base.BaseApp

/** The system's notification and location switches, and their settings pages. */
object SystemSettings {
    fun isPushEnabled(): Boolean =
        NotificationManagerCompat.from(BaseApp.getAppContext()).areNotificationsEnabled()

    fun isLocationEnabled(): Boolean {
        val manager = BaseApp.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun startLocationSettings(activity: BaseActivity, listener: ActivityResultListener) {
        activity.startActivityForCallback(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), listener)
    }

    fun startPushSettings(activity: BaseActivity, listener: ActivityResultListener) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivityForCallback(intent, listener)
    }

    fun openLocationSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
    }
}
