/*
 * Formats threeten dates and zoned date-times as strings, building a new DateTimeFormatter from
 * the given pattern on every call.
 */
package social.tsu.android.utils.extensions

import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

fun LocalDate.formatDateTime(pattern: String):String =
    this.format(DateTimeFormatter.ofPattern(pattern))

fun ZonedDateTime.formatZonedDateTime(pattern: String):String =
    this.format(DateTimeFormatter.ofPattern(pattern))
