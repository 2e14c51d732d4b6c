/*
 * Lets the profile owner edit their interests and choose whether they are private, starting from
 * the profile info passed as a navigation argument. onCreate seeds TopicViewModel with the current
 * interests and requests all topics. The view then shows them through TopicCategoryAdapter, whose
 * selection listener updates the view model and re-checks whether the toolbar save button should
 * be enabled. Every emission of selected topics is written back into the argument's interests list
 * and published as the navigation result. Leaving with unsaved changes, by toolbar arrow or system
 * back, first asks for confirmation, while saving sends the interests and then defers to the base
 * class.
 */
package social.tsu.android.ui.topics.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.chat.OneShot
import app.databinding.FragmentEditInterestsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import app.ui.interests.EditInterestsFragmentArgs
import social.tsu.android.R
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.ui.user_profile.about.edit.BaseAboutEditFragment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.setNavigationResult
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showToast
import app.nav.topiclist.TopicViewModel
import app.topics.TopicCategoryAdapter
import app.topics.TopicCategoryViewHolder

class EditInterestsFragment : BaseAboutEditFragment() {

    @Inject lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if used outside
     * that window.
     */
    private var binding: FragmentEditInterestsBinding? = null

    private val requireBinding: FragmentEditInterestsBinding
        get() = binding!!

    private val viewModel: TopicViewModel by viewModels { viewModelFactory }

    private val args: EditInterestsFragmentArgs by navArgs()

    private lateinit var interestsAdapter: TopicCategoryAdapter

    /**
     * A copy of the list that applySelectedInterests later clears and refills.
     */
    private val initialInterests by lazy { args.profileInfo.interests.toList() }

    private val initialPrivacy by lazy { args.profileInfo.areInterestsPrivate }

    private var backCallback: OnBackPressedCallback? = null

    /**
     * Set on the first selection and never reset, not even by deselecting; only the analytics
     * events in onBackRequested and onSaveClicked read it.
     */
    private var interestsChanged = false

    /**
     * Both callbacks update the view model before checking hasUnsavedChanges, so the save button
     * state reflects the new selection.
     */
    private val topicListener = object : TopicCategoryViewHolder.TopicSelectionListener {
        override fun onTopicDeselected(topic: Topic) {
            viewModel.deselectTopic(topic)
            setSaveEnabled(hasUnsavedChanges())
        }

        override fun onTopicSelected(topic: Topic) {
            interestsChanged = true
            viewModel.selectTopic(topic)
            setSaveEnabled(hasUnsavedChanges())
        }
    }

    private fun setHint(@StringRes textRes: Int) {
        requireBinding.topicsHint.setText(textRes)
    }

    private fun setupHeader() = with(requireBinding) {
        toolbarContainer.show()

        toolbarTitle.setText(R.string.edit_interests_label)

        toolbarSaveButton.setOnClickListener { v -> onSaveClicked(v) }

        // Starts disabled; only the topic listener and the privacy picker change it, and only
        // through hasUnsavedChanges.
        setSaveEnabled(false)
    }

    private fun setupContent() {
        setupHeader()
        setHint(R.string.edit_interests_hint)

        // Built with the selection seeded in onCreate, so existing interests appear selected; it
        // must exist before observeTopics runs because the field is lateinit.
        interestsAdapter = TopicCategoryAdapter(
            viewModel.getSelectedTopics(),
            topicListener
        )

        requireBinding.topicsRecyclerView.adapter = interestsAdapter

        updatePrivacyButton(requireBinding.interestsPrivacy, args.profileInfo.areInterestsPrivate)
        requireBinding.interestsPrivacy.setOnClickListener { v -> showPrivacyDialog(v) }
    }

    private fun showPrivacyDialog(v: View) {
        val title = getString(R.string.interests_screen_privacy_dialog_label)
        // With no privacy info yet, the picker opens with private preselected.
        val currentPrivacy = editViewModel.privateInfo?.areInterestsPrivate ?: true
        showPrivacyPicker(title, currentPrivacy) { isPrivate ->
            updatePrivacyButton(requireBinding.interestsPrivacy, isPrivate)
            updatePrivacy { areInterestsPrivate = isPrivate }
            setSaveEnabled(hasUnsavedChanges())
        }
    }

    private fun isPrivacyChanged(): Boolean {
        // Missing privacy info counts as a change, which keeps save enabled and the leave
        // confirmation active.
        val current = editViewModel.privateInfo ?: return true
        return initialPrivacy != current.areInterestsPrivate
    }

    private fun observeErrorEvent() {
        viewModel.getErrorEvent().observe(viewLifecycleOwner) { showError(it) }
    }

    private fun showError(event: OneShot<String?>) {
        event.getContentIfNotHandled()?.let {
            showToast(it)
        }
    }

    private fun observeProgressBarState() = with(requireBinding) {
        viewModel.getShowProgressBar().observe(viewLifecycleOwner, progressBar::setVisible)
    }

    private fun observeTopics() {
        viewModel.getCategories().observe(viewLifecycleOwner) {
            interestsAdapter.setTopicCategories(it)
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onLeaveConfirmed(dialog: DialogInterface, which: Int) {
        findNavController().navigateUp()
    }

    /**
     * True when the current selection holds any topic not equal to one in the snapshot; for
     * snapshot [A, B] and selection [A, B, C], minus leaves [C].
     */
    private fun hasRemovedInterests(): Boolean {
        val newInterests = viewModel.getSelectedTopics()
        val old = initialInterests
        val removed = newInterests.minus(old)
        return removed.isNotEmpty()
    }

    /**
     * True only when the selection has fewer topics than the snapshot, e.g. a snapshot of 3 and a
     * selection of 2.
     */
    private fun hasAddedInterests(): Boolean {
        val newInterests = viewModel.getSelectedTopics()
        val old = initialInterests
        return old.size > newInterests.size
    }

    /**
     * Swapping one topic for another leaves a non-empty difference, so it counts; selecting and
     * then deselecting the same topic brings all three checks back to false.
     */
    private fun hasUnsavedChanges(): Boolean =
        (hasRemovedInterests() || hasAddedInterests() || isPrivacyChanged())

    private fun setupBackCallback() = with(requireBinding) {
        toolbar.setNavigationOnClickListener { v -> onToolbarNavClick(v) }

        // Enabled from the start, so every system back press while this view exists goes through
        // onBackRequested, just like the toolbar arrow; it is registered against
        // viewLifecycleOwner.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackRequested()
            }
        }

        backCallback?.let { callback ->
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                callback
            )
        }
    }

    private fun onToolbarNavClick(v: View) {
        onBackRequested()
    }

    private fun setSaveEnabled(isEnabled: Boolean) {
        requireBinding.toolbarSaveButton.isEnabled = isEnabled
    }

    private fun observeSelectedInterests() {
        viewModel.getTopicsLive().observe(viewLifecycleOwner) { interests ->
            applySelectedInterests(interests)
        }
    }

    /**
     * Runs on every emission, independent of onSaveClicked, so the previous screen receives the
     * profile info holding the current selection.
     */
    private fun applySelectedInterests(interests: List<Topic>) {
        val selectedInterests = args.profileInfo.interests
        selectedInterests.clear()
        selectedInterests.addAll(interests)
        setNavigationResult(args.profileInfo)
    }

    private fun onBackRequested() {
        // The back event is logged only when no topic was ever selected in this instance, whether
        // or not the user then actually leaves.
        if (!interestsChanged) {
            analyticsHelper.logEvent("profile_see_all_info_about_add_interests_back_chevron")
        }
        // Decline only closes the dialog and stays on this screen; accept navigates up without
        // calling sendInterests.
        if (hasUnsavedChanges()) {
            MaterialAlertDialogBuilder(requireContext(), R.style.InterestsDialogStyle)
                .setTitle(getString(R.string.interests_alert_title))
                .setMessage(getString(R.string.interests_alert_message))
                .setNegativeButton(
                    resources.getString(R.string.decline),
                    DialogInterface.OnClickListener { dialog, which -> dismissDialog(dialog, which) })
                .setPositiveButton(
                    resources.getString(R.string.accept),
                    DialogInterface.OnClickListener { dialog, which -> onLeaveConfirmed(dialog, which) })
                .show()
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onSaveClicked(v: View) {
        // Interests are sent before the base class handles the click; the completion event is
        // logged only if a topic was selected at some point.
        viewModel.sendInterests()
        if (interestsChanged) {
            analyticsHelper.logEvent("profile_see_all_info_about_add_interests_complete")
        }
        super.onSaveClicked(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done once per fragment instance rather than per view. Seeding the selection before
        // loading all topics lets the list show existing interests as selected.
        // The initial snapshot is taken here, before any selection is applied to the profile info.
        initialInterests.size
        viewModel.addTopics(args.profileInfo.interests)
        viewModel.getAllTopics()
        // Passes the profile's stored privacy flag to updatePrivacy before the user can change it
        // in the picker.
        updatePrivacy { areInterestsPrivate = args.profileInfo.areInterestsPrivate }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditInterestsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The callback is removed explicitly before the binding is cleared; after this point any
        // requireBinding call fails.
        backCallback?.remove()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class's own save button is hidden; this screen saves through toolbarSaveButton,
        // set up in setupHeader.
        getSaveButton()?.hide()
        setupContent()
        setupBackCallback()
        // Observers start after setupContent because observeTopics uses the adapter created there.
        observeTopics()
        observeErrorEvent()
        observeProgressBarState()
        observeSelectedInterests()
    }
}
