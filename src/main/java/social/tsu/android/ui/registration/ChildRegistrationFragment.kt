/*
 * Drives one page of a two-page sign-up flow that sits in a ViewPager2 owned by the parent
 * fragment. Page 0 takes a username and an age-limit checkbox and creates the account, and page 1
 * takes an email and password and updates it. The page index comes from the "pageNumber" argument
 * that newInstance stores; onCreate reads it, and showStepContent uses it on every resume to
 * choose which views to reveal. Text watchers installed in onViewCreated recompute the continue
 * button's state through setContinueEnabled. onContinueClicked runs checkStepInputData, whose
 * callback advances the pager or calls the shared RegistrationViewModel.
 */
package social.tsu.android.ui.registration

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mukesh.OtpView
import app.feed.nav.BirthDate
import app.feed.nav.ViewIds
import dagger.android.support.DaggerFragment
import app.databinding.ChildRegistrationBinding
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import formatting.FormattingTextWatcher
import formvalidation.validateAndReport
import formvalidation.validateOnFocusLost
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLog
import network.ApiService
import social.tsu.android.R
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.ui.view.ValidationTextInputEditText
import social.tsu.android.utils.extensions.dpToPx
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.makeInvisible
import social.tsu.android.utils.extensions.openUrl
import social.tsu.android.utils.extensions.setClickableLinks
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import validation.EmailRegexValidator
import validation.MinimumAgeValidator
import validation.PasswordValidator
import validation.TextInputErrorDisplay
import validation.UsernameValidator
import app.registration.RegistrationViewModel

/**
 * Dagger must inject viewModelFactory before viewModel is first read, because the factory producer
 * reads that lateinit field.
 */
class ChildRegistrationFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Built on first use from the fragment's context; that first use comes from setupTextWatchers,
     * after the view exists.
     */
    private val apiService: ApiService by lazy {
        ApiService.getInstance(context)
    }

    /**
     * Scoped to the parent fragment, not to this one, so both page instances share one session and
     * the same stepState and username flags.
     */
    private val viewModel: RegistrationViewModel by viewModels(
        { requireParentFragment() },
        factoryProducer = { viewModelFactory }
    )


    /**
     * Page index read from arguments. showStepContent and checkStepInputData act only on 0 and 1,
     * so -1 leaves both doing nothing.
     */
    private var pageNumber = 0
    /**
     * Found in the parent fragment's view during onViewCreated. When it is null, onContinueClicked
     * does nothing.
     */
    private var viewPager: ViewPager2? = null
    /**
     * Assigned in onCreateView. Every setContinueEnabled call depends on it, so none may run
     * before inflation.
     */
    private lateinit var continueButton: MaterialButton
    /**
     * Placeholder until onDatePicked replaces it; the month it stores is 1-based.
     */
    private var selectedDate = BirthDate(1, 1, 2020)
    /**
     * Latest in-flight availability request. It is cancelled before each new one, so only the
     * result for the newest text reaches the button.
     */
    private var usernameCheckJob: Job? = null



    /**
     * Moves the continue button's top edge to 32 dp below the given view, so the button sits under
     * whichever helper block the page shows. It clones the layout's current constraints, removes
     * the old top link, adds the new one and applies the set back to the same layout.
     */
    private fun setupHelperTextConstraint(passwordHelperTextID: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(ViewIds.registration_layout))
        constraintSet.clear(R.id.continue_button, ConstraintSet.TOP)
        constraintSet.connect(
            R.id.continue_button,
            ConstraintSet.TOP,
            passwordHelperTextID,
            ConstraintSet.BOTTOM,
            32.dpToPx(requireContext())
        )
        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(ViewIds.registration_layout))
    }

    /**
     * Reveals only the views for the given page and recomputes the button state from text already
     * in those fields, so a resumed page starts consistent. Any value other than 0 or 1 changes
     * nothing.
     */
    private fun showStepContent(pageNumber: Int) {
        if (pageNumber == 0) {
            requireView().findViewById<TextInputLayout>(ViewIds.registration_username_layout).show()
            requireView().findViewById<View>(ViewIds.registration_username_helper).show()
            requireView().findViewById<CheckBox>(ViewIds.registration_age_limit_ckeckbox).show()
            requireView().findViewById<MaterialButton>(ViewIds.registration_continue_button)
                .setText(getString(R.string.registration_screen_button_label_agree_and_continue))
            setupHelperTextConstraint(R.id.registration_age_limit_ckeckbox)
            val ageInput = requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_username).text
            val ageCheckBox = requireView().findViewById<CheckBox>(ViewIds.registration_age_limit_ckeckbox)
            // Applies the same rule as the username watcher, so text and checkbox state that
            // already exist decide the button on resume.
            validateAgeInput(ageInput, ageCheckBox)
            requireView().findViewById<TextView>(ViewIds.registration_tou_helper_text).show()

            // Each pair maps a link label to its click handler, and setClickableLinks takes them
            // as varargs. The !! throws if the activity is gone at this point.
            val titles = arrayOf(
                Pair(activity?.getString(R.string.terms_of_use)!!, View.OnClickListener { onTermsClicked(it) }),
                Pair(activity?.getString(R.string.privacy_policy)!!, View.OnClickListener { onPrivacyClicked(it) })
            )
            requireView().findViewById<TextView>(ViewIds.registration_tou_helper_text).setClickableLinks(*titles)

        } else if (pageNumber == 1) {

            requireView().findViewById<TextInputLayout>(ViewIds.registration_email_layout)
                .show()
            requireView().findViewById<TextInputLayout>(ViewIds.registration_password_layout)
                .show()
            requireView().findViewById<View>(ViewIds.registration_password_helper)
                .show()

            setupHelperTextConstraint(R.id.registration_password_helper_text)

            val emailInput = requireView().findViewById<TextView>(ViewIds.registration_email).text
            // Seeds the button from the current email text, using the rule the email watcher
            // applies.
            onEmailChanged(emailInput)

        }
    }

    private fun onTermsClicked(view: View) {
        analyticsHelper.logEvent("onboarding_registration_text_termsofuse")

        // Nothing opens when the context is null; the analytics event has already been logged by
        // then.
        context?.openUrl(activity?.getString(R.string.tsu_terms_url))

    }

    private fun onPrivacyClicked(view: View) {
        analyticsHelper.logEvent("onboarding_registration_text_privacypolicy")
        context?.openUrl(activity?.getString(R.string.tsu_privacy_policy_url))
    }



    /**
     * Text shorter than four characters, or blank text, disables continue at once without a
     * request. Otherwise the method launches a coroutine that runs the API call on the IO
     * dispatcher and enables continue only when the call returns true. For example, "abc" disables
     * with no request, and "abcd" sends one. Any exception leaves response false, which disables
     * the button.
     */
    private fun onUsernameChanged(s: CharSequence?) {
        val minimumUsername = 4

        usernameCheckJob?.cancel()
        if (s.isNullOrBlank() || s.length < minimumUsername) {
            setContinueEnabled(false)
            return
        }
        usernameCheckJob = lifecycleScope.launch {
            var response = false
            try {
                response = withContext(Dispatchers.IO) { apiService.checkEmail(s, null).execute() }
            } catch (e: Exception) {
                // a failed check leaves the button disabled
            }



            // Runs on the main thread again after withContext returns, so touching the button here
            // is fine.
            setContinueEnabled(response)
        }
    }



    /**
     * Calls stepAllowed only after the local validators, the network check and the server
     * uniqueness check all pass. On page 1, an empty email or an empty password returns silently
     * and shows no errors. While a request is pending the button is unclickable; a negative result
     * or the error callback makes it clickable again, which blocks duplicate submits.
     */
    private fun checkStepInputData(currentPage: Int, stepAllowed: () -> Unit) {
        if (currentPage == 1) {
            val email = requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_email).text
            if (!email.isNullOrEmpty()){
                val password = requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_password).text
                if (!password.isNullOrEmpty()) {
                    val emailValid = requireView().findViewById<TextInputEditText>(ViewIds.registration_email).validateAndReport(
                        validator = EmailRegexValidator,
                        errorDisplay = TextInputErrorDisplay(
                            layout = requireView().findViewById(ViewIds.registration_email_layout),
                            errorMsg = getString(R.string.signup_email_validation_error)
                        )
                    )

                    // Both results are computed before the && test, so the password error still
                    // shows when the email is also invalid.
                    val passwordValid = requireView().findViewById<TextInputEditText>(ViewIds.registration_password).validateAndReport(
                        validator = PasswordValidator,
                        errorDisplay = TextInputErrorDisplay(
                            layout = requireView().findViewById(ViewIds.registration_password_layout),
                            errorMsg = getString(R.string.registration_screen_password_error_text)
                        )
                    )

                    if (emailValid && passwordValid) {

                        if (requireActivity().isNetworkConnected()) {

                            // When the view model reports the email as locked, the uniqueness
                            // request is skipped and the step goes ahead at once.
                            if (!viewModel.isEmailLocked()) {


                                    continueButton.isClickable = false
                                    viewModel.checkEmailUnique(
                                        {
                                            if (it){
                                                // The email error holds 0 after a unique result and
                                                // a string resource id after a duplicate one.
                                                viewModel.session.emailError.value = 0
                                                stepAllowed()
                                            } else {
                                                viewModel.session.emailError.value = R.string.registration_screen_email_error_text
                                                continueButton.isClickable = true
                                            }

                                        }, {
                                            continueButton.isClickable = true
                                        }
                                    )



                            } else {
                                stepAllowed()
                            }

                        } else {
                            requireActivity().showConnectivityIssues()
                        }

                    }
                }
            }

        } else if (currentPage == 0) {
            // Shows the terms helper text again 100 ms later. It reads view, not requireView, so a
            // view destroyed by then does not throw.
            lifecycleScope.launch {
                delay(100)
                view?.findViewById<TextView>(ViewIds.registration_tou_helper_text).show()
            }

            // An empty username returns without running the validator, so no error appears.
            val usernameText = requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_username).text
            if (!usernameText.isNullOrEmpty()){
                val usernameValid = requireView().findViewById<TextInputEditText>(ViewIds.registration_username).validateAndReport(
                    validator = UsernameValidator,
                    errorDisplay = TextInputErrorDisplay(
                        layout = requireView().findViewById(ViewIds.registration_username_layout),
                        errorMsg = getString(R.string.signup_username_validation_error)
                    )
                )

                if (usernameValid) {

                    if (requireActivity().isNetworkConnected()) {

                        continueButton.isClickable = false

                        // There is no locked short-circuit here. A non-unique result only makes
                        // the button clickable again and shows no error from this code.
                        viewModel.checkCurrentUsernameUnique({
                            if (it){
                                stepAllowed()
                            } else {
                                continueButton.isClickable = true
                            }
                        }, {
                            continueButton.isClickable = true
                        })

                    } else {
                        requireActivity().showConnectivityIssues()
                    }
                }
            }
        }
    }



    /**
     * Enables continue for text of two or more characters: "a" disables and "ab" enables. The
     * email, password, email-verification and checkbox handlers all apply just this length rule
     * through this method.
     */
    private fun onEmailChanged(s: CharSequence?) {
        val minimumEmail = 1
        setContinueEnabled(!s.isNullOrEmpty() && s.length > minimumEmail)
    }

    /**
     * Needs two or more characters and a checked box; "ab" with the box unchecked still disables.
     */
    private fun validateAgeInput(input: CharSequence?, ageCheckBox: CheckBox) {
        val minimumAgeLen = 1

        setContinueEnabled(!input.isNullOrEmpty() && input.length > minimumAgeLen && ageCheckBox.isChecked)
    }

    /**
     * Makes the birthday field picker-only: a null keyListener blocks typing, and both focus and
     * click open the date picker. The observer clears focus each time createAccountResultLive
     * emits, which onDatePicked triggers, so a later focus can open the picker again.
     */
    private fun setupBirthdayInput() {
        val birthdayText =
            requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_birthday)
        birthdayText.setOnFocusChangeListener { _, focus ->
            onBirthdayFocusChanged(focus)
        }
        birthdayText.setOnClickListener {
            showDatePicker()
        }
        birthdayText.keyListener = null

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed.
        viewModel.createAccountResultLive.observe(viewLifecycleOwner) {
            view?.findViewById<EditText>(ViewIds.registration_birthday)?.clearFocus()
        }
    }

    private fun onBirthdayFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            showDatePicker()
        }
    }

    /**
     * Wires every field's listeners once per created view. Most handlers end in
     * setContinueEnabled, so the last such event on any field decides the button, including fields
     * hidden on the current page.
     */
    private fun setupTextWatchers() {

        setupBirthdayInput()

        // Used below as the base for the verification-code length threshold.
        val minimumAgeLen = 1
        requireView().findViewById<TextView>(ViewIds.registration_birthday)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    // Each change reruns the minimum-age validator, which shows or clears the
                    // layout's error. That result alone sets the button state.
                    val validationResponse = requireView().findViewById<TextInputEditText>(ViewIds.registration_birthday).validateAndReport(
                        validator = MinimumAgeValidator,
                        errorDisplay = TextInputErrorDisplay(
                            layout = requireView().findViewById(ViewIds.registration_birthday_layout),
                            errorMsg = getString(R.string.registration_screen_birthday_error_text)
                        )
                    )

                    setContinueEnabled(validationResponse)
                }
            })



        requireView().findViewById<TextInputEditText>(ViewIds.registration_email_verification)
            .validateOnFocusLost(validationDoneHandler = { hideKeyboard() })

        requireView().findViewById<TextView>(ViewIds.registration_email_verification)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Clears any earlier verification error as soon as the text changes.
                    viewModel.session.emailVerificationError.value = 0
                    onEmailChanged(s)
                }
            })

        // Seeds the button from this field's current text using the four-character rule in
        // onUsernameChanged.
        onUsernameChanged(requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_email_verification).text)

        val checkInput = requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_check_input)
        checkInput.validateOnFocusLost(validationDoneHandler = { hideKeyboard() })

        // Watchers run in the order they were added, so formatting runs before the error-clearing
        // watcher below on each edit.
        checkInput.addTextChangedListener(FormattingTextWatcher(requireContext()))

        checkInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Resets the error, then starts a new availability check; onUsernameChanged
                    // cancels the previous job.
                    viewModel.session.checkInputError.value = 0
                    onUsernameChanged(s)
                }
            })


        requireView().findViewById<TextView>(ViewIds.registration_code_input_layout)
            .addTextChangedListener(object : TextWatcher {
                // Resets the error text and line colour, then applies the length rule. More than
                // minimumAgeLen + 4 = 5 characters enables continue. A five-character code keeps
                // continue disabled and sets verifyCodeResult to false, and six characters enables
                // it.
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<TextView>(ViewIds.registration_code_error).makeInvisible()
                    requireView().findViewById<OtpView>(ViewIds.registration_code_input_layout).setLineColor(resources.getColor(R.color.tsu_grey, null))
                    setContinueEnabled(false)
                    
                    if (!s.isNullOrEmpty() && s.length > minimumAgeLen + 4) {
                        requireView().findViewById<TextView>(ViewIds.registration_code_error).makeInvisible()
                        requireView().findViewById<OtpView>(ViewIds.registration_code_input_layout).setLineColor(resources.getColor(R.color.tsu_grey, null))
                        setContinueEnabled(true)
                    } else {
                        viewModel.session.verifyCodeResult.value = false
                        setContinueEnabled(false)
                    }

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })

        // Hides the keyboard when focus leaves the code field.
        requireView().findViewById<OtpView>(ViewIds.registration_code_input_layout)
            .setOnFocusChangeListener { _, hasFocus -> if (hasFocus.not()) hideKeyboard() }

        requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_username)
            .validateOnFocusLost(validationDoneHandler = { hideKeyboard() })

        requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_username)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Rereads the field and the checkbox, not just s, so both conditions of
                // validateAgeInput are checked on every edit.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val ageInput = requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_username).text
                    val ageCheckBox = requireView().findViewById<CheckBox>(ViewIds.registration_age_limit_ckeckbox)
                    validateAgeInput(ageInput, ageCheckBox)
                }
            })

        // Checking the box applies only the two-character text rule through onEmailChanged.
        // Unchecking it always disables continue.
        requireView().findViewById<CheckBox>(ViewIds.registration_age_limit_ckeckbox)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    val ageInput = requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_username).text
                    onEmailChanged(ageInput)
                } else {
                    setContinueEnabled(false)
                }
            }

        requireView().findViewById<TextInputEditText>(ViewIds.registration_email)
            .validateOnFocusLost(validationDoneHandler = { hideKeyboard() })

        requireView().findViewById<TextView>(ViewIds.registration_email)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    onEmailChanged(s)
                }
            })

        requireView().findViewById<TextInputEditText>(ViewIds.registration_password)
            .validateOnFocusLost(validationDoneHandler = { hideKeyboard() })

        requireView().findViewById<TextView>(ViewIds.registration_password)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Skips edits that replace text with the same number of characters, which
                    // leaves the button unchanged.
                    if (count != before) {
                        onEmailChanged(s)
                    }
                }
            })
    }

    /**
     * Always makes the button clickable again, undoing the lock that checkStepInputData sets
     * during requests. Enabled state is set apart from that, so any field edit during a pending
     * request reopens clicks.
     */
    private fun setContinueEnabled(isEnable: Boolean) {
        continueButton.isClickable = true
        continueButton.isEnabled = isEnable
    }

    /**
     * Dispatches on the pager's current item rather than pageNumber, so it acts on the page on
     * screen. A null pager makes it a no-op after hiding the keyboard.
     */
    private fun onContinueClicked(view: View) {
        hideKeyboard()

        viewPager?.let { viewPager2 ->
            val currentPage = viewPager2.currentItem

            if (currentPage == 0) {
                checkStepInputData(currentPage) {

                    // When stepState is set and the username has not changed, the account already
                    // exists, so the pager just moves to page 1. Otherwise a new account is
                    // created, and the callback given here only makes the button clickable again.
                    if (viewModel.stepState && viewModel.isSameUsername) {
                        viewPager2.currentItem = currentPage + 1
                    } else {

                        if (requireActivity().isNetworkConnected()) {

                            analyticsHelper.logEvent("onboarding_registration_getstarted_button_continue")

                            viewModel.session.authToken = "true"
                            viewModel.createAccount {
                                continueButton.isClickable = true
                            }
                        } else {
                            requireActivity().showConnectivityIssues()
                        }
                    }

                    }

            } else if (currentPage == 1) {

                // The network is checked before validation as well as inside checkStepInputData,
                // so offline shows the connectivity message and no field errors.
                if (requireActivity().isNetworkConnected()) {
                    checkStepInputData(currentPage) {
                        viewModel.updateAccount()
                    }
                } else {
                    requireActivity().showConnectivityIssues()
                }


            }
        }
    }

    /**
     * Opens a non-cancelable picker whose initial year is the current year minus 16, with month
     * argument 1 and day 1. DatePickerDialog months are zero-based, so 1 is the second month. The
     * selectable range runs from 120 years ago up to now.
     */
    private fun showDatePicker() {
        hideKeyboard()

        val startYear = ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()).year - 16
        val dialog = DatePickerDialog(
            requireActivity(),
            { _, i, i2, i3 ->
                onDatePicked(i, i2, i3)
            },
            startYear,
            1,
            1
        )


        // Clears the birthday field's focus on cancel, so a later focus opens the picker again.
        dialog.setOnCancelListener {
            onDatePickerCancelled()
        }

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -120)

        // Despite its name, this holds the earliest selectable time, 120 years before now.
        val maxYearInMillis = calendar.timeInMillis
        dialog.datePicker.minDate = maxYearInMillis
        dialog.datePicker.maxDate = System.currentTimeMillis()

        dialog.setCancelable(false)
        // Clicks the picker's first touchable child, when one exists, before the dialog is shown.
        if (dialog.datePicker.touchables.size > 0) {
            dialog.datePicker.touchables[0].performClick()
        }

        dialog.show()
    }

    /**
     * DatePicker months are zero-based, so month + 1 stores 1 to 12. The date goes to the session
     * and is also posted to createAccountResultLive, whose observer in setupBirthdayInput clears
     * the field's focus.
     */
    private fun onDatePicked(year: Int, month: Int, date: Int) {
        AppLog.debug("CYBO", "picked $year $month $date")
        selectedDate = BirthDate(month + 1, date, year)
        viewModel.session.birthDate.value = selectedDate
        viewModel.createAccountResultLive.postValue(selectedDate)
    }

    private fun onDatePickerCancelled() {
        requireView().findViewById<ValidationTextInputEditText>(ViewIds.registration_birthday).clearFocus()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so -1 applies only when there is no arguments bundle
        // at all.
        pageNumber = arguments?.getInt("pageNumber") ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_child_registration, container, false)
        // Assigned here, before onViewCreated installs watchers that call setContinueEnabled.
        continueButton = v.findViewById(R.id.continue_button)
        return v
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the visible views and button constraints follow pageNumber
        // again after the view is recreated.
        showStepContent(pageNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout's data binding the shared view model.
        ChildRegistrationBinding.bind(view).viewModel = viewModel
        setupTextWatchers()

        // Null when the parent has no view or no view with this id.
        viewPager = parentFragment?.view?.findViewById(R.id.registration_view_pager)

        continueButton
            .setOnClickListener { onContinueClicked(it) }

    }

    companion object {
        /**
         * Stores the page index under the key that onCreate reads.
         */
        fun newInstance(pageNumber: Int) =
            ChildRegistrationFragment().apply {
                arguments = bundleOf("pageNumber" to pageNumber)
            }
    }
}
