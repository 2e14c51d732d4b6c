/*
 * Base for profile "about" editor screens that share one ProfileEditViewModel: subclasses change
 * the pending edit through updateInfo and updatePrivacy, and the activity's toolbar text button
 * becomes a Save button that calls saveProfile. onViewCreated seeds relationshipParams from the
 * "profileInfo" argument, then observes paramsLiveData for success (hide progress, hand the result
 * back, navigate up) and errorLiveData for failure (re-enable Save, show the message). A
 * bottom-sheet privacy picker answers PrivacyEditText requests and can be called directly by
 * subclasses. onDestroyView restores the toolbar button, since it belongs to the activity and
 * outlives this view.
 */
package social.tsu.android.ui.user_profile.about.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import app.profile.edit2.ProfileEditViewModel
import social.tsu.android.R
import social.tsu.android.network.model.ProfileEditInfo
import social.tsu.android.network.model.ProfileEditPrivateInfo
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.ui.view.PrivacyEditText
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.setProfileResult
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage

/** The editors' ProfileEditViewModel (EditInterestsFragment names its own view model so). */
val BaseAboutEditFragment.viewModel: ProfileEditViewModel get() = editViewModel

abstract class BaseAboutEditFragment : DaggerFragment(),
    PrivacyEditText.PrivacyEditListener {

    /**
     * Must be injected before editViewModel is first read, because the lazy viewModels delegate
     * builds the view model with this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val editViewModel: ProfileEditViewModel by viewModels { viewModelFactory }
    protected var progressBar: ProgressBar? = null
    /**
     * Found in the activity, not in this fragment's layout, so other screens share the same view.
     */
    private var saveButton: TextView? = null

    protected open fun onSaveClicked(view: View) {
        hideKeyboard()
        // Disabled to stop repeated saves while a request runs; only the error observer or
        // onDestroyView turn it back on, as success leaves the screen.
        saveButton?.isEnabled = false
        progressBar.show()
        viewModel.saveProfile()
    }

    protected fun getSaveButton(): TextView? = saveButton

    protected fun updatePrivacyButton(button: MaterialButton?, isPrivate: Boolean) {
        // A null button is ignored, so callers can pass views that may not be in their layout.
        button ?: return
        if (isPrivate) {
            button.setText(R.string.privacy_private)
            button.setIconResource(R.drawable.ic_lock)
        } else {
            button.setText(R.string.privacy_public)
            button.setIconResource(R.drawable.ic_language)
        }
    }

    override fun onPrivacyPickerRequested(
        view: PrivacyEditText,
        title: CharSequence?,
        isPrivate: Boolean,
        onPrivacyChanged: (isPrivate: Boolean) -> Unit
    ) = showPrivacyPicker(title, isPrivate, onPrivacyChanged)

    /**
     * This function is used to recycle the method for choosing private / public
     * state of any inputs.
     *
     * @param title Title that will be displayed in the shown dialog.
     * @param isPrivate Current private state of the profile property
     * @param onPrivacyChanged: The callback used for when the property has been changed by the dialog.
     */
    protected fun showPrivacyPicker(
        title: CharSequence?,
        isPrivate: Boolean,
        onPrivacyChanged: (isPrivate: Boolean) -> Unit
    ) {
        // Without an inflated view no dialog is shown and onPrivacyChanged is never called.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_bottom_privacy_picker, null) ?: return
        val dialog = BottomSheetDialog(
            context as Context, R.style.TSUBottomDialog
        )
        // Only Cancel or Done close the sheet; Cancel dismisses without calling onPrivacyChanged,
        // so the old state stays.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(view)
        dialog.show()
        val radioGroup = view.findViewById<RadioGroup>(R.id.dialog_privacy_picker)
        val defaultSelection =
            if (isPrivate) R.id.dialog_privacy_picker_private else R.id.dialog_privacy_picker_public
        radioGroup.check(defaultSelection)
        view.findViewById<TextView>(R.id.dialog_toolbar_title).text = title

        view.findViewById<TextView>(R.id.dialog_cancel_button).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<TextView>(R.id.dialog_done_button).apply {
            setOnClickListener {
                // Any checked id other than the private option counts as public, including no
                // selection at all.
                val shouldBePrivate = when (radioGroup.checkedRadioButtonId) {
                    R.id.dialog_privacy_picker_private -> true
                    else -> false
                }
                onPrivacyChanged(shouldBePrivate)
                dialog.dismiss()
            }
        }
    }

    protected fun updateInfo(block: (ProfileEditInfo.() -> Unit)) {
        viewModel.updateInfo(block)
    }

    protected fun updatePrivacy(block: (ProfileEditPrivateInfo.() -> Unit)) {
        viewModel.updatePrivateInfo(block)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read from the arguments only while unset, so a value already held by the fragment-scoped
        // view model is not overwritten when the view is recreated.
        if (viewModel.relationshipParams == null) {
            val params = arguments?.getParcelable<UserProfileParams>("profileInfo")
            viewModel.relationshipParams = params
        }

        progressBar = view.findViewById(R.id.progress_bar)
        // Null when the activity is missing or has no such view; then Save is simply not wired.
        saveButton = activity?.findViewById(R.id.toolbar_text_btn)
        saveButton?.let {
            it.show()
            it.isEnabled = true
            it.setText(R.string.save)
            it.setOnClickListener(::onSaveClicked)
        }

        // On a saved result the progress is hidden, the params are passed back through
        // setProfileResult and this screen is popped.
        viewModel.paramsLiveData.observe(viewLifecycleOwner) {
            progressBar.hide()
            setProfileResult(it)
            findNavController().navigateUp()
        }

        // On failure Save is enabled again so the user can retry after reading the message.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            getSaveButton()?.isEnabled = true
            progressBar.hide()
            showMessage(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Re-enabled and hidden so the shared toolbar button is not left disabled or visible for
        // the next screen.
        saveButton?.isEnabled = true
        saveButton?.hide()
    }
}
