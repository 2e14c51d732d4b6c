/*
 * Truncates a chart value toward zero, e.g. 2.9 to 2, and lets CountFormatter produce the display
 * text.
 */
package social.tsu.android.ui.user_profile.insights.overview.graph

import com.github.mikephil.charting.formatter.ValueFormatter
import app.chat.CountFormatter

class IntValueFormatter: ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return CountFormatter.instance.formatInt(value.toInt()).toString()
    }
}
