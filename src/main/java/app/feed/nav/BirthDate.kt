/*
 * Holds a month/day/year birth date and derives a display string, a long US-format date and a
 * 17-year age check from it.
 */
package app.feed.nav

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import org.threeten.bp.LocalDate

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

data class BirthDate(val month: Int, val day: Int, val year: Int) {

    /**
     * Day comes first with no zero padding, e.g. day 3, month 7, year 1990 gives 3/7/1990.
     */
    val slashDate: String = "$day/$month/$year"

    fun formatLong(): String {
        val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
            .withLocale(Locale.US)
        return LocalDate.of(year, month, day)
            .format(formatter)
    }

    val isAdult: Boolean get() = run {
        val c = Calendar.getInstance()
        c.add(Calendar.YEAR, -17)
        val seventeenYearsAgo = c.time
        // Calendar months are zero-based, hence month - 1; the birthday's midnight precedes the
        // current time, so turning 17 today counts.
        val birthDay = GregorianCalendar(year, month - 1, day).time
        birthDay.before(seventeenYearsAgo)
    }
}
