/*
 * Shows a chart highlight marker with the entry's y value and its date. The y value is formatted
 * by the given y-axis formatter, and the x value is read as an epoch day and shown as
 * month.day.year.
 */
package social.tsu.android.ui.user_profile.insights.overview.graph

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import org.threeten.bp.LocalDate
import social.tsu.android.R
import social.tsu.android.utils.extensions.formatDateTime

private const val MARKER_DATE_FORMAT = "MM.dd.yyyy"

class GraphMarkerView(
    context: Context,
    layoutResource: Int,
    private val yAxisFormatter: ValueFormatter
) : MarkerView(context, layoutResource) {

    private val markerCounterTextView = findViewById<TextView>(R.id.marker_counter)
    private val markerDateTextView = findViewById<TextView>(R.id.marker_date)

    private fun bindMarker(entry: Entry?) {
        markerCounterTextView.text = entry?.y?.let {
            yAxisFormatter.getFormattedValue(it)
        }
        markerDateTextView.text = getFormattedDate(entry)
    }

    /**
     * For a null entry, the date text is the literal string "null" while the counter text is set
     * to null.
     */
    private fun getFormattedDate(target: Entry?): String {
        return target?.x?.toLong()?.let { time ->
            LocalDate.ofEpochDay(time).formatDateTime(MARKER_DATE_FORMAT)
        } ?: "null"
    }

    /**
     * Centers the marker horizontally on the point and lifts it ten times its own height above it.
     */
    override fun getOffset(): MPPointF {
        return MPPointF((-(width / 2)).toFloat(), (-height * 10).toFloat())
    }

    /**
     * Binds the new text before the base class refresh, so that refresh works with the current
     * content.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        bindMarker(e)
        super.refreshContent(e, highlight)
    }
}
