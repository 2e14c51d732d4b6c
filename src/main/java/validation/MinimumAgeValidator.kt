/*
 * Accepts a birth date string only if it parses in the US long date style and falls at least 16
 * years before today.
 */
package validation

import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.format.DateTimeParseException

object MinimumAgeValidator : Validator<String> {
    override fun isValid(value: String): Boolean {
        return isOldEnough(value)
    }

    fun isOldEnough(value: String): Boolean {
        // Empty or unparseable text returns false rather than throwing; "January 5, 2000" is the
        // kind of text that parses.
        if (value.length == 0) return false
        val birtday = try {
            LocalDate.parse(value, DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(Locale.US))
        } catch (e: DateTimeParseException) {
            return false
        }
        val minimumAge = LocalDate.now().minusYears(16L)
        // A birthday exactly 16 years ago today counts as old enough.
        return birtday.isBefore(minimumAge) || birtday.isEqual(minimumAge)
    }
}
