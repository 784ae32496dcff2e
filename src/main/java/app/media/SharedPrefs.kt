/*
 * Wraps the private SharedPreferences file app_prefs. put picks the typed editor call from the
 * value's runtime type, and the getters read straight through with the caller's default.
 */
package app.media

import android.content.Context
import android.content.SharedPreferences
import com.fenvolin.xixianbus.common.base.BaseApp

/**
 * The app's key-value store, kept in one SharedPreferences file. A null value clears the key.
 */
class SharedPrefs private constructor(private val prefs: SharedPreferences) {

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        // Types SharedPreferences cannot hold go through the else branch, so a Double 1.5 is
        // stored as the text "1.5" and comes back only through getString.
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, while the getters see the new value at once.
        editor.apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        /** The store of the running app; Android keeps one SharedPreferences per file name. */
        val instance: SharedPrefs
            get() = SharedPrefs(BaseApp.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE))
    }
}
