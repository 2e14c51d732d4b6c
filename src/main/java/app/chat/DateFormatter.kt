/*
 * Turns a timestamp into a localized "time ago" string from string resources, picking the largest
 * unit that fits: seconds, minutes, hours, days, and then months or years. getRelativeTimeText
 * does all the work, and getRelativeDateText passes it a Date's milliseconds. Months and years
 * come from CalendarUtils field differences, corrected here by hand-written borrowing. nowIn
 * stands apart and returns the current time in a named zone.
 */
package app.chat

import android.content.Context

import java.util.Calendar
import java.util.Date

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

import social.tsu.android.R

object DateFormatter {
    fun nowIn(zoneName: String): ZonedDateTime {
        // ZoneId.of throws for a zone name it does not recognize.
        return ZonedDateTime.now(ZoneId.of(zoneName))
    }

    fun getRelativeTimeText(context: Context, timestampMs: Long): CharSequence? {
        val elapsedMs = System.currentTimeMillis() - timestampMs
        return when {
            // Timestamps in the future give a negative elapsed time, so they also land here.
            elapsedMs <= 1000 -> context.getString(R.string.date_moment_ago)
            elapsedMs < 60 * 1000 -> {
                val seconds = elapsedMs / 1000
                // The single-unit string is used only when the integer quotient is exactly 1. For
                // seconds that means 1001 to 1999 ms.
                if (seconds > 1) {
                    context.getString(R.string.date_format_seconds_ago, seconds)
                } else {
                    context.getString(R.string.date_one_second_ago)
                }
            }
            elapsedMs < 60 * 60 * 1000 -> {
                val minutes = elapsedMs / (60 * 1000)
                if (minutes > 1) {
                    context.getString(R.string.date_format_minutes_ago, minutes)
                } else {
                    context.getString(R.string.date_one_minute_ago)
                }
            }
            elapsedMs < 24 * 60 * 60 * 1000 -> {
                val hours = elapsedMs / (60 * 60 * 1000)
                if (hours > 1) {
                    context.getString(R.string.date_format_hours_ago, hours)
                } else {
                    context.getString(R.string.date_one_hour_ago)
                }
            }
            else -> {
                val createdAt = Calendar.getInstance().apply { timeInMillis = timestampMs }
                val elapsedDays = elapsedMs / (24 * 60 * 60 * 1000)
                // Days are shown only while the count is below the number of days in the creation
                // month, which is 28 to 31. A post from a 28-day February shows "27 days ago" at
                // most.
                if (elapsedDays.toInt() < createdAt.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    if (elapsedDays > 1) {
                        context.getString(R.string.date_format_days_ago, elapsedDays)
                    } else {
                        context.getString(R.string.date_one_day_ago)
                    }
                } else {
                    val now = Calendar.getInstance()
                    // Each smaller field that comes out negative borrows one from the next larger
                    // field. Example: created 2023-03-10 12:00 and now 2024-03-05 10:00 gives hour
                    // -2, so day goes from -5 to -6. Month then goes from 0 to -1, year from 1 to
                    // 0, and month becomes 11, which reads as "11 months ago".
                    var second = CalendarUtils.fieldDifference(now, createdAt, Calendar.SECOND)
                    var minute = CalendarUtils.fieldDifference(now, createdAt, Calendar.MINUTE)
                    if (second < 0) minute--
                    var hour = CalendarUtils.fieldDifference(now, createdAt, Calendar.HOUR_OF_DAY)
                    if (minute < 0) hour--
                    var day = CalendarUtils.fieldDifference(now, createdAt, Calendar.DAY_OF_MONTH)
                    if (hour < 0) day--
                    var month = CalendarUtils.fieldDifference(now, createdAt, Calendar.MONTH)
                    if (day < 0) month--
                    var year = CalendarUtils.fieldDifference(now, createdAt, Calendar.YEAR)
                    if (month < 0) year--
                    if (month < 0) month += 12

                    // The result is null when both year and month come out as 0.
                    when {
                        year > 1 -> context.getString(R.string.date_format_years_ago, year)
                        year == 1 -> context.getString(R.string.date_one_year_ago)
                        month > 1 -> context.getString(R.string.date_format_months_ago, month)
                        month == 1 -> context.getString(R.string.date_one_month_ago)
                        else -> null
                    }
                }
            }
        }
    }

    fun getRelativeDateText(context: Context, createdAt: Date): CharSequence? {
        return getRelativeTimeText(context, createdAt.time)
    }
}
