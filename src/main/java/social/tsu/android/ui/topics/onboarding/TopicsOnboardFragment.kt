/*
 * Onboarding step where the user toggles interests across topic categories. Each toggle goes
 * through the listener into the view model, so the selection lives there rather than in the
 * adapter. "Next" asks the view model to send the interests; only when its interests event later
 * delivers true does the fragment log whether any topic was chosen and move to the find-friends
 * screen. Topics are requested once in onCreate, while observers are re-attached each time the
 * view is created.
 */
package social.tsu.android.ui.topics.onboarding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import app.chat.OneShot
import app.topics.TopicCategoryAdapter as InterestsAdapter
import app.topics.TopicCategoryViewHolder
import social.tsu.android.R
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.ui.topics.BaseTopicFragment
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage

class TopicsOnboardFragment : BaseTopicFragment() {
    private var toolbarButton: TextView? = null
    private lateinit var interestsAdapter: InterestsAdapter
    /**
     * Must be assigned before onNavigate runs, or lateinit throws.
     */
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Routes adapter toggles to the view model, so the selection outlives view recreation.
     */
    private val topicListener = object : TopicCategoryViewHolder.TopicSelectionListener {
        override fun onTopicDeselected(topic: Topic) {
            viewModel.deselectTopic(topic)
        }

        override fun onTopicSelected(topic: Topic) {
            viewModel.selectTopic(topic)
        }
    }

    private fun initToolbarButton() {
        toolbarButton = activity?.findViewById(R.id.toolbar_text_btn)
        toolbarButton?.let {
            it.show()
            it.isEnabled = true
            it.setText(R.string.next)
            it.typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            // Unlike TopicListFragment, this button is enabled from the start, so the user can
            // continue with no interests selected.
            it.setOnClickListener(::onNextClick)
        }
    }

    private fun onNextClick(view: View) {
        // Does not navigate by itself; navigation waits for the interests event observed in
        // observeNavigation.
        viewModel.sendInterests()
    }

    private fun setupAdapter() {
        // The adapter starts from the view model's current selection, so a recreated view shows
        // earlier choices.
        interestsAdapter = InterestsAdapter(viewModel.getSelectedTopics(), topicListener)
        getBinding().topicsRecyclerView.adapter = interestsAdapter
    }

    private fun onErrorMessage(errorEvent: OneShot<String?>) {
        errorEvent.getContentIfNotHandled()?.let {
            showMessage(it)
        }
    }

    private fun observeNavigation() {
        viewModel.getInterestsEvent().observe(viewLifecycleOwner, ::onNavigate)
    }

    private fun onNavigate(event: OneShot<Boolean>) {
        val navigate = event.getContentIfNotHandled()
        // Only a delivered true navigates; false or a null result does nothing.
        if (navigate == true) {
            // The selection is read when the event arrives, so the event logged reflects what was
            // actually sent.
            if (viewModel.getSelectedTopics().isNotEmpty()) {
                analyticsHelper.trackEvent("onboarding_prompts_interest_selected")
            } else analyticsHelper.trackEvent("onboarding_prompts_interest_not_selected")
            findNavController().navigate(R.id.findFriendFragment)
        }
    }

    private fun observeErrorEvent() {
        viewModel.getErrorEvent().observe(viewLifecycleOwner, ::onErrorMessage)
    }

    private fun observeProgressBarState() {
        viewModel.getShowProgressBar()
            .observe(viewLifecycleOwner, getBinding().progressBar::setVisible)
    }

    private fun observeTopics() {
        viewModel.getCategories().observe(viewLifecycleOwner, interestsAdapter::setTopicCategories)
    }

    /**
     * Fetching here rather than in onViewCreated means returning to this screen from the back
     * stack reuses loaded categories; the new LiveData observer gets the latest value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getAllTopics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than onCreate, so the toolbar is reconfigured each time the view is
        // recreated.
        initToolbarButton()
        setTitleText(R.string.onboarding_topics_hint)
        setupAdapter()
        observeTopics()
        observeErrorEvent()
        observeProgressBarState()
        observeNavigation()
    }
}
