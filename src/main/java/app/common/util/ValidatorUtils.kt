/*
 * Both checks are pure functions of the typed text. validateIdCard runs the format, birth-date and
 * check-digit tests in turn and returns the first failure's message, or an empty string when all
 * pass.
 */
package app.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Checks of what a user types on the digital RMB form: a mainland mobile number, and an 18-digit
 * resident ID card (area, birth date, check digit).
 */
object ValidatorUtils {
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECK_DIGITS = "10X98765432"

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = phone != null && Regex("1[3-9]\\d{9}").matches(phone)

    /** "" for a valid number, otherwise what is wrong with it. */
    @JvmStatic
    fun validateIdCard(idCard: String?): String {
        // Upper-casing first lets a lower-case x pass as the check character.
        val id = idCard?.uppercase(Locale.ROOT) ?: return "身份证号码不能为空"
        if (!Regex("[1-9]\\d{16}[\\dX]").matches(id)) return "身份证号码应为18位"
        // Non-lenient, so 19990230 fails to parse instead of rolling over into March.
        val format = SimpleDateFormat("yyyyMMdd", Locale.ROOT).apply { isLenient = false }
        try {
            if (format.parse(id.substring(6, 14))!!.after(java.util.Date())) return "身份证号码出生日期无效"
        } catch (e: ParseException) {
            return "身份证号码出生日期无效"
        }
        val sum = (0 until 17).sumOf { (id[it] - '0') * WEIGHTS[it] }
        // The weighted sum of the first 17 digits, mod 11, indexes CHECK_DIGITS: a sum of 189
        // gives 189 % 11 = 2, so the last character must be X.
        return if (CHECK_DIGITS[sum % 11] == id[17]) "" else "身份证号码校验位错误"
    }
}
