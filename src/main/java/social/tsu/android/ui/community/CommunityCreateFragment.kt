/*
 * Lets a user create, edit or delete a community through one form, with the mode navigation
 * argument choosing the behaviour. Form state is split across the views, the selectedTopic field
 * and the activity-scoped view model's imageUri. imageUri holds the cover that was picked and
 * cropped, or downloaded when editing. A cover goes from the image picker through a 21:9 UCrop
 * step into imageUri, and a topic comes back as a navigation result from the topic list. Create
 * and update check connectivity and form validity, and delete checks connectivity. Each then calls
 * the presenter, whose outcomes arrive through the CommunityCallbacks overrides, which toast,
 * reset the form and navigate.
 */
package social.tsu.android.ui.community

import community.admin.CommunityCallbacks
import community.admin.GroupEditPresenter
import community.admin.PostUploadCallbacks
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.network.api.ServerUrls
import androidx.core.os.bundleOf
import app.chat.ChipFactory
import app.chat.ImagePickerIntents
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCrop
import app.community.CommunityCreateFragmentArgs
import app.community.CommunityViewModel
import dagger.android.support.DaggerFragment
import app.databinding.FragmentCommunityCreateBinding
import app.displaycase.GroupPrivacy
import app.logging.AppLog
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.ui.CacheFiles
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.observeNavigationResult
import social.tsu.android.utils.extensions.requestMissingPermissions
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showToastRes
import app.ui.setVisibleOrGone
import java.io.File
import javax.inject.Inject

/**
 * The fragment itself is passed to the presenter as its callback target, so the presenter's
 * results land in onMessage, onRefresh, onLoadFailed and onGroupSelected below.
 */
class CommunityCreateFragment() : DaggerFragment(), CommunityCallbacks {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private var _binding: FragmentCommunityCreateBinding? = null
    /**
     * Target file for the next crop; onActivityResult swaps it for a newly named file after each
     * successful result.
     */
    private lateinit var coverOutputFile: File
    private lateinit var coverOutputDirectory: File
    /**
     * Only assigned in EDIT mode by loadCommunityForEdit; submitUpdate and deleteCommunity read
     * it, and both are reachable only in that mode.
     */
    private lateinit var community: Group

    /**
     * Scoped to the activity, so imageUri outlives this fragment's view; onStart relies on that to
     * redraw the cover, and onDestroy clears it.
     */
    private val viewModel: CommunityViewModel by activityViewModels()
    /**
     * Built on first use, which needs the fragment attached so that activity is non-null and its
     * application can be cast to TsuApplication.
     */
    private val presenter: PostUploadCallbacks by lazy {
        GroupEditPresenter(activity?.application as TsuApplication, this)
    }
    private val args: CommunityCreateFragmentArgs by navArgs()
    private var selectedTopic: Topic? = null

    private var mode: CreateCommunityMode = CreateCommunityMode.CREATE

    /**
     * Throws between onDestroyView and the next onCreateView; callbacks that may arrive late use
     * _binding with a safe call instead.
     */
    private val binding: FragmentCommunityCreateBinding
        get() = _binding!!

    /**
     * Puts the args into the arguments bundle, which is where navArgs reads them from.
     */
    constructor(args: CommunityCreateFragmentArgs) : this() {
        arguments = args.toBundle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this._binding = FragmentCommunityCreateBinding.inflate(inflater, container, false)

        // mode must be set before the setup calls and the mode checks below that read it.
        this.mode = args.mode
        coverOutputDirectory = MainActivity.getCoverDirectory(requireActivity())
        coverOutputFile = CacheFiles.createFile(coverOutputDirectory, "yyyy-MM-dd-HH-mm-ss-SSS", ".jpg")

        // Order matters: setupCreateButton installs the create listener first, and in EDIT mode
        // loadCommunityForEdit replaces it through setupUpdateButton.
        setupTypeListener()
        setupTopicPicker()
        setupCoverClicks()
        setupNameWatcher()
        setupCreateButton()

        if (mode == CreateCommunityMode.EDIT) loadCommunityForEdit()
        else binding.createButtonContainer.background = null

        if (mode == CreateCommunityMode.CREATE_FROM_USER_ABOUT)
            binding.titleText.setText(R.string.community_description2)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared cover only when the fragment itself is destroyed, not when just its
        // view is, so a recreated view keeps the chosen image.
        viewModel.imageUri = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            // 603 is the request code passed by pickCoverImage; the picker is launched for it
            // without reading grantResults.
            603 -> ImagePickerIntents.launchPicker(requireContext(), this)
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStart() {
        super.onStart()

        // Redraws the cover from the view model whenever the fragment becomes visible, covering
        // both a new view and a return from the picker or crop screens.
        val imageUri = viewModel.imageUri
        if (imageUri != null) {
            binding.addPictureButton.hide()
            binding.coverPicture.show()
            binding.coverPicture.setImageURI(imageUri)
        } else {
            binding.addPictureButton.show()
            binding.coverPicture.hide()
            binding.coverPicture.setImageURI(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A crop result with null data is ignored. RESULT_CANCELED matches neither branch, so the
        // previous cover stays.
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            val output = UCrop.getOutput(data)
            when (resultCode) {
                RESULT_OK -> {
                    viewModel.imageUri = output
                    _binding?.apply {
                        coverPicture.setImageURI(output)
                        coverPicture.setVisibleOrGone(true)
                        addPictureButton.setVisibleOrGone(false)
                    }
                    // Removes any earlier missing-cover error now that a cover exists.
                    resetCover()
                }

                UCrop.RESULT_ERROR -> {
                    AppLog.error(TAG, "UCrop failed to process image")
                }
            }
        }

        // This block runs for any successful result, whichever request produced it, including the
        // crop handled above.
        if (resultCode == RESULT_OK) {
            // 266: image picked from the gallery, crop it before use
            if (requestCode == 266) {
                val uri = ImagePickerIntents.getResultUri(requireContext(), data)
                if (uri != null) {
                    startCrop(uri)
                }
            }

            // Replaces the crop target with a newly named file built from the same timestamp
            // pattern, so the next startCrop writes to a fresh path.
            coverOutputFile.delete()
            coverOutputFile = CacheFiles.createFile(coverOutputDirectory, "yyyy-MM-dd-HH-mm-ss-SSS", ".jpg")
        }
    }

    private fun setupTypeListener() {
        // Only updates the explanatory text; the chosen button is read again at submit time
        // through getSelectedVisibility.
        binding.typeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            analyticsHelper.trackEvent("communities_create_tap_select_type")
            when (checkedId) {
                R.id.btn_radio_public -> {
                    binding.visibilityMessage.setText(R.string.community_public_msg)
                }

                R.id.btn_radio_private -> {
                    binding.visibilityMessage.setText(R.string.community_private_msg)
                }

                R.id.btn_radio_exclusive -> {
                    binding.visibilityMessage.setText(R.string.community_public_exclusive_msg)
                }
            }
        }
    }

    private fun setupTopicPicker() {
        // set listener
        binding.topicsChip.setOnClickListener(onTopicChipClick)

        // After a view is recreated, selectedTopic still holds the earlier choice, so its chip is
        // drawn again.
        selectedTopic?.let { addTopicChip(it) }

        // listen for navigation result
        observeNavigationResult(viewLifecycleOwner) { topic: Topic ->
            selectedTopic = topic
            addTopicChip(topic)
        }
    }

    private fun setupCoverClicks() {
        // set click listener
        binding.addPictureButton.setOnClickListener { pickCoverImage() }
        binding.coverPicture.setOnClickListener { pickCoverImage() }
    }

    private fun setupNameWatcher() {
        // Captured once, so the watcher keeps using the binding it was created with.
        val viewBinding = binding
        viewBinding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Caps the name at 79 characters and shows an error when it was cut
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                if (s.length > 79) {
                    // The listener is detached while deleting, because editing s inside
                    // afterTextChanged would call this method again. For example, 85 characters
                    // become 79 after delete(79, 85), with one pass only.
                    viewBinding.nameEdit.removeTextChangedListener(this)
                    s.delete(79, s.length)
                    viewBinding.nameEdit.addTextChangedListener(this)
                    viewBinding.nameLayout.error = getString(R.string.community_name_error)
                } else viewBinding.nameLayout.error = ""
            }
        })
    }

    private fun setupCreateButton() {
        binding.createButton.setOnClickListener {
            analyticsHelper.trackEvent("communities_create_tap_create")
            // Shows the connectivity notice and stops before validation or the progress bar.
            if (!requireActivity().isNetworkConnected())
                return@setOnClickListener requireActivity().showConnectivityIssues()

            if (isFormValid().not()) return@setOnClickListener showValidationErrors()
            val visibility = getSelectedVisibility()
            binding.progressBar.show()
            submitCreate(visibility)
        }
    }

    private fun setupDeleteButton() {
        binding.deleteButton.show()
        binding.deleteButton.setOnClickListener { showDeleteConfirm() }
    }

    /**
     * All four must hold. In EDIT mode the cover may be missing because submitUpdate accepts a
     * null imageUri and sends it as is.
     */
    private fun isFormValid(): Boolean =
        (
            binding.nameEdit.text.isNotEmpty() &&
                binding.descriptionEdit.text.isNotEmpty() &&
                selectedTopic != null &&
                (viewModel.imageUri != null || mode == CreateCommunityMode.EDIT)
            )

    private fun submitCreate(visibility: GroupPrivacy) {
        // Each elvis return skips the presenter call entirely; in the create flow isFormValid has
        // already required both the topic and the image.
        presenter.onPostCreated(
            binding.nameEdit.text.toString(),
            binding.descriptionEdit.text.toString(),
            selectedTopic?.id ?: return,
            binding.moderationSwitch.isChecked,
            visibility,
            viewModel.imageUri ?: return
        )
    }

    /**
     * Same checks as the create listener, but it ends in submitUpdate.
     */
    private fun onUpdateClick() {
        if (!requireActivity().isNetworkConnected())
            return requireActivity().showConnectivityIssues()

        if (isFormValid().not()) return showValidationErrors()
        val visibility = getSelectedVisibility()

        binding.progressBar.show()
        submitUpdate(visibility)
    }

    private fun setupUpdateButton() {
        binding.createButton.setText(R.string.community_edit_update)
        binding.createButton.setOnClickListener { onUpdateClick() }
    }

    private fun pickCoverImage() {
        analyticsHelper.trackEvent("communities_create_tap_add_picture")
        // Returns quietly when the fragment is detached.
        val context = context ?: return
        // Asks for any of these permissions not yet granted, under request code 603, which
        // onRequestPermissionsResult matches.
        requestMissingPermissions(
            arrayOf(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO"
            ),
            603
        ) {
            ImagePickerIntents.launchPicker(context, this@CommunityCreateFragment)
        }
    }

    private fun startCrop(uri: Uri) {
        // Crops to 21:9 into coverOutputFile; the result comes back in onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(coverOutputFile))
            .withAspectRatio(21f, 9f)
            .let { startActivityForResult(it.getIntent(requireContext()), UCrop.REQUEST_CROP) }
    }

    /**
     * Every view access goes through _binding with a safe call, because this runs from presenter
     * callbacks that may come after the view is gone.
     */
    private fun resetForm() {
        _binding?.apply {
            progressBar.hide()
            nameEdit.setText("")
            descriptionEdit.setText("")
            viewModel.imageUri = null
            coverPicture.setImageURI(null)
            coverPicture.setVisibleOrGone(false)
            addPictureButton.setVisibleOrGone(true)
            typeRadioGroup.check(R.id.btn_radio_public)
            // Turns back on the radios that setVisibilityRadio may have disabled while editing.
            publicRadio.isEnabled = true
            exclusiveRadio.isEnabled = true
            moderationSwitch.isChecked = false
            resetCover()
            selectedTopic = null
            topicsError.hide()
            topicsChip.show()
            // Keeps the first child of the chip group and removes the rest; with a single child
            // the count is zero and nothing is removed.
            topicsChipGroup.removeViews(1, topicsChipGroup.childCount - 1)
        }
    }

    /**
     * Marks each missing field; this can show the cover error even in EDIT mode, where a missing
     * cover does not by itself fail validation.
     */
    private fun showValidationErrors() {
        if (binding.nameEdit.text.isEmpty()) {
            binding.nameEdit.error = getString(R.string.community_create_validate_error)
        }
        if (binding.descriptionEdit.text.isEmpty()) {
            binding.descriptionEdit.error = getString(R.string.community_create_validate_error)
        }
        if (selectedTopic == null) binding.topicsError.show()
        if (viewModel.imageUri == null) {
            showCoverError()
            // Scrolls so the bottom edge of the add-picture button comes into view, where the
            // cover error appears.
            binding.scrollView.run {
                smoothScrollTo(
                    0,
                    binding.addPictureButton.bottom
                )
            }
        }
    }

    private fun submitUpdate(visibility: GroupPrivacy) {
        // imageUri is passed even when null, unlike submitCreate. When editing it usually holds
        // the downloaded existing cover from loadCoverFromUrl.
        presenter.onPostUpdated(
            community.id,
            binding.nameEdit.text.toString(),
            binding.descriptionEdit.text.toString(),
            selectedTopic?.id ?: return,
            binding.moderationSwitch.isChecked,
            visibility,
            viewModel.imageUri
        )
    }

    private fun deleteCommunity() {
        if (requireActivity().isNetworkConnected()) {
            binding.progressBar.show()
            // Delete goes through the presenter's onUploadFailed with the community id; the
            // progress bar stays up until a callback hides it or resets the form.
            presenter.onUploadFailed(community.id)
        } else requireActivity().showConnectivityIssues()
    }

    private fun showDeleteConfirm() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.confirm))
            .setMessage(getString(R.string.community_delete_message))
            .setPositiveButton(R.string.delete) { dialog, _ ->
                deleteCommunity()
                // deleteCommunity runs before the dialog is dismissed, while the fragment is still
                // showing.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun onChooseTopicClick() {
        analyticsHelper.trackEvent("communities_create_tap_choose_topic")
        // Passes the current choice under "selectedTopic" so the topic list can show it; the pick
        // returns through observeNavigationResult.
        findNavController().navigate(
            R.id.topicsListFragment,
            bundleOf("selectedTopic" to selectedTopic)
        )
    }

    override fun onMessage(message: String) {
        // Hides the spinner started by any submit, then shows the presenter's text.
        _binding?.progressBar.hide()
        showMessage(message)
    }

    override fun onRefresh() {
        onDeleteSuccess()
        // Posting delays the pop until after the current UI work finishes, and it is skipped if
        // the view is already gone. The stack is popped back to communityFragment, which itself
        // stays.
        view?.post(::navigateToCommunity)
    }

    override fun onLoadFailed() {
        // Clears the cover, signals the view model and resets the form so another community can be
        // entered.
        showToastRes(R.string.community_created)
        viewModel.imageUri = null
        viewModel.notifySearchClicked()
        resetForm()

        // Only when the form was opened from the user's About screen does it pop back there, and
        // only while the fragment is still added.
        if (mode == CreateCommunityMode.CREATE_FROM_USER_ABOUT && isAdded)
            view?.post(::navigateBackToAbout)
    }

    override fun onGroupSelected(group: Group) {
        _binding?.progressBar.hide()
        onUpdateSuccess(group)
        // Posted, like the other navigations, so it runs after the form reset and view model
        // update.
        view?.post(::popAfterUpdate)
    }

    private fun loadCoverFromUrl(url: String) {
        binding.coverPictureError.hide()

        // Downloads the existing cover as a file rather than a drawable, so its Uri can be put in
        // imageUri and resent by submitUpdate.
        Glide
            .with(this)
            .asFile()
            .load("/groups".plus(url).resolveCoverUrl())
            .into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    _binding?.apply {
                        coverPicture.show()
                        addPictureButton.hide()
                        coverPicture.setImageURI(Uri.fromFile(resource))
                    }
                    // With this set, an edit counts as having a cover even if the user never picks
                    // a new one.
                    viewModel.imageUri = Uri.fromFile(resource)
                }

                // Nothing is held beyond the file Uri, so clearing needs no cleanup.
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

    private fun loadCommunityForEdit() {
        // Returns before filling any field when the arguments carry no community.
        community = args.community ?: return
        selectedTopic = community.topic
        selectedTopic?.let { addTopicChip(it) }

        binding.titleText.hide()
        binding.descriptionEdit.setText(community.description)
        binding.nameEdit.setText(community.name)
        binding.moderationSwitch.isChecked = community.requireModeration
        setupUpdateButton()
        setVisibilityRadio(community.visibilityType)
        setupDeleteButton()

        // Keeps the part after the last "/groups". For example, ".../groups/7/square.jpg" gives
        // "/7/square.jpg", which loadCoverFromUrl prefixes with "/groups" again before resolving
        // it.
        val originalUrl = community.pictureUrl
            .split("/groups")
            .last()

        loadCoverFromUrl(originalUrl)
    }

    /**
     * Replaces the topic placeholder chip with a chip for the selected topic.
     */
    private fun addTopicChip(topic: Topic) {
        // Hides the placeholder and clears any earlier topic chip, so at most one topic chip is
        // shown.
        binding.topicsChip.hide()
        binding.topicsChipGroup.removeViews(1, binding.topicsChipGroup.childCount - 1)

        val chip = ChipFactory.createEmojiChip(
            requireContext(),
            topic.name,
            topic.icon
        ).apply {
            isCheckable = false
            // Tapping the topic chip opens the topic list again, the same as the placeholder does.
            setOnClickListener(onTopicChipClick)
        }

        binding.topicsChipGroup.addView(chip)
    }

    /**
     * The else branch covers no checked button, which RadioGroup reports as -1, and falls back to
     * OPEN.
     */
    private fun getSelectedVisibility() = when (binding.typeRadioGroup.checkedRadioButtonId) {
        R.id.btn_radio_public -> GroupPrivacy.OPEN
        R.id.btn_radio_private -> GroupPrivacy.RESTRICTED
        R.id.btn_radio_exclusive -> GroupPrivacy.EXCLUSIVE
        else -> GroupPrivacy.OPEN
    }

    private fun setVisibilityRadio(type: GroupPrivacy) {
        // Disables the less restrictive choices for the community's current type: RESTRICTED turns
        // off public, and EXCLUSIVE turns off public and the exclusive radio too. resetForm turns
        // them back on.
        val id = when (type) {
            GroupPrivacy.OPEN -> R.id.btn_radio_public
            GroupPrivacy.RESTRICTED -> {
                binding.publicRadio.isEnabled = false
                R.id.btn_radio_private
            }

            GroupPrivacy.EXCLUSIVE -> {
                binding.publicRadio.isEnabled = false
                binding.exclusiveRadio.isEnabled = false
                R.id.btn_radio_exclusive
            }
        }
        binding.typeRadioGroup.check(id)
    }

    private fun showCoverError() {
        binding.coverPictureError.show()
        // Swaps the button's background to the error drawable; resetCover restores the normal one.
        binding.addPictureButton.setBackgroundResource(R.drawable.bg_add_picture_button_error)
    }

    private fun resetCover() {
        _binding?.apply {
            coverPictureError.hide()
            addPictureButton.setBackgroundResource(R.drawable.bg_add_picture_button)
        }
    }

    /**
     * Called from onRefresh before the pop to the community screen is posted.
     */
    private fun onDeleteSuccess() {
        showToastRes(R.string.community_delete_success)
        viewModel.imageUri = null
        viewModel.notifySuggestedClicked()
        resetForm()
    }

    private fun onUpdateSuccess(group: Group) {
        showToastRes(R.string.community_update_success)
        viewModel.imageUri = null
        // Hands the updated group to the view model before the form is cleared.
        viewModel.notifyGroupSelected(group)
        resetForm()
    }

    private fun navigateBackToAbout() {
        findNavController().popBackStack()
    }

    private fun navigateToCommunity() {
        findNavController().popBackStack(R.id.communityFragment, false)
    }

    private fun popAfterUpdate() {
        findNavController().popBackStack()
    }

    /**
     * Only relative paths are resolved. For example, "/groups/7/square.jpg" becomes the images
     * base URL plus "/groups/7/cover.jpg", while a string not starting with "/" is returned
     * unchanged. Every "square" in the joined string is replaced, including any inside the base
     * URL.
     */
    private fun String.resolveCoverUrl() =
        if (startsWith("/")) ServerUrls.imagesBaseUrl
            .plus(this)
            .replace("square", "cover")
        else this

    /**
     * Set up when the fragment is constructed, so it exists before onCreateView hands it to the
     * chips.
     */
    private val onTopicChipClick = View.OnClickListener { onChooseTopicClick() }

    companion object {
        /**
         * Tag used when logging a failed crop.
         */
        private val TAG = CommunityCreateFragment::class.java.simpleName
    }
}
