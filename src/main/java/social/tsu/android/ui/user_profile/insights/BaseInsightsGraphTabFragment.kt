/*
 * Base for insights tabs that draw one line chart. Subclasses supply the axis formatters and line
 * colour, build a LineDataSet, style it with setupDataSet and pass it to setupLineChart.
 * setupLineChart resets the chart, applies the axes, marker and a custom x-axis renderer, and
 * registers this fragment as the selection listener. Selection callbacks then put a tinted marker
 * icon on the tapped entry and clear icons from the others. Both dataSet and mappedDataSet must be
 * assigned before setupDataSet or any selection, because the icon helpers read them.
 */
package social.tsu.android.ui.user_profile.insights

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import social.tsu.android.R
import social.tsu.android.utils.extensions.getColorOrDefault
import social.tsu.android.utils.extensions.getDrawableRes
import social.tsu.android.ui.user_profile.insights.overview.graph.ColoredLabelXAxisRenderer
import social.tsu.android.ui.user_profile.insights.overview.graph.GraphMarkerView

abstract class BaseInsightsGraphTabFragment : BaseInsightsTabFragment(), OnChartValueSelectedListener {

  /**
   * This is the set that the selection callbacks edit. setupLineChart takes its set as an
   * argument, so subclasses must also store it here.
   */
  protected lateinit var dataSet: LineDataSet
  /**
   * Must hold equal entries at the same positions as dataSet. Its size bounds the icon clearing,
   * and indexOf on it locates a selected entry.
   */
  protected lateinit var mappedDataSet: List<Entry>

  protected abstract val xAxisFormatter: ValueFormatter
  protected abstract val yAxisFormatter: ValueFormatter

  /**
   * Matches by Entry equality and returns the first match, or -1 when the entry is absent.
   */
  private fun getIndexOfValue(entry: Entry): Int = mappedDataSet.indexOf(entry)

  private fun removeSelectionsFormDataSet(dataSet: LineDataSet): Unit {
    // Clears icons by position up to mappedDataSet's size, so any entry that may carry the marker
    // loses it before a new one is set.
    mappedDataSet.forEachIndexed { index, _ ->
      dataSet.getEntryForIndex(index).icon = null
    }
  }

  private fun resetGraph(chart: LineChart) {
    // Clearing the data and formatter, then refitting the viewport, drops zoom and content left
    // from an earlier period before new data is applied.
    chart.clear()
    chart.data?.clearValues()
    chart.xAxis.valueFormatter = null
    chart.notifyDataSetChanged()
    chart.fitScreen()
    chart.invalidate()
  }

  override fun onNothingSelected() {
    // Only hides icons without removing them; the next selection clears them anyway.
    dataSet.setDrawIcons(false)
  }

  override fun onValueSelected(entry: Entry, highlight: Highlight?) {
    // Clearing first keeps the marker icon on at most one entry at a time.
    removeSelectionsFormDataSet(dataSet)
    dataSet.setDrawIcons(true)
    val index = getIndexOfValue(entry)
    val drawable = getDrawableRes(R.drawable.ic_graph_marker)
    // SRC_ATOP tints the marker's opaque pixels with the subclass's line colour, so the dot
    // matches the line.
    drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getChartLineColor(), BlendModeCompat.SRC_ATOP)
    dataSet.getEntryForIndex(index).icon = drawable
  }

  protected fun setupDataSet(
    dataSet: LineDataSet,
    color: Int,
    drawable: Drawable?
  ) {
    with(dataSet) {
      setLineWidth(1.0f)
      setColor(color)
      setDrawValues(false)
      setDrawCircles(false)
      setDrawHorizontalHighlightIndicator(false)
      setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
      setHighlightLineWidth(2f)

      setFillColor(color)
      setFillDrawable(drawable)
      setDrawFilled(true)
    }
    // Clears leftover marker icons, which makes an assigned mappedDataSet a precondition of this
    // call.
    removeSelectionsFormDataSet(dataSet)
  }

  protected fun setupLineChart(
    lineChart: LineChart,
    dataSet: LineDataSet,
    showLabels: Boolean = true
  ) {
    resetGraph(lineChart)
    // With no values, the chart gets no data and shows the localized placeholder text instead.
    if (dataSet.values.isEmpty()) {
      lineChart.setNoDataText(getString(R.string.no_chart_data_available))
    } else {
      lineChart.data = LineData(dataSet)
    }

    with(lineChart.xAxis) {
      position = XAxis.XAxisPosition.BOTTOM
      valueFormatter = xAxisFormatter
      enableGridDashedLine(15.0f, 10.0f, 0.0f)
      gridColor = getColorOrDefault(R.color.insighths_overview_grid_line_color)
      gridLineWidth = 1.0f
      setDrawGridLines(true)
      axisLineColor = getColorOrDefault(R.color.insighths_overview_grid_line_color)
      axisLineWidth = 1f
    }

    with(lineChart.axisLeft) {
      valueFormatter = yAxisFormatter
      axisMinimum = 0f
      setDrawLabels(showLabels)
      enableGridDashedLine(15.0f, 10.0f, 0.0f)
      gridColor = getColorOrDefault(R.color.insighths_overview_grid_line_color)
      gridLineWidth = 1.0f
      setDrawGridLines(true)
      axisLineColor = getColorOrDefault(R.color.insighths_overview_grid_line_color)
      axisLineWidth = 1f
      // Leaves 20% headroom above the highest point so the curve and marker are not clipped. For
      // example, a yMax of 50 gives a top of 60, while the minimum is fixed at 0.
      axisMaximum = 1.2f * dataSet.yMax
    }

    lineChart.axisRight.isEnabled = false

    // This fragment receives the selection callbacks because it implements OnChartValueSelectedListener.
    lineChart.setOnChartValueSelectedListener(this)

    lineChart.xAxis.textColor = getColorOrDefault(R.color.tsu_grey)
    lineChart.axisLeft.textColor = getColorOrDefault(R.color.tsu_grey)

    lineChart.legend.isEnabled = false

    // Passing true forces exactly seven evenly spaced labels, whatever the number of entries.
    lineChart.xAxis.setLabelCount(7, true)

    lineChart.setTouchEnabled(true)
    lineChart.description.text = ""

    lineChart.animateX(500, com.github.mikephil.charting.animation.Easing.Linear)

    // The marker uses the same y formatter, so its popup text matches the axis labels.
    val marker = GraphMarkerView(requireContext(), R.layout.graph_marker_view, yAxisFormatter)
    marker.setChartView(lineChart)
    lineChart.setMarker(marker)

    val viewPortHandler = lineChart.viewPortHandler
    val xAxis: XAxis = lineChart.xAxis
    val yAxisRenderer = lineChart.getTransformer(YAxis.AxisDependency.LEFT)
    val screenBackground = getColorOrDefault(R.color.screen_background)
    val tsuGrey = getColorOrDefault(R.color.tsu_grey)

    // Replaces the default x renderer with one built from the chart's viewport, x axis and
    // left-axis transformer, plus the two colours.
    lineChart.setXAxisRenderer(
      ColoredLabelXAxisRenderer(
        viewPortHandler,
        xAxis,
        yAxisRenderer,
        screenBackground,
        tsuGrey
      )
    )
    // Repeated after the renderer swap so the chart recomputes and redraws with the final
    // configuration.
    lineChart.notifyDataSetChanged()
    lineChart.invalidate()
  }

  protected abstract fun getChartLineColor(): Int

  protected fun getDateTimestamp(originTimestamp: Long): Float {
    // Drops the time of day in the device zone and counts days since the epoch, so all points on
    // one local day share an x value. In UTC, 86_400_000 ms gives 1f.
    return ZonedDateTime.ofInstant(Instant.ofEpochMilli(originTimestamp), ZoneId.systemDefault()).toLocalDate().toEpochDay().toFloat()
  }

}
