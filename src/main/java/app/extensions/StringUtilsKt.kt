/*
 * String extensions for checking and masking identity and phone numbers, adding a time suffix, and
 * copying text to the clipboard.
 */
package app.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun String.buildTransaction() = "$this${System.currentTimeMillis()}"

fun String.isIDCard() = Regex("[1-9]\\d{16}[a-zA-Z0-9]").matches(this)

/**
 * Masks every 11-digit run, e.g. 13812345678 becomes 138****5678.
 */
fun String.mobileEncrypt() = this.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")

fun String.isPhone(): Boolean = Regex("(\\+\\d+)?1[23456789]\\d{9}$").matches(this)

fun String.copyContentToClipboard(context: Context) {
  val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  val clip = ClipData.newPlainText("Label", this)
  clipboard.setPrimaryClip(clip)
}
