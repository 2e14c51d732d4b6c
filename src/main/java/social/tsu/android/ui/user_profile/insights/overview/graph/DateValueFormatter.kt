/*
 * Formats an axis value, read as an epoch day, as month/day text. For example, 18262 becomes
 * 01/01.
 */
package social.tsu.android.ui.user_profile.insights.overview.graph

import com.github.mikephil.charting.formatter.ValueFormatter
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class DateValueFormatter: ValueFormatter() {

    private val formatter = DateTimeFormatter.ofPattern("MM/dd")

    override fun getFormattedValue(value: Float): String {
        return LocalDate.ofEpochDay(value.toLong()).format(formatter)
    }
}
