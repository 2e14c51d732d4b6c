/*
 * Runs a screen for changing the signed-in user's phone number or email and confirming the change
 * with a one-time code. One fragment class serves three layouts chosen by args.screenType. On
 * PHONE or EMAIL, the input is validated and checked for uniqueness when the keyboard closes or
 * the fragment resumes, and only a unique value enables Continue. Continue calls
 * updateUserProperty, and a success on sendCodeResult opens a new instance of this fragment as
 * CODE, carrying the new contact in its arguments. On CODE, the code is typed or filled from an
 * SMS through the user-consent flow, Continue calls verifyCode, and a success on verifyCodeResult
 * pops back to currentUserProfileFragment.
 */
package social.tsu.android.ui.user_profile.edit.verification

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

import dagger.android.support.DaggerFragment

import app.databinding.UpdateProfileBinding
import app.chat.OneShot
import androidx.core.content.res.ResourcesCompat
import forms.setAfterFocusLost
import forms.validateAndReport
import app.logging.AppLog
import app.onboarding.ThemeColor
import app.profile.edit3.AccountVerifyViewModel
import app.profile.edit3.ProfileNavigationModule.openUpdateProfileFragment
import app.profile.edit3.UpdateProfileFragmentArgs
import app.resource.Result

import javax.inject.Inject

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import kotlinx.coroutines.delay

import social.tsu.android.R
import social.tsu.android.network.model.VerificationType
import social.tsu.android.utils.extensions.dpToPx
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.setClickableLinks
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage

import validation.EmailRegexValidator
import validation.PhoneValidator
import validation.TextInputErrorDisplay

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * This screen is responsible for handling editing of
 * email / phone numbers once user is in the `currentUserProfileFragment`
 *
 * There are 3 screen types as
 * [ScreenType.PHONE]
 * [ScreenType.EMAIL]
 * [ScreenType.CODE]
 *
 * `PHONE` enables editing phone number
 * `EMAIL` enables editing email
 * `CODE` renders a screen where user enters an OTP code
 */
class UpdateProfileFragment : DaggerFragment() {
    /**
     * Assigned in onCreateView, so every view helper, the text watchers and the SMS fill path
     * depend on the view having been created first.
     */
    private lateinit var dataBinding: UpdateProfileBinding

    /**
     * Read lazily by the viewModels delegate below, so injection has to finish before viewModel is
     * first touched in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment instance, so the CODE screen opened by handleUpdateState gets its
     * own view model; that is why the new contact travels through navigation arguments.
     */
    private val viewModel: AccountVerifyViewModel by viewModels { viewModelFactory }
    /**
     * Supplies screenType (which layout to show), openedFrom (which contact the CODE screen
     * verifies), newEmail, newPhoneNumber and title.
     */
    private val args: UpdateProfileFragmentArgs by navArgs()

    /**
     * Handle returned when the keyboard listener is registered in onCreateView; onDestroyView uses
     * it to unregister, and it stays null until registration.
     */
    private var unregistrar: Unregistrar? = null
    /**
     * Request code for the SMS consent dialog, matched in onActivityResult to pick that result out
     * from other activity results.
     */
    private val smsConsentRequestCode = 1442
    /**
     * Kept so restoreToolbarButton can hide the shared activity button again and reset its label
     * when this view is destroyed.
     */
    private var toolbarButton: TextView? = null

    /**
     * Opens the support destination from the toolbar button.
     */
    private fun navigateToSupport(v: View) = findNavController()
        .navigate(R.id.support)

    /**
     * Takes over the activity's toolbar text button, if the activity has one, and turns it into a
     * support link; if the lookup returns null, nothing changes and nothing is stored.
     */
    private fun setupToolbarButton() {
        val participantTextButton: TextView? = activity?.findViewById(R.id.toolbar_text_btn)
        toolbarButton = participantTextButton
        participantTextButton?.run {
            this.show()
            isEnabled = true
            setText(R.string.entry_support_button_label)
            typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_medium)
            setOnClickListener { v: View -> navigateToSupport(v) }
        }
    }

    /**
     * Hides the soft keyboard once the code field loses focus.
     */
    private fun onCodeFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) hideKeyboard()
    }

    /**
     * Requests a fresh code for the contact type the CODE screen was opened from; openedFrom CODE
     * or UNDEFINED does nothing, and offline only the connectivity notice is shown.
     */
    private fun onResendClicked(view: View) {
        if (requireActivity().isNetworkConnected()) {
            when (args.openedFrom) {
                ScreenType.PHONE -> viewModel.requestVerificationCode(VerificationType.PHONE)
                ScreenType.EMAIL -> viewModel.requestVerificationCode(VerificationType.EMAIL)
                else -> {}
            }
        } else {
            requireActivity().showConnectivityIssues()
        }
    }

    /**
     * Sets up the views for the given screen type
     */
    private fun configureScreen(screenType: ScreenType) {
        // Shows the input for the given type, sets the title and button label, and moves Continue
        // below the visible input.
        when (screenType) {
            ScreenType.PHONE -> {
                dataBinding.titleText.setText(R.string.update_profile_screen_phone_number_info_message)
                // The phone number is entered in the lastName views; the email is entered in the
                // firstName views.
                dataBinding.lastNameLayout.show()
                dataBinding.continueButton.setText(R.string.continueText)
                constrainContinueButton(R.id.phone_number_verification_layout)
                dataBinding.lastNameInput.setAfterFocusLost(this::hideKeyboard)
                dataBinding.lastNameInput.addTextChangedListener(ThemeColor(requireContext()))
                // Any edit clears the error and disables Continue, so a value only becomes
                // submittable after validateAndSubmit confirms it is unique again.
                dataBinding.lastNameInput.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Zero is the cleared state here; validateAndSubmit sets 0 when the phone
                        // is unique and a string resource id when it is taken.
                        viewModel.signUpForm.emailError.set(0)
                        setContinueEnabled(false)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }
                })
            }
            ScreenType.EMAIL -> {
                dataBinding.titleText.setText(R.string.update_profile_screen_email_info_message)
                dataBinding.firstNameLayout.show()
                dataBinding.continueButton.setText(R.string.continueText)
                constrainContinueButton(R.id.email_verification_layout)
                dataBinding.firstNameInput.setAfterFocusLost(this::hideKeyboard)
                // Behaves like the phone watcher, clearing codeError, which holds the email-taken
                // message set in validateAndSubmit.
                dataBinding.firstNameInput.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        viewModel.signUpForm.codeError.set(0)
                        setContinueEnabled(false)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }
                })
            }
            ScreenType.CODE -> {
                // Reads the value prefillNewContact copied from the arguments, so the title names
                // the phone number or email the code was sent to.
                val infoText = when (args.openedFrom) {
                    ScreenType.PHONE -> viewModel.signUpForm.dialCode
                    ScreenType.EMAIL -> viewModel.signUpForm.email
                    else -> ""
                }
                val message: String =
                    getString(R.string.registration_screen_code_message, infoText)
                dataBinding.titleText.text = message
                dataBinding.continueButton.setText(R.string.save)
                dataBinding.otpView.show()
                dataBinding.cancelButtonText.show()
                constrainContinueButton(R.id.code_number_helper_text)

                // set focus change listener
                dataBinding.otpView.setOnFocusChangeListener { view, hasFocus ->
                    onCodeFocusChanged(view, hasFocus)
                }

                // set text change listener
                dataBinding.otpView.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    // Continue is enabled only for six or more characters: "12345" passes the
                    // length <= 5 check and stays disabled, while "123456" enables it and hides
                    // saveButtonText.
                    override fun afterTextChanged(s: Editable?) {
                        dataBinding.otpView.setLineColor(resources.getColor(R.color.tsu_grey, null))
                        setContinueEnabled(false)
                        if (s.isNullOrEmpty() || s.length <= 5) {
                            viewModel.signUpForm.submitEnabled.set(false)
                            setContinueEnabled(false)
                        } else {
                            dataBinding.saveButtonText.hide()
                            dataBinding.otpView.setLineColor(
                                resources.getColor(
                                    R.color.tsu_grey,
                                    null
                                )
                            )
                            setContinueEnabled(true)
                        }
                    }
                })

                // set text of resend
                dataBinding.cancelButtonText.setClickableLinks(
                    Pair(
                        activity?.getString(R.string.send_it_again)!!,
                        View.OnClickListener { onResendClicked(it) }
                    )
                )
            }
            ScreenType.UNDEFINED -> {}
        }
    }

    /**
     * The single switch for Continue; the watchers, the uniqueness callbacks and the code-length
     * check all go through it.
     */
    private fun setContinueEnabled(isEnabled: Boolean) {
        dataBinding.continueButton.isEnabled = isEnabled
    }

    /**
     * Called with openedFrom rather than screenType, so on a CODE screen reached from PHONE the
     * form's dialCode is set to args.newPhoneNumber before configureScreen builds the title.
     */
    private fun prefillNewContact(screenType: ScreenType) {
        when (screenType) {
            ScreenType.PHONE -> { viewModel.signUpForm.dialCode = args.newPhoneNumber }
            ScreenType.EMAIL -> { viewModel.signUpForm.email = args.newEmail }
            ScreenType.CODE, ScreenType.UNDEFINED -> {}
        }
    }

    /**
     * button click listener
     */
    private fun onContinueClicked(view: View) {
        // PHONE and EMAIL submit the new value; CODE verifies the entered code against the contact
        // type named by openedFrom.
        when (args.screenType) {
            ScreenType.PHONE -> {
                viewModel.updateUserProperty(VerificationType.PHONE)
            }
            ScreenType.EMAIL -> {
                viewModel.updateUserProperty(VerificationType.EMAIL)
            }
            ScreenType.CODE -> {
                when (args.openedFrom) {
                    ScreenType.PHONE -> viewModel.verifyCode(VerificationType.PHONE)
                    ScreenType.EMAIL -> viewModel.verifyCode(VerificationType.EMAIL)
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Handles verifyCodeResult; the block runs only when getContentIfNotHandled returns content.
     * On success it pops to currentUserProfileFragment while keeping that destination, which also
     * removes the CODE and edit screens above it.
     */
    private fun handleRegistrationState(registrationState: OneShot<Result<*>>) {
        registrationState.getContentIfNotHandled()?.run {
            when (this) {
                is Result.Success -> {
                    dataBinding.progressBar.hide()
                    findNavController()
                        .popBackStack(R.id.currentUserProfileFragment, false)
                }
                is Result.Loading -> dataBinding.progressBar.show()
                is Result.Failure -> {
                    dataBinding.progressBar.hide()
                    throwable.message?.let { showMessage(it) }
                }
            }
        }
    }

    /**
     * Handles createAccountResult; on success it requests a verification code only when this
     * instance is a PHONE or EMAIL screen, so on CODE it just hides the progress bar.
     */
    private fun handleVerificationState(registrationState: OneShot<Result<*>>) {
        registrationState.getContentIfNotHandled()?.run {
            when (this) {
                is Result.Success -> {
                    dataBinding.progressBar.hide()
                    when (args.screenType) {
                        ScreenType.PHONE -> viewModel
                            .requestVerificationCode(VerificationType.PHONE)
                        ScreenType.EMAIL -> viewModel
                            .requestVerificationCode(VerificationType.EMAIL)
                        else -> {}
                    }
                }
                is Result.Loading -> dataBinding.progressBar.show()
                is Result.Failure -> {
                    dataBinding.progressBar.hide()
                    throwable.message?.let { showMessage(it) }
                }
            }
        }
    }

    /**
     * Handles sendCodeResult; on success from a PHONE or EMAIL screen it opens a CODE instance
     * that carries both contact values, the originating type and the title, and it does nothing
     * extra on other screens.
     */
    private fun handleUpdateState(registrationState: OneShot<Result<*>>) {
        registrationState.getContentIfNotHandled()?.run {
            when (this) {
                is Result.Success -> {
                    dataBinding.progressBar.hide()
                    when (args.screenType) {
                        ScreenType.PHONE, ScreenType.EMAIL -> {
                            findNavController()
                                .navigate(
                                    openUpdateProfileFragment()
                                        .setScreenType(ScreenType.CODE)
                                        .setOpenedFrom(args.screenType)
                                        .setNewEmail(viewModel.signUpForm.email)
                                        .setNewPhoneNumber(viewModel.signUpForm.dialCode)
                                        .setTitle(args.title)
                                )
                        }
                        else -> {}
                    }

                }
                is Result.Loading -> dataBinding.progressBar.show()
                is Result.Failure -> {
                    dataBinding.progressBar.hide()
                    throwable.message?.let { showMessage(it) }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs once the fragment reaches STARTED and waits 500 ms before taking over the toolbar
        // button; launchWhenStarted suspends the block while the lifecycle is below STARTED.
        lifecycleScope.launchWhenStarted {
            delay(500)
            setupToolbarButton()
        }
        // Registered before the binding is inflated; its callback reaches dataBinding only on
        // later keyboard events, after onCreateView has returned.
        registerKeyboardListener()
        dataBinding = UpdateProfileBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData-backed expressions in the layout, such as the form error fields, update
        // with the view's lifecycle.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.setViewModel(viewModel)

        // Prefill must come before configureScreen, because the CODE branch builds its title from
        // the prefilled form value.
        prefillNewContact(args.openedFrom)
        configureScreen(args.screenType)
        dataBinding.continueButton.setOnClickListener {
            onContinueClicked(it)
        }

        // Each result is observed with viewLifecycleOwner, so the observers are removed when the
        // view is destroyed and added again with a new view.
        viewModel.createAccountResult.observe(viewLifecycleOwner) { updateState ->
            handleVerificationState(updateState)
        }

        viewModel.sendCodeResult.observe(viewLifecycleOwner) { updateState ->
            handleUpdateState(updateState)
        }

        viewModel.verifyCodeResult.observe(viewLifecycleOwner) { verifyCodeState ->
            handleRegistrationState(verifyCodeState)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checks any value already in the field when the screen returns to the foreground,
        // since Continue may have been disabled meanwhile.
        validateAndSubmit(args.screenType)
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Listens for SMS retrieval broadcasts only while resumed; the permission argument means
        // only senders holding SmsRetriever.SEND_PERMISSION can deliver them. onPause undoes this.
        activity?.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    /**
     * Validates the current input locally, then asks the view model whether the value is free, and
     * enables Continue only when it is. CODE and UNDEFINED are ignored.
     */
    private fun validateAndSubmit(screenType: ScreenType) {
        when (screenType) {
            ScreenType.PHONE -> {
                if (!dataBinding.lastNameInput.text.isNullOrEmpty()) {

                    // A lone "+" counts as unfinished input, so it returns without marking the
                    // field invalid.
                    if (dataBinding.lastNameInput.text.toString() == "+") return

                    val validPhone = dataBinding.lastNameInput
                        .validateAndReport(
                            PhoneValidator.getValue(requireContext()),
                            TextInputErrorDisplay(
                                dataBinding.lastNameLayout,
                                getString(R.string.registration_screen_phone_number_not_valid_error_text)
                            )
                        )
                    if (validPhone) {
                        if (requireActivity().isNetworkConnected()) {
                            // Network-only check: a unique number clears emailError and enables
                            // Continue; a taken one sets the phone-taken message and leaves
                            // Continue disabled.
                            viewModel.checkPhoneUnique { unique ->
                                if (unique) viewModel.signUpForm.emailError.set(
                                    0)
                                else viewModel.signUpForm.emailError.set(
                                    R.string.registration_screen_phone_number_is_taken_error_text)
                                setContinueEnabled(unique)
                            }
                        } else {
                            requireActivity().showConnectivityIssues()
                        }
                    }
                }
            }
            ScreenType.EMAIL -> {
                // An empty email field is left alone, with no error shown and no request sent.
                if (dataBinding.firstNameInput.text.isNullOrEmpty()) return

                val hasValidEmail = dataBinding.firstNameInput.validateAndReport(
                    EmailRegexValidator,
                    TextInputErrorDisplay(
                        dataBinding.firstNameLayout,
                        getString(R.string.signup_email_validation_error)
                    )
                )
                if (hasValidEmail) {

                    if (requireActivity().isNetworkConnected()) {
                        // Same pattern as the phone branch, with the result written to codeError
                        // instead.
                        viewModel.checkEmailUnique { unique ->
                            if (unique) viewModel.signUpForm.codeError.set(
                                0)
                            else viewModel.signUpForm.codeError.set(
                                R.string.registration_screen_email_error_text)
                            setContinueEnabled(unique)
                        }

                    } else {
                        requireActivity().showConnectivityIssues()
                    }
                }
            }
            ScreenType.CODE, ScreenType.UNDEFINED -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume so the receiver is never left registered while
        // paused.
        activity?.unregisterReceiver(smsReceiver)
    }

    /**
     * Rewrites the TOP constraint of the continue/save button so it sits 32 dp below viewID,
     * replacing whatever top anchor the layout declared.
     */
    private fun constrainContinueButton(viewID: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(dataBinding.rootLayout)
        constraintSet.clear(R.id.continue_save_button, ConstraintSet.TOP)
        constraintSet.connect(
            R.id.continue_save_button,
            ConstraintSet.TOP, viewID,
            ConstraintSet.BOTTOM, 32.dpToPx(requireContext())
        )
        constraintSet.applyTo(dataBinding.rootLayout)
    }

    /**
     * Receives SMS retrieval results and, on success, opens the consent dialog whose outcome
     * arrives in onActivityResult.
     */
    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras: Bundle? = intent.extras
                val status: Status? = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                // Only a successful retrieval is acted on; every other status code is ignored.
                when (status?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        val consentIntent: Intent? =
                            extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                        // The result comes back through onActivityResult with
                        // smsConsentRequestCode.
                        try {
                            // Start activity to show consent dialog to user
                            startActivityForResult(
                                consentIntent,
                                smsConsentRequestCode
                            )
                        } catch (e: ActivityNotFoundException) {
                            // Consent dialog can't be shown; ignore
                        }
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * On an approved consent dialog, pulls the SMS text, extracts a six-digit code and writes it
     * into otpView. That edit fires the code watcher, which enables Continue.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == smsConsentRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                message?.let {
                    val codeSix = extractSixDigitCode(it)
                    dataBinding.otpView.setText(codeSix)
                }
            }
        }
    }

    /**
     * Starts SMS user consent once per fragment creation; a null sender number lets a message from
     * any sender qualify.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val client: SmsRetrieverClient? = this.context?.let { SmsRetriever.getClient(it) }
        val task: Task<Void>? = client?.startSmsUserConsent(null)
        // The task outcome is only logged; whether it succeeded does not change the screen.
        task?.addOnCompleteListener(this::onSmsTaskComplete)
    }

    /**
     * Restores the shared toolbar button and drops the keyboard listener before the view goes
     * away, so neither keeps pointing at this fragment's views.
     */
    override fun onDestroyView() {
        restoreToolbarButton()
        unregisterKeyboardListener()
        super.onDestroyView()
    }

    /**
     * Returns the activity's toolbar button to hidden with the save label, and does nothing if
     * setupToolbarButton never found one.
     */
    private fun restoreToolbarButton() {
        if (this.toolbarButton != null) {
            this.toolbarButton!!.hide()
            this.toolbarButton!!.setText(R.string.save)
        }
    }

    private fun unregisterKeyboardListener() {
        unregistrar?.unregister()
    }

    /**
     * The keyboard closing is the main trigger for validateAndSubmit, because typing itself only
     * disables Continue.
     */
    private fun registerKeyboardListener() {
        unregistrar = KeyboardVisibilityEvent.registerEventListener(
            requireActivity(),
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    if (!isOpen) validateAndSubmit(args.screenType)
                }
            }
        )
    }

    /**
     * Returns the last six-digit run found, or an empty string when there is none. "Code 123456,
     * ref 987654" yields "987654", and "1234567" yields "123456" because the trailing 7 is too
     * short to match again.
     */
    private fun extractSixDigitCode(message: String): String {
        var code = ""
        val p: Pattern = Pattern.compile("(|^)\\d{6}")
        val m: Matcher = p.matcher(message)
        while (m.find()) code = m.group(0)
        return code
    }

    /**
     * Logs whether the SMS user consent request started, using the class simple name as the tag.
     */
    private fun onSmsTaskComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            AppLog.debug(
                UpdateProfileFragment::class.java.simpleName,
                "SMS Retriever API Initialization Success"
            )
        } else {
            AppLog.debug(UpdateProfileFragment::class.java.simpleName, task.exception.toString())
        }
    }
}
