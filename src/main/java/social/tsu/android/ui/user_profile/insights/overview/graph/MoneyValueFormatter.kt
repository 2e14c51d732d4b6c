/*
 * Shows a chart value as dollars with three decimals, e.g. 1.5 as $1.500. The US locale fixes the
 * dot separator.
 */
package social.tsu.android.ui.user_profile.insights.overview.graph

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

class MoneyValueFormatter: ValueFormatter() {

    private val locale = Locale.US

    override fun getFormattedValue(value: Float): String {
        return String.format(locale, "$%.3f", value)
    }
}
