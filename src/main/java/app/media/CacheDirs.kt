/*
 * Builds paths under the app's cache directory and copies bundled assets into it. Each path getter
 * reads the cache directory through BaseApp's app context on every call. putValue walks an asset
 * tree by recursion.
 */
package app.media

import android.content.Context
import com.fenvolin.xixianbus.common.base.BaseApp
import java.io.File
import java.io.IOException

/**
 * Locations under the app's cache directory. The root path ends with "/", so callers append
 * relative paths such as "mapStyle/style.data".
 */
object CacheDirs {

    /** The named directory under the cache directory; it is not created here. */
    @JvmStatic
    fun getCacheDir(context: Context, name: String): File? = context.cacheDir?.let { File(it, name) }

    @JvmStatic
    fun getCachePath(): String = BaseApp.getAppContext().cacheDir.absolutePath + "/"

    @JvmStatic
    fun getValue(): String = getCachePath()

    @JvmStatic
    fun getPath(): String = getCachePath()

    @JvmStatic
    fun cacheRoot(): String = getCachePath()

    /**
     * Copies the asset file or folder assetPath to destPath, e.g. "mapStyle" to the cache root's
     * "mapStyle" folder. A missing asset copies nothing.
     */
    @JvmStatic
    fun putValue(context: Context, assetPath: String, destPath: String) {
        try {
            // assets.list returns no children for a single file, so an empty list means one file
            // is copied; otherwise each child is copied by recursion under destPath with the same
            // relative name.
            val children = context.assets.list(assetPath) ?: emptyArray()
            if (children.isEmpty()) {
                val dest = File(destPath)
                dest.parentFile?.mkdirs()
                context.assets.open(assetPath).use { input -> dest.outputStream().use { input.copyTo(it) } }
            } else {
                File(destPath).mkdirs()
                for (child in children) {
                    putValue(context, "$assetPath/$child", "$destPath/$child")
                }
            }
        } catch (e: IOException) {
            // Each recursive call catches its own IOException, so one failed file is only printed
            // and its sibling files are still copied.
            e.printStackTrace()
        }
    }
}
