package social.tsu.android.ui.user_profile.insights

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.charts.LineChart
import i9.i_2
import i9.j_2
import j9.k_2
import j9.l_2
import j9.m_2
import jy.f_2
import jy.r_2
import jy.u_2
import k9.e_2
import l9.c_2
import o9.d_2
import w0.a_2
import w0.b_2
import social.tsu.android.R
import social.tsu.android.utils.extensions.getColorOrDefault
import social.tsu.android.utils.extensions.getDrawableRes
import social.tsu.android.ui.user_profile.insights.overview.graph.ColoredLabelXAxisRenderer
import social.tsu.android.ui.user_profile.insights.overview.graph.GraphMarkerView

internal abstract class BaseInsightsGraphTabFragment : BaseInsightsTabFragment(), d_2 {

  protected lateinit var dataSet: m_2
  protected lateinit var mappedDataSet: List<k_2>

  protected abstract val xAxisFormatter: e_2
  protected abstract val yAxisFormatter: e_2

  /**
   * Returns -1 when the entry is not found in mappedDataSet, since indexOf compares by equality.
   */
  private fun getIndexOfValue(entry: k_2): Int = mappedDataSet.indexOf(entry)

  /**
   * Runs once per index of mappedDataSet, so mappedDataSet must be assigned first and be no longer
   * than dataSet.
   */
  private fun removeSelectionsFormDataSet(dataSet: m_2): Unit {
    mappedDataSet.forEachIndexed { index, _ ->
      dataSet.m(index).e(null)
    }
  }

  private fun resetGraph(chart: LineChart) {
    chart.C()
    chart.data?.e()
    chart.xAxis.Q(null)
    chart.u()
    chart.h()
    chart.invalidate()
  }

  override fun onNothingSelected() {
    dataSet.n0(false)
  }

  override fun onValueSelected(entry: k_2, highlight: c_2?) {
    // Previous marks are cleared first, so only the tapped point carries the marker drawable.
    removeSelectionsFormDataSet(dataSet)
    dataSet.n0(true)
    val index = getIndexOfValue(entry)
    val drawable = getDrawableRes(R.drawable.ic_graph_marker)
    // The marker is tinted with the subclass's line colour, so it matches the plotted line.
    drawable?.colorFilter = a_2.a(getChartLineColor(), b_2.SRC_ATOP)
    dataSet.m(index).e(drawable)
  }

  protected fun setupDataSet(
    dataSet: m_2,
    color: Int,
    drawable: Drawable?
  ) {
    with(dataSet) {
      y0(1.0f)
      w0(color)
      C0(false)
      x0(false)
      o0(false)
      D0(m_2.a_2.HORIZONTAL_BEZIER)
      B0(2f)

      m0(color)
      A0(drawable)
      z0(true)
    }
    // mappedDataSet must already be assigned here, or the lateinit read throws.
    removeSelectionsFormDataSet(dataSet)
  }

  protected fun setupLineChart(
    lineChart: LineChart,
    dataSet: m_2,
    showLabels: Boolean = true
  ) {
    // The chart is reset before new data is attached, so a repeat call does not keep the earlier
    // data or formatter.
    resetGraph(lineChart)
    // An empty data set shows the no-data text instead of being attached.
    if (dataSet.u0().isEmpty()) {
      lineChart.setNoDataText(getString(R.string.no_chart_data_available))
    } else {
      lineChart.data = l_2(dataSet)
    }

    with(lineChart.xAxis) {
      U(i_2.a_2.BOTTOM)
      Q(xAxisFormatter)
      j(15.0f, 10.0f, 0.0f)
      K(getColorOrDefault(R.color.insighths_overview_grid_line_color))
      L(1.0f)
      I(true)
      E(getColorOrDefault(R.color.insighths_overview_grid_line_color))
      F(1f)
    }

    with(lineChart.axisLeft) {
      Q(yAxisFormatter)
      H(0f)
      J(showLabels)
      j(15.0f, 10.0f, 0.0f)
      K(getColorOrDefault(R.color.insighths_overview_grid_line_color))
      L(1.0f)
      I(true)
      E(getColorOrDefault(R.color.insighths_overview_grid_line_color))
      F(1f)
      // The value is scaled by 1.2, so 50 becomes 60.
      G(1.2f * dataSet.c())
    }

    lineChart.axisRight.g(false)

    // This fragment receives the selection callbacks because it implements d_2.
    lineChart.setOnChartValueSelectedListener(this)

    lineChart.xAxis.h(getColorOrDefault(R.color.tsu_grey))
    lineChart.axisLeft.h(getColorOrDefault(R.color.tsu_grey))

    lineChart.legend.g(false)

    lineChart.xAxis.N(7, true)

    lineChart.setTouchEnabled(true)
    lineChart.description.l("")

    lineChart.f(500, g9.b_2.a)

    // The marker uses the same Y formatter, so its values read like the axis labels.
    val marker = GraphMarkerView(requireContext(), R.layout.graph_marker_view, yAxisFormatter)
    marker.setChartView(lineChart)
    lineChart.setMarker(marker)

    val viewPortHandler = lineChart.viewPortHandler
    val xAxis: i_2 = lineChart.xAxis
    val yAxisRenderer = lineChart.e(j_2.a_2.LEFT)
    val screenBackground = getColorOrDefault(R.color.screen_background)
    val tsuGrey = getColorOrDefault(R.color.tsu_grey)

    // The renderer is built from the chart's own viewport, X axis and left-axis renderer after
    // those axes are configured.
    lineChart.setXAxisRenderer(
      ColoredLabelXAxisRenderer(
        viewPortHandler,
        xAxis,
        yAxisRenderer,
        screenBackground,
        tsuGrey
      )
    )
    lineChart.u()
    lineChart.invalidate()
  }

  protected abstract fun getChartLineColor(): Int

  protected fun getDateTimestamp(originTimestamp: Long): Float {
    return u_2.a0(f_2.D(originTimestamp), r_2.m()).q().F().toFloat()
  }

}
