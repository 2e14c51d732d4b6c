/*
 * Subtracts a single Calendar field of reference from date, with no borrowing from larger fields.
 */
package app.chat

import java.util.Calendar

object CalendarUtils {
    fun fieldDifference(date: Calendar, reference: Calendar, field: Int): Int {
        return computeFieldDifference(date, reference, field)
    }

    private fun computeFieldDifference(date: Calendar, reference: Calendar, field: Int): Int {
        // Example: MONTH of March minus MONTH of May gives -2.
        return date.get(field) - reference.get(field)
    }
}
