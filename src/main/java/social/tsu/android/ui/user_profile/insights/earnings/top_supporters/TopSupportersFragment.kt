/*
 * Shows the users who supported the profile in a chosen period, driven by TopSupportersViewModel.
 * Data is requested when the fragment is created, starting one week back, and again whenever the
 * base class reports a new period through onPeriodSelected. The view observes the view model's
 * period label, supporter list, progress flag and one-shot errors, and touches views only through
 * binding, which exists only between onCreateView and onDestroyView.
 */
package social.tsu.android.ui.user_profile.insights.earnings.top_supporters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.databinding.TopSupportersFragmentBinding
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.user_profile.insights.BaseInsightsTabFragment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage

class TopSupportersFragment : BaseInsightsTabFragment() {

    private var _binding: TopSupportersFragmentBinding? = null
    /**
     * Throws if read while no view exists, so it may only be used between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: TopSupportersViewModel by viewModels { viewModelFactory }
    /**
     * Created with the fragment rather than with its view, so the same adapter is reattached when
     * the view is recreated; a row tap opens that user's profile.
     */
    private val topSupportersAdapter = TopSupportersAdapter { userId ->
        findNavController().openUserProfile(userId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate rather than onViewCreated so that recreating the view does not
        // refetch; the view model keeps the last result for the new observers.
        viewModel.reloadData(selectedPeriodDate = getDefaultStartDate())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TopSupportersFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).setupToolbar(binding.toolbar)

        binding.emptyResponseFirstLine.setOnClickListener {
            showPeriodDialog(it)
        }

        viewModel.timelineLabelLivaData.observe(viewLifecycleOwner) { timelineLabel ->
            bindTimelineLabel(timelineLabel)
        }

        binding.topSupporters.adapter = topSupportersAdapter

        observeTopics()
        observeProgressBarState()
        observeErrorEvent()
    }

    private fun bindTimelineLabel(timelineLabel: Int) = with(binding) {
        val labelText = getString(timelineLabel)
        val splitLabelText = labelText.split(" ")
        // Drops the first word of the label but keeps the space after it: a label of "Last month"
        // splits off "Last" and leaves " month".
        emptyResponseFirstLine.text = labelText.removePrefix(splitLabelText.first())
    }

    override fun onPeriodSelected(periodLabel: Int, selectedPeriodDate: LocalDate) {
        viewModel.timelineLabelLivaData.value = periodLabel
        viewModel.reloadData(selectedPeriodDate)
    }

    /**
     * One week before today in the device time zone, for example the 8th when today is the 15th.
     */
    private fun getDefaultStartDate() = LocalDateTime
        .ofInstant(Instant.now(), ZoneId.systemDefault())
        .toLocalDate()
        .minusWeeks(1)

    private fun observeTopics() =
        viewModel.topSupporters.observe(viewLifecycleOwner) { supportersList ->
            when {
                supportersList.isEmpty() -> {
                    binding.emptyResponseGroup.show()
                    binding.topSupporters.hide()
                }
                supportersList.isNotEmpty() -> {
                    binding.emptyResponseGroup.hide()
                    binding.topSupporters.show()
                }
            }
            // Runs in both cases, so an empty result also clears rows left over from a previous
            // period.
            topSupportersAdapter.setTopSupporters(supportersList)
        }

    private fun observeProgressBarState() = with(binding.progressBar) {
        viewModel.showProgressBar.observe(viewLifecycleOwner) { isShown ->
            setVisible(isShown)
        }
    }

    private fun observeErrorEvent() = viewModel.errorEvent.observe(viewLifecycleOwner) {
        val error = it.getContentIfNotHandled() ?: return@observe
        showMessage(error)
    }
}
