/*
 * Edits the signed-in user's account. The screen's layout is bound to a SignupUsernameViewModel,
 * the saved profile is loaded when the device is online, and username and first-name input are
 * validated as the user types. Buttons open one of four non-cancelable dialogs built by
 * showEditDialog, and confirming a dialog checks form fields before calling submitProfile. The
 * view model's result LiveData feeds handleUserProfileState: success refreshes the main activity
 * and pops back to the profile screen, and failure shows an error dialog. The reactive validators
 * share one CompositeDisposable that is released in onDetach.
 */
package social.tsu.android.ui.user_profile.edit

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ObservableField
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import dagger.android.support.DaggerFragment
import app.databinding.AccountFooterBinding
import app.databinding.DialogAccountDeleteBinding
import app.databinding.DialogAccountFooterDeleteBinding
import app.databinding.DialogAccountSaveChangesBinding
import app.databinding.DialogAccountUsernameWarningBinding
import app.databinding.EditAccountBinding
import app.databinding.UpdatePasswordDialogBinding
import host.HostCallbacks
import forms.addReactiveValidator
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.profile.edit3.ProfileNavigationModule
import app.displaycase.SharedPrefManager
import app.resource.Result
import io.reactivex.rxkotlin.plusAssign
import app.chat.UserSession
import signup.SignupUsernameViewModel
import social.tsu.android.R
import social.tsu.android.network.model.UserProfile
import social.tsu.android.ui.user_profile.edit.verification.ScreenType
import social.tsu.android.ui.view.ValidationTextInputEditText
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.resetMainActivity
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMainActivityMessage
import social.tsu.android.utils.extensions.setOnClickListeners
import validation.NonEmptyValidator
import validation.ObservableErrorDisplay
import validation.UsernameValidator

/**
 * Also acts as a click listener: onClick sends taps on the phone and email views to the
 * update-profile screen, choosing the screen type and title from the view id.
 */
class EditAccountFragment : DaggerFragment(), View.OnClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: EditAccountBinding
    /**
     * Set in onAttach by casting the context, so a host that is not HostCallbacks fails there with
     * a ClassCastException.
     */
    private lateinit var host: HostCallbacks
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Scoped to this fragment and built by the injected factory, so it must not be read before
     * DaggerFragment has injected the factory during attach.
     */
    private val viewModel by viewModels<SignupUsernameViewModel> { viewModelFactory }

    /**
     * Holds the validator subscriptions from bindValidation; once disposed in onDetach, any
     * disposable added to it later is disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Selects both the layout that showEditDialog inflates and the branch that handleDialogConfirm
     * runs.
     */
    private enum class DialogType {
        SAVE_CHANGES, UPDATE_PASSWORD, DELETE_ACCOUNT_INFO, USERNAME_CHANGE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as HostCallbacks
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditAccountBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        disposables.dispose()
    }

    override fun onStop() {
        super.onStop()
        // Closes the soft keyboard when the screen stops, so it does not stay open over whatever
        // screen comes next.
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets layout expressions observe LiveData and stop when the view, not the fragment, is
        // destroyed.
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.setViewModel(viewModel)
        bindValidation()
        updateUsernameHelper()

        // When offline nothing is loaded and the form stays empty until the screen is opened
        // again.
        if (requireActivity().isNetworkConnected()) {
            viewModel.loadSavedProfile()
        } else {
            requireActivity().showConnectivityIssues()
        }

        binding.cancelButton.setOnClickListener {
            onSaveChangesClick(it)
        }

        binding.deleteButton.setOnClickListener {
            onUpdatePasswordClick(it)
        }

        binding.saveButton.setOnClickListener {
            onDeleteAccountInfoClick(it)
        }

        // Both observers use the view lifecycle, so they are removed when the view is destroyed
        // and are not stacked when the view is recreated.
        viewModel.usernameValid.observe(this.viewLifecycleOwner, { showEmptyFieldError(it) })
        viewModel.result.observe(this.viewLifecycleOwner, { handleUserProfileState(it) })

        // Availability is checked only when the field loses focus, not on every keystroke.
        binding.usernameInput.setOnFocusChangeListener { view, hasFocus ->
            onUsernameFocusChanged(view, hasFocus)
        }

        setOnClickListeners(binding.emailLayout, binding.emailInput, binding.firstNameLayout, binding.firstNameInput)

    }

    /**
     * Reads the stored verified status. Both branches disable the username field and differ only
     * in the helper text they show. If the layout view cannot be found, the non-null cast throws,
     * and the catch block skips the helper text without failing.
     */
    private fun updateUsernameHelper(){
        try {
            val userVerified = sharedPrefManager.verifiedStatus()
            // A missing or non-zero status counts as verified
            if (userVerified != 0) {
                view?.findViewById<ValidationTextInputEditText>(R.id.username_input)?.isEnabled = false
                (view?.findViewById<TextInputLayout>(R.id.usernameLayout) as TextInputLayout).run {
                    this.helperText = getString(R.string.registration_screen_verified_users_text)
                }
            } else {
                view?.findViewById<ValidationTextInputEditText>(R.id.username_input)?.isEnabled = false
                (view?.findViewById<TextInputLayout>(R.id.usernameLayout) as TextInputLayout).run {
                    this.helperText = getString(R.string.registration_screen_username_helper_text)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun onUsernameFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            viewModel.checkUsernameAvailability()
        }
    }

    /**
     * Compares the edited username with the session username to choose a warning dialog or a plain
     * save dialog. If the session has no username, no dialog opens.
     */
    private fun onSaveChangesClick(v: View) {
        if (viewModel.validateFields()) {
            val savedUsername = UserSession.currentUsername()
            savedUsername?.let {
                if (viewModel.formState.username != it) {
                    showEditDialog(DialogType.USERNAME_CHANGE)
                } else {
                    showEditDialog(DialogType.SAVE_CHANGES)
                }
            }
        }
    }

    private fun onUpdatePasswordClick(v: View) {
        if (viewModel.validateFields()) {
            showEditDialog(DialogType.UPDATE_PASSWORD)
        }
    }

    private fun onDeleteAccountInfoClick(v: View) {
        showEditDialog(DialogType.DELETE_ACCOUNT_INFO)
    }

    /**
     * Returns without a dialog when the fragment is detached. Both footers are inflated on every
     * call, but only one is added: delete uses the help footer and the other types use the
     * standard footer. The dialog cannot be canceled from outside, so only footer buttons close
     * it. Dismissal clears form fields and username status and unbinds the dialog binding.
     */
    private fun showEditDialog(type: DialogType) {
        val context = context ?: return

        val footerBinding = AccountFooterBinding.inflate(layoutInflater)
        val footerHelpBinding = DialogAccountFooterDeleteBinding.inflate(layoutInflater)

        val dialogBinding = when (type) {
            DialogType.SAVE_CHANGES -> DialogAccountSaveChangesBinding.inflate(layoutInflater).apply {
                setModel(this@EditAccountFragment.viewModel.formState)
                container.addView(footerBinding.root)
            }
            DialogType.UPDATE_PASSWORD -> UpdatePasswordDialogBinding.inflate(layoutInflater).apply {
                setViewModel(this@EditAccountFragment.viewModel.formState)
                rootLayout.addView(footerBinding.root)
            }
            DialogType.DELETE_ACCOUNT_INFO -> DialogAccountDeleteBinding.inflate(layoutInflater).apply {
                setViewModel(this@EditAccountFragment.viewModel.formState)
                container.addView(footerHelpBinding.root)
            }
            DialogType.USERNAME_CHANGE -> DialogAccountUsernameWarningBinding.inflate(layoutInflater).apply {
                setViewModel(this@EditAccountFragment.viewModel.formState)
                contentLayout.addView(footerBinding.root)
            }
        }

        val alertDialog = MaterialAlertDialogBuilder(context)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .setOnDismissListener {
                viewModel.clearFormFields()
                viewModel.resetUsernameStatus()

                dialogBinding.unbind()
            }
            .show()

        // Listeners are set on both footers whatever the type, and the footer that is not added to
        // the dialog never receives clicks.
        bindDialogButtons(footerBinding, type, alertDialog)

        bindHelpDialogButtons(footerHelpBinding, type, alertDialog)
    }

    private fun bindDialogButtons(
        footerBinding: AccountFooterBinding,
        type: DialogType,
        dialog: Dialog
    ) {
        footerBinding.cancelButton.setOnClickListener { handleDialogConfirm(type, dialog) }
        footerBinding.confirmButton.setOnClickListener { handleDialogCancel(dialog) }
    }

    private fun bindHelpDialogButtons(
        footerBinding: DialogAccountFooterDeleteBinding,
        type: DialogType,
        dialog: Dialog
    ) {
        footerBinding.confirmButton.setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed before navigating, so its dismiss listener resets the form
            // before the help screen opens.
            findNavController().navigate(R.id.helpUsImproveFragment)
        }
        footerBinding.cancelButton.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Checks run in order, and the first one that fails only sets an error on formState while the
     * dialog stays open. For example, an empty countryCode sets fullNameError and the
     * otpCode-versus-password comparison is skipped. When every check passes, the three submitting
     * types call submitProfile and then dismiss; DELETE_ACCOUNT_INFO matches the else branch and
     * does nothing. Exceptions are printed and swallowed, so the dialog stays open.
     */
    private fun handleDialogConfirm(type: DialogType, dialog: Dialog) {
        try {
            when {
                viewModel.formState.countryCode.isEmpty() -> {
                    viewModel.formState.fullNameError.set(R.string.password_field_empty)
                }
                viewModel.formState.otpCode != viewModel.formState.password -> {
                    viewModel.formState.phoneError.set(R.string.account_settings_dialog_error_confirm_new_password)
                }
                else -> {
                    when (type) {
                        DialogType.SAVE_CHANGES -> {
                            viewModel.submitProfile()
                            dialog.dismiss()
                        }
                        DialogType.UPDATE_PASSWORD -> {
                            viewModel.submitProfile()
                            dialog.dismiss()
                        }
                        DialogType.USERNAME_CHANGE -> {
                            viewModel.submitProfile()
                            dialog.dismiss()
                        }
                        else -> { // do nothing
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun handleDialogCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * The reactive validators and the validationResults observer write to the same formState error
     * fields, so the most recent source decides which error is shown.
     */
    private fun bindValidation() {
        disposables += binding.usernameInput.addReactiveValidator(UsernameValidator, ObservableErrorDisplay(
            viewModel.formState.usernameValidator, R.string.signup_username_validation_error
        ))

        disposables += binding.firstNameInput.addReactiveValidator(
            NonEmptyValidator, ObservableErrorDisplay(
                viewModel.formState.fullNameValidator, R.string.signup_first_name_validation_error
            )
        )
        viewModel.validationResults.observe(viewLifecycleOwner) { results ->
            for ((field, isValid) in results) {
                val formState = viewModel.formState
                when (field) {
                    SignupUsernameViewModel.InputField.Username -> setFieldError(
                        isValid,
                        formState.usernameValidator,
                        R.string.signup_username_validation_error
                    )
                    SignupUsernameViewModel.InputField.FirstName -> setFieldError(
                        isValid,
                        formState.fullNameValidator,
                        R.string.signup_first_name_validation_error
                    )
                }
            }
        }
    }

    /**
     * A valid field stores null, which clears the error. An invalid one stores the string resource
     * id, which the layout shows.
     */
    private fun setFieldError(valid: Boolean, field: ObservableField<Int>, errorResId: Int) {
        field.set(if (valid) null else errorResId)
    }

    private fun showErrorDialog(message: String) {
        // Uses the activity as context and shows nothing if the fragment is no longer attached.
        val context = activity ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.general_error_dialog_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Success assumes the data is a UserProfile, and any other payload throws a ClassCastException
     * at the first cast. Popping with inclusive false leaves currentUserProfileFragment on the
     * back stack as the visible screen. On failure, a null or empty throwable message is replaced
     * by a fallback string, so an error dialog is always shown.
     */
    private fun handleUserProfileState(state: Result<*>) {
        when (state) {
            is Result.Success -> {
                showMainActivityMessage(
                    (state.data as UserProfile).fullName,
                    (state.data as UserProfile).username,
                    (state.data as UserProfile).profilePictureUrl,
                    (state.data as UserProfile).verifiedStatus
                )
                resetMainActivity()
             findNavController().popBackStack(R.id.currentUserProfileFragment, false)
            }
            is Result.Failure -> {
                var message = state.throwable.message
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.edit_account_error)
                }
                message?.let { showErrorDialog(it) }
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Only a false value opens the dialog, and a true value is ignored.
     */
    private fun showEmptyFieldError(isValid: Boolean){
        if(!isValid){
            val message = getString(R.string.edit_account_empty_field_error)
            showErrorDialog(message)
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored, as are all
        // other ids.
        when(v?.id) {
            R.id.phone_number_layout,
            R.id.phone_number -> {
                    val action = ProfileNavigationModule.openUpdateProfileFragment()
                        .setScreenType(ScreenType.PHONE)
                        .setTitle(getString(R.string.update_profile_screen_title_phone_number))
                    findNavController().navigate(action)
                }
            R.id.email_layout,
            R.id.email -> {
                val action = ProfileNavigationModule.openUpdateProfileFragment()
                    .setScreenType(ScreenType.EMAIL)
                    .setTitle(getString(R.string.update_profile_screen_title_email))
                findNavController().navigate(action)
            }
        }
    }

}
