/*
 * Shows the insights overview screen: a row of filter items, a line chart and metrics label for
 * the selected filter, and a paged family-tree list. Analytics are requested when the fragment is
 * created and again whenever a period is picked. Results arrive through analyticsLiveData, which
 * marks the item matching currentFilter and redraws the chart from it. Tapping a filter takes the
 * same drawing path directly from the tapped item. Every view access goes through binding, which
 * exists only between onCreateView and onDestroyView.
 */
package social.tsu.android.ui.user_profile.insights.overview

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import app.databinding.OverviewFragmentBinding
import org.threeten.bp.LocalDate
import com.github.mikephil.charting.formatter.ValueFormatter
import social.tsu.android.R
import social.tsu.android.network.model.ChartItem
import social.tsu.android.ui.user_profile.insights.BaseInsightsGraphTabFragment
import social.tsu.android.ui.user_profile.insights.BaseInsightsViewModel
import social.tsu.android.ui.user_profile.insights.overview.graph.DateValueFormatter
import social.tsu.android.ui.user_profile.insights.overview.graph.IntValueFormatter
import social.tsu.android.utils.extensions.getColorOrDefault
import social.tsu.android.utils.extensions.getDrawableRes
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.openUserProfileByTag
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import java.util.Locale
import kotlin.math.abs

class OverviewFragment : BaseInsightsGraphTabFragment() {

    companion object {
        fun newInstance(): OverviewFragment = OverviewFragment()
    }

    private var _binding: OverviewFragmentBinding? = null
    /**
     * Throws through the non-null assertion if read before onCreateView or after onDestroyView.
     * The observers below use viewLifecycleOwner, so they stop before _binding is cleared.
     */
    private val binding: OverviewFragmentBinding
        get() = _binding!!

    /**
     * Scoped to this fragment as owner and built by viewModelFactory, so the instance survives
     * view recreation but not the fragment itself.
     */
    private val viewModel by viewModels<OverviewViewModel>(
        { this },
        { viewModelFactory }
    )

    /**
     * Redraws from the tapped item's own data right away rather than waiting for
     * analyticsLiveData. It reads binding, so it must only fire while the view exists.
     */
    private val filtersAdapter = OverviewFilterAdapter { data ->
            viewModel.setSelectedFilter(data.filterType)
            bindPercentages(data.percentChanges, data.filterType)

            // The order matters: entries are mapped first, then wrapped in a data set, styled for
            // the filter, and finally handed to the chart.
            mappedDataSet = mapResponseToDataSet(data.chartItemList)
            dataSet = LineDataSet(mappedDataSet, "")
            setupDataSet(dataSet, data.filterType)
            setupLineChart(binding.lineChart, dataSet)
        }

    private val familyTreeClickListener = object : FamilyTreeViewHolder.FamilyTreeClickListener {

        // A null id is ignored, so no navigation happens.
        override fun onItemClicked(userId: Int?) {
            userId?.let {
                findNavController().openUserProfile(userId = it)
            }
        }

        override fun onInvitedByClicked(tag: String?) {
            tag?.let {
                findNavController().openUserProfileByTag(tag = tag)
            }
        }
    }
    private val familyTreeAdapter = FamilyTreeAdapter(familyTreeClickListener)

    /**
     * The line colour follows the live filter value. A null value falls through to grey in
     * getFilterColor.
     */
    override fun getChartLineColor(): Int = getFilterColor(viewModel.currentFilter.value)

    override val xAxisFormatter: ValueFormatter = DateValueFormatter()
    override val yAxisFormatter: ValueFormatter = IntValueFormatter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance rather than once per view, so recreating the view does
        // not refetch. The data reaches the screen later through the observers.
        loadAnalytics()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OverviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The id is kept as a string resource id, which the selectedTimelineLabel observer passes to
     * setText. Changing the period always triggers a fresh load.
     */
    override fun onPeriodSelected(selectedTimelineId: Int, selectedPeriodDate: LocalDate) {
        viewModel.selectedTimelineLabel.value = selectedTimelineId
        loadAnalytics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.logIndicativeEvent("insights_viewed")

        binding.filterTimeline.setOnClickListener {
            showPeriodDialog(it)
        }

        with(binding.filtersRecycler) {
            adapter = filtersAdapter
            addItemDecoration(FilterItemDecoration(resources.getDimensionPixelSize(R.dimen.space_large)))
        }

        binding.familyTreeRecycler.adapter = familyTreeAdapter

        viewModel.selectedTimelineLabel.observe(viewLifecycleOwner) {
            binding.filterTimeline.setText(it)
        }

        viewModel.currentFilter.observe(viewLifecycleOwner) {
            binding.categoryLabel.text = getLabelByFilter(it)
        }

        viewModel.familyTreePagedList.observe(viewLifecycleOwner) {
            familyTreeAdapter.submitList(it)
        }

        viewModel.familyTreeLoadState.observe(viewLifecycleOwner) {
            familyTreeAdapter.setNetworkState(it)
        }

        // Example: with currentFilter LIKES and items [LIKES, VIEWS], only the LIKES item becomes
        // selected, and its percentChanges and chartItemList drive the label and chart. If no item
        // matches, the label is cleared and the chart gets an empty list.
        viewModel.analyticsLiveData.observe(viewLifecycleOwner) {

            // Mark the item matching the current filter as selected
            it.map { item ->
                item.isSelected = item.filterType == viewModel.currentFilter.value
            }

            // The selection flags are set on the items themselves before the list goes to the
            // adapter, so the adapter sees them already marked.
            filtersAdapter.submitList(it)

            val currentFilter = it.find { item -> item.isSelected }
            bindPercentages(currentFilter?.percentChanges, currentFilter?.filterType)

            mappedDataSet = mapResponseToDataSet(currentFilter?.chartItemList ?: listOf())
            dataSet = LineDataSet(mappedDataSet, "")
            // The style comes from currentFilter rather than from the found item. The two agree
            // whenever a match exists.
            setupDataSet(dataSet, viewModel.currentFilter.value)
            setupLineChart(binding.lineChart, dataSet)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            // A message is shown only when getContentIfNotHandled returns content.
            it.getContentIfNotHandled()?.let { message ->
                showMessage(message)
            }
        }
    }

    override fun onDestroyView() {
        // After this, any binding access throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    /**
     * A null timeline, or one that maps to no period, gives an empty hint.
     */
    private fun bindMetricsHint(timelineId: Int?) {
        val metricsHintText =
            when (viewModel.mapTimelineToPeriod(timelineId)) {
                BaseInsightsViewModel.Period.WEEK ->
                    getString(R.string.insights_metrics_hint_one_week)
                BaseInsightsViewModel.Period.TWO_WEEKS ->
                    getString(R.string.insights_metrics_hint_two_weeks)
                BaseInsightsViewModel.Period.MONTH ->
                    getString(R.string.insights_metrics_hint_one_month)
                BaseInsightsViewModel.Period.THREE_MONTHS ->
                    getString(R.string.insights_metrics_hint_two_months)
                null -> ""
            }

        binding.metricsHint.setText(metricsHintText)
    }

    @SuppressLint("SetTextI18n")
    private fun bindPercentages(percent: Int?, filterType: FilterType?) {

        // Example: SUPPORTERS becomes "Supporters". A null filter gives an empty name, so the
        // label starts with a space.
        val filterName = filterType?.name?.lowercase(Locale.ROOT)?.replaceFirstChar { it.titlecase(Locale.ROOT) } ?: ""

        when {
            // With no percentage, the arrow, the label and the hint are all cleared.
            percent == null -> {
                binding.metricsArrow.setImageDrawable(null)
                binding.metricsLabel.text = ""
                bindMetricsHint(null)
            }
            // Zero counts as a rise. For example, 0 shows the up arrow with "Likes up 0%", while
            // -15 goes to the else branch as "Likes down 15%".
            percent in 0..Integer.MAX_VALUE -> {
                binding.metricsArrow.setImageResource(R.drawable.ic_arrow_up)
                binding.metricsLabel.text = "$filterName up ${percent}%"
                bindMetricsHint(viewModel.getSelectedTime())
            }
            else -> {
                binding.metricsArrow.setImageResource(R.drawable.ic_arrow_down)
                binding.metricsLabel.text = "$filterName down ${abs(percent)}%"
                bindMetricsHint(viewModel.getSelectedTime())
            }
        }
    }

    /**
     * Each filter has its own line colour, and null or any other value falls back to grey.
     */
    private fun getFilterColor(filterType: FilterType?) = when (filterType) {
        FilterType.LIKES -> getColorOrDefault(R.color.tsu_red)
        FilterType.VIEWS -> getColorOrDefault(R.color.tsu_white)
        FilterType.COMMENTS -> getColorOrDefault(R.color.tsu_blue)
        FilterType.SHARES -> getColorOrDefault(R.color.tsu_cine)
        FilterType.SUPPORTERS -> getColorOrDefault(R.color.tsu_yellow)
        else -> getColorOrDefault(R.color.tsu_grey)
    }


    /**
     * Null or unmatched filters fall back to the views gradient.
     */
    private fun getFilterGradient(filterType: FilterType?): Drawable? = when (filterType) {
        FilterType.LIKES -> getDrawableRes(R.drawable.graph_gradient_likes)
        FilterType.VIEWS -> getDrawableRes(R.drawable.graph_gradient_views)
        FilterType.COMMENTS -> getDrawableRes(R.drawable.graph_gradient_comments)
        FilterType.SHARES -> getDrawableRes(R.drawable.graph_gradient_shares)
        FilterType.SUPPORTERS -> getDrawableRes(R.drawable.graph_gradient_supports)
        else -> getDrawableRes(R.drawable.graph_gradient_views)
    }

    /**
     * There is no else branch and the parameter is non-null, so this when must cover every
     * FilterType. A new enum value will not compile until a label is added here.
     */
    private fun getLabelByFilter(filter: FilterType): String = getString(
        when (filter) {
            FilterType.LIKES -> R.string.overview_scree_selected_filter_label_likes
            FilterType.VIEWS -> R.string.overview_scree_selected_filter_label_views
            FilterType.COMMENTS -> R.string.overview_scree_selected_filter_label_comments
            FilterType.SUPPORTERS -> R.string.overview_scree_selected_filter_label_supports
            FilterType.SHARES -> R.string.overview_scree_selected_filter_label_shares
        }
    )

    /**
     * When offline, the connectivity notice is shown and no request is made. requireActivity
     * throws if the fragment is not attached.
     */
    private fun loadAnalytics() {
        if (requireActivity().isNetworkConnected()) {
            viewModel.loadOverviewAnalytics()
        } else {
            requireActivity().showConnectivityIssues()
        }
    }

    /**
     * A missing timestamp is passed as 0L to getDateTimestamp, and a missing count becomes 0F. For
     * example, count 12 gives an entry with y equal to 12f.
     */
    private fun mapResponseToDataSet(data: List<ChartItem>): List<Entry> =
        data.map { item ->
            Entry(
                getDateTimestamp(item.timestamp ?: 0L),
                item.count?.toFloat() ?: 0F
            )
        }

    /**
     * Resolves the colour and gradient for the filter, then delegates to the base overload that
     * applies them.
     */
    private fun setupDataSet(chartDataSet: LineDataSet, type: FilterType?) {
        setupDataSet(chartDataSet, getFilterColor(type), getFilterGradient(type))
    }
}
