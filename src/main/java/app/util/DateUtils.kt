/*
 * Both public formatters go through reformat, which turns the text into a Date and prints it in
 * the requested pattern with the China locale.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the times the server sends as text: either epoch milliseconds or
 * "yyyy-MM-dd HH:mm:ss". Text in neither form is shown as it came; null gives "".
 */
object DateUtils {
    /** The time to the minute, "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun format(time: String?): String = reformat(time, "yyyy-MM-dd HH:mm")

    /** The day only, "yyyy-MM-dd". */
    @JvmStatic
    fun formatDate(time: String?): String = reformat(time, "yyyy-MM-dd")

    private fun reformat(time: String?, pattern: String): String {
        if (time.isNullOrBlank()) return ""
        // A whole number is taken as epoch milliseconds, and other text is parsed as yyyy-MM-dd
        // HH:mm:ss. Both are printed in the device's default time zone.
        val date: Date = time.trim().toLongOrNull()?.let { Date(it) } ?: try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time.trim()) ?: return time
        } catch (e: ParseException) {
            return time
        }
        return SimpleDateFormat(pattern, Locale.CHINA).format(date)
    }
}
