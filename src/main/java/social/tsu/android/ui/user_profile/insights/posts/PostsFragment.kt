/*
 * Shows the user's posts as a three-column paged grid with two controls, a metric filter and a
 * time period, both chosen from action sheets and held in PostsViewModel. The fragment observes
 * the view model's filter, period label, paged list and load state, and pushes each into the
 * adapter or the header labels. Choosing a filter or period writes the new value into the view
 * model and clears the grid, so rows from the old selection go away before the next paged list
 * arrives. Tapping a loaded post navigates to its full statistics with the currently selected
 * time.
 */
package social.tsu.android.ui.user_profile.insights.posts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.PostsFragmentBinding
import app.dialog.ActionSheetBuilder
import org.threeten.bp.LocalDate
import social.tsu.android.R
import social.tsu.android.data.local.models.NetworkState
import social.tsu.android.data.local.models.Status
import social.tsu.android.network.model.PostsFilter
import social.tsu.android.network.model.getLabel
import social.tsu.android.ui.user_profile.insights.BaseInsightsTabFragment
import social.tsu.android.ui.user_profile.insights.InsightsFragmentDirections
import social.tsu.android.ui.user_profile.insights.InsightsItemDecoration
import social.tsu.android.utils.extensions.showMessage
import java.util.Locale

class PostsFragment : BaseInsightsTabFragment() {

    /**
     * Runs on a tap, so viewModel and the nav controller are read at that moment, not when the
     * adapter is constructed.
     */
    private val postsAdapter = InsightsPostsAdapter { post ->
        val action =
            InsightsFragmentDirections.showFullStatistics(post, viewModel.getSelectedTime())
        findNavController().navigate(action)
    }

    private var _binding: PostsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel: PostsViewModel by viewModels { viewModelFactory }

    companion object {
        fun newInstance(): PostsFragment {
            return PostsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PostsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the view hierarchy, which the fragment outlives.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        bindObservers()

        binding.postsRecycler.apply {
            adapter = postsAdapter

            // This span count must match the 3 passed to InsightsItemDecoration so that the
            // spacing lines up with the columns.
            layoutManager = GridLayoutManager(context, 3)

            val itemSpacing = resources.getDimensionPixelOffset(R.dimen.margin_default_xsmall)

            addItemDecoration(
                InsightsItemDecoration(
                    itemSpacing,
                    3,
                    false
                )
            )
        }

    }

    private fun bindClickListeners() {
        binding.filterType.setOnClickListener { view ->
            showFilterDialog(view)
        }
        binding.filterTimeline.setOnClickListener { view ->
            showPeriodDialog(view)
        }
    }

    private fun bindObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // observers never touch a cleared binding.
        viewModel.currentFilter.observe(viewLifecycleOwner) { selectedFilter ->
            postsAdapter.setFilter(selectedFilter)
            bindFilterLabel(selectedFilter)
        }
        viewModel.selectedTimelineLabel.observe(viewLifecycleOwner) { labelResId ->
            bindTimelineAndHintLabel(labelResId)
        }
        viewModel.postsPagedList.observe(viewLifecycleOwner) { list ->
            postsAdapter.submitList(list)
        }
        viewModel.postsLoadState.observe(viewLifecycleOwner) { networkState ->
            bindLoadState(networkState)
        }
    }

    private fun bindTimelineAndHintLabel(@StringRes labelRes: Int) {
        val labelString = getString(labelRes)
        binding.filterTimeline.text = labelString
        // The period name is lowercased with Locale.US so it can sit mid-sentence inside the hint
        // text.
        val hintLabel = labelString.lowercase(Locale.US)
        val hintText = getString(R.string.insights_post_hint_label, hintLabel)
        binding.periodLabelHint.text = hintText
    }

    private fun bindLoadState(networkState: NetworkState) {
        when (networkState.status) {
            // While a page loads, taps on both controls are ignored, so the filter or period
            // cannot change mid-load. Errors re-enable the controls and show the message.
            Status.RUNNING -> isFilterButtonsEnabled(false)
            Status.SUCCESS -> isFilterButtonsEnabled(true)
            Status.ERROR -> {
                isFilterButtonsEnabled(true)
                showMessage(networkState.msg)
            }
        }
    }

    private fun bindFilterLabel(filter: PostsFilter) {
        binding.filterType.setText(filter.getLabel())
    }

    private fun isFilterButtonsEnabled(enabled: Boolean) {
        binding.filterType.isClickable = enabled
        binding.filterTimeline.isClickable = enabled
    }

    private fun showFilterDialog(view: View) {
        ActionSheetBuilder(requireActivity())
            .addTitledItem(PostsFilter.VIEWS.getLabel()) {
                onFilterSelected(PostsFilter.VIEWS)
            }
            .addTitledItem(PostsFilter.LIKES.getLabel()) {
                onFilterSelected(PostsFilter.LIKES)
            }
            .addTitledItem(PostsFilter.COMMENTS.getLabel()) {
                onFilterSelected(PostsFilter.COMMENTS)
            }
            .addTitledItem(PostsFilter.SHARES.getLabel()) {
                onFilterSelected(PostsFilter.SHARES)
            }
            .addTitledItem(PostsFilter.SUPPORTS.getLabel()) {
                onFilterSelected(PostsFilter.SUPPORTS)
            }
            .show()
    }

    private fun onFilterSelected(filter: PostsFilter) {
        viewModel.currentFilter.setValue(filter)
        postsAdapter.setFilter(filter)
        // Setting the filter on the adapter alone would not redraw rows already bound, so the list
        // is cleared and the grid refills with the next list that postsPagedList emits.
        postsAdapter.submitList(null)
    }

    override fun onPeriodSelected(labelResId: Int, selectedPeriodDate: LocalDate) {
        // Stores the chosen period label in the view model and clears the grid, just as a filter
        // change does.
        viewModel.selectedTimelineLabel.setValue(labelResId)
        postsAdapter.submitList(null)
    }

}
