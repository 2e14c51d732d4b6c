/*
 * Shortens counts to one fractional digit with a k, M or B suffix, using the default locale's
 * number format.
 */
package app.chat

import java.text.NumberFormat

object CountFormatter {

    /** The object itself, for the callers that reach it through instance, as Java does. */
    val instance: CountFormatter get() = this

    private val numberFormat: NumberFormat = NumberFormat.getInstance().apply {
        maximumFractionDigits = 1
    }

    fun formatInt(value: Int): String {
        return format(value.toLong())
    }

    fun format(value: Long): String {
        return when {
            // The thresholds sit just under the next unit so values never read as 1,000k. For
            // example, 999,960 goes here as 0.99996, which shows as "1M".
            value >= 999_950_000 -> numberFormat.format(value / 1_000_000_000.0) + "B"
            value >= 999_950 -> numberFormat.format(value / 1_000_000.0) + "M"
            // Example: 1500 gives "1.5k". Negative values fall through to the plain branch.
            value > 999 -> numberFormat.format(value / 1_000.0) + "k"
            else -> numberFormat.format(value)
        }
    }
}
