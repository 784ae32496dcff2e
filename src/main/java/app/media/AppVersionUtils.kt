/*
 * Reads the app's version name from the package manager for its own package, one lookup with no
 * flags and nothing cached.
 */
package app.media

import android.content.Context
import android.content.pm.PackageManager

object AppVersionUtils {
    /** The app's version name, e.g. "1.0.0"; empty when the package cannot be read. */
    @JvmStatic
    fun getVersion(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
