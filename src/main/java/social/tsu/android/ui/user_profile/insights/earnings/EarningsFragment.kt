/*
 * Shows EarningsViewModel's earnings as a line chart drawn by the setup methods of
 * BaseInsightsGraphTabFragment. The first load starts in onCreate, so it runs once per fragment,
 * not once per view. A period picked in the base class's dialog sets the view model's timeline
 * label and loads again. The view observes two LiveData: the label, written into the filter, and
 * the earnings result, which toggles the progress bar and redraws the chart on success, or draws
 * an empty chart and shows the message on failure. Each transaction becomes one point: x is its
 * date in epoch days and y its amount.
 */
package social.tsu.android.ui.user_profile.insights.earnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentEarningsBinding
import app.resource.Result
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import org.threeten.bp.LocalDate
import social.tsu.android.R
import social.tsu.android.network.model.EarningTransaction
import social.tsu.android.ui.user_profile.insights.BaseInsightsGraphTabFragment
import social.tsu.android.ui.user_profile.insights.overview.graph.DateValueFormatter
import social.tsu.android.ui.user_profile.insights.overview.graph.MoneyValueFormatter
import social.tsu.android.utils.extensions.getColorOrDefault
import social.tsu.android.utils.extensions.getDrawableRes
import social.tsu.android.utils.extensions.showMessage

/**
 * The insights' earnings tab: a chart of the user's earnings per day over the selected period, and
 * the ways on to the top supporters and to Earning 101.
 */
class EarningsFragment : BaseInsightsGraphTabFragment() {

    companion object {
        fun newInstance(): EarningsFragment = EarningsFragment()
    }

    private var _binding: FragmentEarningsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding: FragmentEarningsBinding
        get() = _binding!!

    /**
     * Scoped to this fragment and built with the base class's viewModelFactory.
     */
    private val viewModel by viewModels<EarningsViewModel>({ this }, { viewModelFactory })

    /**
     * x values are epoch days and y values amounts (see bindChart); these formatters label the two
     * axes.
     */
    override val xAxisFormatter: ValueFormatter = DateValueFormatter()
    override val yAxisFormatter: ValueFormatter = MoneyValueFormatter()

    override fun getChartLineColor(): Int = getColorOrDefault(R.color.tsu_green)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists; the result waits in the LiveData until onViewCreated
        // observes it.
        viewModel.loadEarnings()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEarningsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPeriodSelected(selectedTimelineId: Int, selectedPeriodDate: LocalDate) {
        // The label is set before loading, because loadEarnings reads the selected time from the
        // view model.
        viewModel.selectedTimelineLabel.value = selectedTimelineId
        viewModel.loadEarnings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.filterTimeline.setOnClickListener { showPeriodDialog(it) }
        binding.topSupportersView.setOnClickListener { findNavController().navigate(R.id.topSupportersFragment) }
        binding.earnings101View.setOnClickListener { findNavController().navigate(R.id.earning101OverviewFragment) }

        viewModel.selectedTimelineLabel.observe(viewLifecycleOwner) {
            binding.filterTimeline.setText(it)
        }
        viewModel.earnings.observe(viewLifecycleOwner) { result ->
            binding.progressBar.isVisible = result is Result.Loading
            // Loading only shows the progress bar; the chart keeps its last data until a result
            // arrives.
            when (result) {
                is Result.Success -> bindChart(result.data)
                is Result.Failure -> {
                    // A failure clears the chart instead of keeping the previous period's points.
                    bindChart(emptyList())
                    showMessage(result.message)
                }
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        // Released so the binding is not held past the view; the observers stop with
        // viewLifecycleOwner.
        _binding = null
        super.onDestroyView()
    }

    private fun bindChart(transactions: List<EarningTransaction>) {
        // Example: a transaction dated ten days after the epoch with amount 2.5 becomes Entry(10f,
        // 2.5f). LocalDate.parse expects ISO yyyy-MM-dd and throws on any other form.
        mappedDataSet = transactions.map { Entry(LocalDate.parse(it.date).toEpochDay().toFloat(), it.amount.toFloat()) }
        dataSet = LineDataSet(mappedDataSet, "")
        // mappedDataSet and dataSet are the base class's fields, filled before setupLineChart
        // draws them.
        setupDataSet(dataSet, getChartLineColor(), getDrawableRes(R.drawable.graph_gradient_supports))
        setupLineChart(binding.lineChart, dataSet)
    }
}
