/*
 * A form for creating a display case or editing an existing one. State lives in three places:
 * binding lasts as long as the view, while shareOptions and the presenter's coverUri stay with the
 * fragment instance and so survive trips to the picker screens. A picked cover comes back as a Uri
 * in the back stack entry's saved state, is copied to the cache, and is kept on the presenter.
 * Share options come back as comma-joined enum names. Saving validates the form and then calls the
 * presenter's create or update path; its ShareView answers are ignored once the view is gone.
 */
package social.tsu.android.ui.displaycase

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.chat.UserSession
import app.databinding.DisplayCaseCreateBinding
import app.databinding.DisplayCaseUpdateDialogBinding
import app.displaycase.share.DisplayCaseSharePresenter
import app.displaycase.share.ShareView
import app.displaycase2.DisplayCaseCreateFragmentArgs
import app.displaycase2.DisplayCaseDirections
import app.displaycase2.DisplayCaseFragmentArgs
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.android.support.DaggerFragment
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.DisplayCase
import social.tsu.android.ui.displaycase.share.ShopShareOptions
import social.tsu.android.ui.new_post.CreateContentFragment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.observeSelectedOptions
import social.tsu.android.utils.extensions.setBackPressListener
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage

/**
 * Creates the user's display case ("My stuff": name, description, cover picture), or edits the
 * one passed as displayCaseToEdit (also its share options, and deleting it). Saving goes through
 * DisplayCaseSharePresenter; the activity's toolbar text button saves.
 */
class DisplayCaseCreateFragment : DaggerFragment(), ShareView {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private val args by navArgs<DisplayCaseCreateFragmentArgs>()

    private var binding: DisplayCaseCreateBinding? = null

    /**
     * Built once per fragment instance, so coverUri outlives rebuilt views.
     */
    private val presenter by lazy {
        DisplayCaseSharePresenter(requireActivity().application as TsuApplication, this)
    }

    private val displayCaseToEdit: DisplayCase?
        get() = args.displayCaseToEdit

    /** The share options chosen so far: those of the case being edited, until the user picks others. */
    private var shareOptions: Set<ShopShareOptions>? = null

    /**
     * The activity's toolbar text button. It is held and wired only between onResume and onPause.
     */
    private var saveButton: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DisplayCaseCreateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val editing = displayCaseToEdit
        // Set only the first time, so options picked on another screen survive the view being
        // rebuilt. For example, editing a case stored as {DISABLED}: the user picks others,
        // returns, and the picked set is kept.
        if (shareOptions == null) shareOptions = editing?.getShareSettings() ?: setOf(ShopShareOptions.DISABLED)

        // Fills the form from the case only on a fresh start and only while the name is empty, so
        // text already in the field is not overwritten.
        if (savedInstanceState == null && editing != null && binding.displayCaseNameEdit.text.isEmpty()) {
            binding.displayCaseNameEdit.setText(editing.name)
            binding.descriptionEdit.setText(editing.description)
            editing.imageUrl?.let { binding.coverPicture.load(it) }
        }
        // Deleting and the share options belong to an existing case; a new one is shared with no one.
        binding.deleteButton.visibility = if (editing != null) View.VISIBLE else View.GONE
        binding.sharePreferences.visibility = if (editing != null) View.VISIBLE else View.GONE
        // Each new view starts with the cover error and the progress hidden.
        binding.coverPictureError.hide()
        binding.progressBar.hide()
        showShareOptions()
        // Shows a cover picked earlier again after the view is rebuilt.
        showCover()

        binding.coverPictureButton.setOnClickListener { pickCover() }
        binding.coverPicture.setOnClickListener { pickCover() }
        binding.sharePreferences.setOnClickListener { openShareOptions() }
        binding.deleteButton.setOnClickListener { confirmDelete() }

        // The picker screens put the Uri into this entry's saved state, and it is delivered once
        // this screen shows again. A null value is ignored.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Uri?>(RESULT_SELECTED_FILE_URI)
            ?.observe(viewLifecycleOwner) { uri -> uri?.let(::onCoverPicked) }
        observeSelectedOptions(viewLifecycleOwner) { options ->
            shareOptions = options.split(",").filter { it.isNotEmpty() }.map { ShopShareOptions.valueOf(it) }.toSet()
            showShareOptions()
        }
        // Back presses go through leave, which may ask before discarding changes.
        setBackPressListener(true) { leave() }
    }

    override fun onResume() {
        super.onResume()
        // Looked up on each resume because the button belongs to the activity, not to this screen.
        saveButton = activity?.findViewById(R.id.toolbar_text_btn)
        saveButton?.apply {
            show()
            isEnabled = true
            setText(if (displayCaseToEdit != null) R.string.save else R.string.display_case_create)
            setOnClickListener { save() }
        }
    }

    override fun onPause() {
        // Unwired when pausing, so a tap on the activity's button while another screen shows does
        // not save this form.
        saveButton?.setOnClickListener(null)
        saveButton?.hide()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released after super, so the view is not held past its life.
        binding = null
    }

    private fun showShareOptions() {
        // Sorting by ordinal gives a fixed display order whatever order the set has.
        val names = shareOptions.orEmpty().sortedBy { it.ordinal }.map { it.description }
        binding?.sharePreferences?.setSelectedOptions(names)
    }

    private fun showCover() {
        // With no picked cover, whatever the view already shows stays, such as an edited case's
        // image.
        val cover = presenter.coverUri ?: return
        binding?.coverPicture?.apply {
            load(cover)
            show()
        }
    }

    /** The app's own picture picker (the create-content screens in image selection). */
    private fun pickCover() {
        findNavController().navigate(
            R.id.createContentFragment, bundleOf(
                "mode" to CreateContentFragment.Mode.IMAGE_SELECTION,
                "allowVideo" to false,
                "defaultPostType" to 0
            )
        )
    }

    /** The picked picture is copied into the app's cache: the cover is sent from that file. */
    private fun onCoverPicked(uri: Uri) {
        // The result is removed first, so a redelivery of the saved state does not handle the same
        // picture twice.
        findNavController().currentBackStackEntry?.savedStateHandle?.remove<Uri>(RESULT_SELECTED_FILE_URI)
        val context = requireContext().applicationContext
        // The copy runs on the IO dispatcher. Because it is tied to the view's lifecycle, it is
        // cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val copy = withContext(Dispatchers.IO) {
                // The time in the name gives each pick its own file in the cache.
                val file = File(context.cacheDir, "display-case-cover-${System.currentTimeMillis()}.jpg")
                context.contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                } ?: return@withContext null
                file
            }
            // A stream that could not be opened ends here with the cover error shown.
            if (copy == null) {
                binding?.coverPictureError?.show()
                return@launch
            }
            // Kept on the presenter, not the binding, so it survives view rebuilds.
            presenter.coverUri = Uri.fromFile(copy)
            binding?.coverPictureError?.hide()
            showCover()
        }
    }

    private fun openShareOptions() {
        // An empty selection is sent as {DISABLED}.
        val selected = shareOptions.orEmpty().ifEmpty { setOf(ShopShareOptions.DISABLED) }
        findNavController().navigate(
            R.id.displayCaseSharePreferencesFragment,
            bundleOf("selectedOptions" to selected.joinToString(",") { it.name })
        )
    }

    /** A name is needed, and a new case needs a cover. */
    private fun save() {
        val binding = binding ?: return
        val name = binding.displayCaseNameEdit.text.toString().trim()
        // A blank description is sent as null.
        val description = binding.descriptionEdit.text.toString().trim().ifEmpty { null }
        val editing = displayCaseToEdit
        val cover = presenter.coverUri
        // Both checks run before returning, so a missing name and a missing cover are flagged
        // together.
        var valid = true
        if (name.isEmpty()) {
            binding.displayCaseNameEdit.error = getString(R.string.display_case_name_required)
            valid = false
        }
        if (editing == null && cover == null) {
            binding.coverPictureError.show()
            valid = false
        }
        if (!valid) return

        activity?.hideKeyboard()
        binding.progressBar.show()
        // Stays disabled until onError turns it back on; on success the screen is left.
        saveButton?.isEnabled = false
        if (editing == null) {
            analyticsHelper.logEvent("influencer_mystuff_create", hashMapOf<String, Any?>("shop_name" to name))
            // The cover is non-null here, because a new case without one already returned above.
            presenter.uploadToAmazon(name, description, cover!!)
        } else {
            analyticsHelper.logEvent("influencer_mystuff_edit_save", hashMapOf<String, Any?>("shop_name" to name))
            // An edit may have a null cover when no new picture was picked; it is passed on as is.
            presenter.shareDisplayCase(editing.id, name, description, cover, shareOptions.orEmpty())
        }
    }

    private fun confirmDelete() {
        val editing = displayCaseToEdit ?: return
        AlertDialog.Builder(requireContext(), R.style.DisplayDialog)
            .setMessage(R.string.display_case_delete_confirm)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                binding?.progressBar?.show()
                // Confirming shows the progress and makes the presenter call with the case's id;
                // the dialog then closes.
                presenter.cancelCoverUpload(editing.id)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    /** Leaving a changed form asks first (dialog_bottom_display_case_update). */
    private fun leave() {
        val binding = binding ?: return
        val editing = displayCaseToEdit
        // A picked cover, or a name or description differing from the case's (or from empty for a
        // new case), counts as changed. For example, typing "A" into a new form's name counts.
        // Share options are not compared.
        val changed = presenter.coverUri != null ||
            binding.displayCaseNameEdit.text.toString() != (editing?.name ?: "") ||
            binding.descriptionEdit.text.toString() != (editing?.description ?: "")
        if (!changed) {
            findNavController().navigateUp()
            return
        }
        // "Don't save" leaves the screen; "cancel" only closes the sheet.
        val sheet = BottomSheetDialog(requireContext())
        val dialogBinding = DisplayCaseUpdateDialogBinding.inflate(layoutInflater)
        dialogBinding.dontSaveButton.setOnClickListener {
            sheet.dismiss()
            findNavController().navigateUp()
        }
        dialogBinding.cancelButton.setOnClickListener { sheet.dismiss() }
        sheet.setContentView(dialogBinding.root)
        sheet.show()
    }

    // ---- ShareView: the presenter's answers

    /** Created: the user's case from now on; it opens in place of the form. */
    override fun onDisplayCaseChanged(displayCase: DisplayCase) {
        // The answer may come after the user left the form.
        if (view == null) return
        binding?.progressBar?.hide()
        // The id is added only if missing, so the list holds it once.
        if (!UserSession.getAllowedShops().contains(displayCase.id)) UserSession.getAllowedShops().add(displayCase.id)
        val arguments = DisplayCaseFragmentArgs.Builder()
            .setDisplayCaseId(displayCase.id)
            .setDisplayCase(displayCase)
            .setSearch(false)
            .build()
            .toBundle()
        // The form is popped inclusively, so going back from the case does not return to it.
        findNavController().navigate(
            R.id.displayCaseFragment, arguments,
            NavOptions.Builder().setPopUpTo(R.id.displayCaseCreateFragment, true).build()
        )
    }

    /** Saved changes: back to the case, which loads itself again. */
    override fun onDisplayCaseOpened(displayCase: DisplayCase) {
        if (view == null) return
        binding?.progressBar?.hide()
        // The edited case is the screen below, so navigating up returns to it.
        findNavController().navigateUp()
    }

    /** Deleted: back to the profile. */
    override fun onComplete() {
        if (view == null) return
        binding?.progressBar?.hide()
        // The deleted case's id is removed from the allowed shops.
        displayCaseToEdit?.let { UserSession.getAllowedShops().remove(it.id) }
        // Pops up to and including the signed-in user's profile, then follows the delete action.
        findNavController().navigate(
            DisplayCaseDirections.actionDisplayCaseDeleted(),
            NavOptions.Builder().setPopUpTo(R.id.currentUserProfileFragment, true).build()
        )
    }

    override fun onError(message: String) {
        if (view == null) return
        binding?.progressBar?.hide()
        // The button is re-enabled so the user can try saving again.
        saveButton?.isEnabled = true
        showMessage(message)
    }

    companion object {
        /** The key under which the create-content screens hand back the picked picture. */
        private const val RESULT_SELECTED_FILE_URI = "RESULT_SELECTED_FILE_URI"
    }
}
