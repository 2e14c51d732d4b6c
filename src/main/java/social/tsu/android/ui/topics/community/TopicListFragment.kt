/*
 * Lets the user pick one topic from categorised lists, then writes it back as a navigation result
 * and pops the back stack. The activity's toolbar button acts as "done" and is enabled only while
 * the adapter holds a selection. The view setup order matters: the adapter is built before the
 * topic observer, which references it, and topics are fetched only after all observers are
 * attached.
 */
package social.tsu.android.ui.topics.community

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.chat.OneShot
import app.nav.topiclist.TopicCategoryAdapter
import app.nav.topiclist.TopicListFragmentArgs
import social.tsu.android.R
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.ui.topics.BaseTopicFragment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.setSelectedTopicResult
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage

class TopicListFragment : BaseTopicFragment() {
    /**
     * Navigation arguments; selectedTopic seeds the adapter's initial selection.
     */
    private val listViewModel: TopicListFragmentArgs by navArgs()
    private lateinit var topicsAdapter: TopicCategoryAdapter
    private var toolbarButton: TextView? = null

    private fun initToolbarButton() {
        // The button lives in the activity layout, so it may be null; every later use is
        // null-safe.
        toolbarButton = activity?.findViewById(R.id.toolbar_text_btn)
        toolbarButton?.let {
            // Starts disabled; onTopicChanged enables it once a non-null topic is selected.
            it.isEnabled = false
            it.setText(R.string.done)
            it.setOnClickListener(::onToolbarButtonClick)
            it.show()
        }
    }

    private fun onToolbarButtonClick(view: View) {
        submitSelection()
    }

    private fun setupAdapter() {
        topicsAdapter = TopicCategoryAdapter(listViewModel.selectedTopic)
        // Bound to the view lifecycle so the observer stops at onDestroyView and is re-added on
        // recreation.
        topicsAdapter.selectedTopic.observe(viewLifecycleOwner, ::onTopicChanged)
        getBinding().topicsRecyclerView.adapter = topicsAdapter
    }

    private fun onTopicChanged(topic: Topic?) {
        toolbarButton?.isEnabled = topic != null
    }

    private fun onErrorMessage(errorEvent: OneShot<String?>) {
        errorEvent.getContentIfNotHandled()?.let {
            showMessage(it)
        }
    }

    private fun submitSelection() {
        // With no selection nothing is written back, but the screen still pops.
        topicsAdapter.selectedTopic.value?.let {
            setSelectedTopicResult(it)
        }
        findNavController().popBackStack()
    }

    private fun observeErrorEvent() {
        viewModel.getErrorEvent().observe(viewLifecycleOwner, ::onErrorMessage)
    }

    private fun observeProgressBarState() {
        viewModel.getShowProgressBar()
            .observe(viewLifecycleOwner, getBinding().progressBar::setVisible)
    }

    private fun observeTopics() {
        // The method reference reads topicsAdapter now, so setupAdapter must run first or lateinit
        // throws.
        viewModel.getCategories().observe(viewLifecycleOwner, topicsAdapter::setCategories)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up once per fragment instance, not per view, since it only touches the activity's
        // view.
        initToolbarButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The button is shared with other screens, so it is hidden and its listener cleared to
        // stop clicks reaching this destroyed fragment.
        toolbarButton?.hide()
        toolbarButton?.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleText(R.string.community_choose_a_topic_description)
        setupAdapter()
        observeTopics()
        observeErrorEvent()
        observeProgressBarState()
        // Called after observers are attached so categories, errors and progress state reach this
        // view.
        viewModel.getAllTopics()
    }
}
