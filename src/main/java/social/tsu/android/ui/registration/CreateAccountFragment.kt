/*
 * Drives the account-creation screen: it inflates the form, keeps the Continue button's enabled
 * state in step with field contents and checkboxes, and sends validated input to
 * CreateAccountViewModel. Whether an access token arrives in the navigation arguments decides the
 * mode: with a token only a username is collected and checked, without one username, email and
 * password are validated together. Results come back through two LiveData streams, one for error
 * messages and one for the creation result. On success the user is saved and tracked, and the
 * screen moves to onboarding. The binding, back-press callback and click subscription live only
 * between onCreateView and onDestroyView.
 */
package social.tsu.android.ui.registration

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jakewharton.rxbinding3.view.clicks
import dagger.android.support.DaggerFragment
import app.databinding.CreateAccountFragmentBinding
import forms.validateAndReport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.onboarding.CreateAccountFragmentArgs
import app.onboarding.OnBoardingRouteDirections
import app.displaycase.SharedPrefManager
import app.resource.Result
import app.chat.UserSession
import app.chat.contentIfNotHandled
import auth.createaccount.CreateAccountViewModel
import social.tsu.android.R
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.ui.StartupActivity
import social.tsu.android.utils.extensions.clearError
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.openCustomTab
import social.tsu.android.utils.extensions.resetMainActivity
import social.tsu.android.utils.extensions.setClickableLinks
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMainActivityMessage
import social.tsu.android.utils.extensions.showMessage
import validation.EmailRegexValidator
import validation.PasswordValidator
import validation.TextInputErrorDisplay
import validation.UsernameValidator

class CreateAccountFragment : DaggerFragment() {

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private lateinit var logTag: String

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built through the injected factory, so viewModelFactory must be injected before the first
     * access; DaggerFragment does this on attach.
     */
    private val viewModel: CreateAccountViewModel by viewModels {
        viewModelFactory
    }

    private val args: CreateAccountFragmentArgs by navArgs()

    private var binding: CreateAccountFragmentBinding? = null

    /**
     * Reads the argument once, on first access, and reuses it after that.
     */
    private val navArgString: String? by lazy {
        args.invitedByUsername
    }

    /**
     * A non-null access token switches the screen to username-only mode, which hideExtraFields,
     * setupTextWatchers, isFormValid and submitForm all branch on.
     */
    private val isPrefilled: Boolean
        get() = args.accessToken != null

    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Holds the throttled Continue-click subscription so onDestroyView can dispose it.
     */
    private var disposable: Disposable? = null

    init {
        logTag = CreateAccountFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CreateAccountFragmentBinding.inflate(inflater, container, false)
        analyticsHelper.trackScreen("create_account_on_create_view")
        return binding?.root
    }

    override fun onDestroyView() {
        // Dropping the binding makes every later binding?.… call a no-op, so listeners that fire
        // after the view is gone touch nothing.
        binding = null
        backPressedCallback?.remove()
        // Disposing stops the click stream, so no submitForm runs against a destroyed view.
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsHelper.trackScreen("create_account_on_view_created")
        // A username passed in by an inviter is put into the form before the binding is connected.
        if (navArgString != null) {
            viewModel.signUpForm.username = navArgString!!
        }

        binding?.apply {
            lifecycleOwner = viewLifecycleOwner
            // The qualified this is needed because inside apply a bare viewModel would name the
            // binding's own property.
            viewModel = this@CreateAccountFragment.viewModel

        }

        hideExtraFields()
        setupBackPress()
        setupSupportButton()
        setupTermsText()
        setupTextWatchers()


        viewModel.errorMessages.observe(viewLifecycleOwner, Observer {
            // Each message event is shown once; content already consumed yields null and is
            // skipped.
            it.contentIfNotHandled?.let { message ->
                showMessage(message)
            }
        })
        viewModel.createAccountResults.observe(viewLifecycleOwner, Observer { event ->
            when (val result = event.contentIfNotHandled) {
                is Result.Success -> {
                    binding?.progressBar.hide()
                    // Inside run, fullName, username, profilePic, verified and id come from the
                    // created user returned in result.data.
                    result.data.run {
                        val name = fullName
                        val userName = username
                        val pictureUrl = profilePic

                        showMainActivityMessage(name, userName, pictureUrl, verified)
                        resetMainActivity()

                        sharedPrefManager.saveCurrentUser(this)

                        analyticsHelper.trackWithProperties(
                            "initial_onboarding",
                            hashMapOf(
                                "success" to true,
                                "userId" to id
                            ))
                        analyticsHelper.track("sign_up", AnalyticsHelper.Destination.FIREBASE)
                        analyticsHelper.track(
                            "onboarding_registration_secureaccount_button_continue",
                            AnalyticsHelper.Destination.INDICATIVE, AnalyticsHelper.Destination.MIXPANEL
                        )
                        analyticsHelper.setIndicativeUniqueId("$id")
                        sharedPrefManager.setFirstLogin(true)

                        Log.d(logTag, "setIndicativeUniqueId() called with id = $id")

                        // The email goes into the event only when the form has one, so a prefilled
                        // username-only sign-up sends just the user id.
                        analyticsHelper.trackEvent(
                            "af_complete_registration",
                            HashMap<String, Any?>().apply {
                                put("af_customer_user_id", id)
                                if (viewModel.signUpForm.email != null) {
                                    put("af_param_1", viewModel.signUpForm.email)
                                }
                            },
                            AnalyticsHelper.Destination.APPS_FLYER
                        )

                        sharedPrefManager.resetOnboardingState()
                        // Runs after resetOnboardingState, so this mark is the last onboarding
                        // write made here.
                        sharedPrefManager.markOnboardingShown()
                        // The login is stored only while the fragment still has a context; if it
                        // is detached the step is skipped.
                        context?.let { safeContext ->
                            UserSession.saveLogin(
                                safeContext,
                                viewModel.signUpForm.username,
                                viewModel.signUpForm.password
                            )
                        }

                        // Opens onboarding at overview screen 0 with the welcome title, then
                        // finishes StartupActivity if an instance exists.
                        val action = OnBoardingRouteDirections.toAction()
                            .setCurrentOverViewScreen(0)
                            .setToolbarTitle(R.string.welcome_to_tsu)
                        findNavController().navigate(action)
                        StartupActivity.getInstance()?.finish()
                    }
                }
                is Result.Loading -> binding?.progressBar.show()

                is Result.Failure -> {
                    binding?.progressBar.hide()
                    showMessage(result.throwable.message)
                }
                // No content, as when the event was already handled, leaves the screen unchanged.
                null -> Unit
            }
        })
    }

    private fun hideExtraFields() {
        binding?.also { safeBinding ->
            if (isPrefilled) {
                safeBinding.createAccountPassword.hide()
                safeBinding.createAccountPasswordLayout.hide()
                safeBinding.titleText.hide()
                safeBinding.createAccountEmail.hide()
                safeBinding.createAccountEmailLayout.hide()
            }
        }
    }

    /**
     * The logo image acts as the back button, so a tap on it and the system back both end in
     * cancelRegistration.
     */
    private fun setupBackPress() {
        binding?.also { safeBinding ->
            val btnBack = safeBinding.logoImage
            btnBack.setOnClickListener {
                analyticsHelper.track(
                    "onboarding_registration_topnav_back_button",
                    AnalyticsHelper.Destination.INDICATIVE, AnalyticsHelper.Destination.MIXPANEL
                )
                cancelRegistration()
            }

            backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    cancelRegistration()
                }
            }
            // Tied to viewLifecycleOwner, so the dispatcher also drops this callback when the view
            // is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback!!
            )
        }
    }

    private fun setupSupportButton() {
        // The errorText view serves as the support button and opens the support destination.
        binding?.also { safeBinding ->
            val btnSupport = safeBinding.errorText
            btnSupport.setOnClickListener {
                analyticsHelper.track(
                    "onboarding_registration_topnav_support_button",
                    AnalyticsHelper.Destination.INDICATIVE, AnalyticsHelper.Destination.MIXPANEL
                )
                findNavController().navigate(R.id.support)
            }
        }
    }

    private fun cancelRegistration() {
        // cancel event properties; not tracked
        hashMapOf("canceled" to true)
        // Clears the session and re-initialises the view model's services before leaving the
        // screen; requireContext throws if the fragment is already detached.
        UserSession.clear()
        viewModel.initServices(
            requireContext()
        )
        findNavController().navigateUp()
    }

    private fun setupTermsText() {
        binding?.also { safeBinding ->
            val termsTextView = safeBinding.createAccountTouHelperText
            // Each label string becomes a link that logs its event and opens its URL in a custom
            // tab; the !! calls throw if the fragment has no activity at setup.
            termsTextView.setClickableLinks(
                Pair(activity?.getString(R.string.terms_of_use)!!, View.OnClickListener { _ ->
                    analyticsHelper.track(
                        "onboarding_registration_secureaccount_text_termsofuse",
                        AnalyticsHelper.Destination.INDICATIVE, AnalyticsHelper.Destination.MIXPANEL
                    )
                    context?.openCustomTab(activity?.getString(R.string.tsu_terms_url))
                }),
                Pair(activity?.getString(R.string.privacy_policy)!!, View.OnClickListener { _ ->
                    analyticsHelper.track(
                        "onboarding_registration_secureaccount_text_privacypolicy",
                        AnalyticsHelper.Destination.INDICATIVE, AnalyticsHelper.Destination.MIXPANEL
                    )
                    context?.openCustomTab(activity?.getString(R.string.tsu_privacy_policy_url))
                })
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun setupTextWatchers() {
        binding?.also { safeBinding ->
            safeBinding.createAccountUsername.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Any edit clears that field's error and recomputes the Continue state from the
                // username field's branch in updateContinueButton.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding?.createAccountUsernameLayout?.clearError()
                    updateContinueButton(binding?.createAccountUsername)
                }
            })
            // Username-only mode leaves the hidden email field without a watcher.
            if (!isPrefilled) {

                safeBinding.createAccountEmail.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        binding?.createAccountEmailLayout?.clearError()
                        updateContinueButton(binding?.createAccountEmail)
                    }
                })
            }
            safeBinding.createAccountPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding?.createAccountPasswordLayout?.clearError()
                    updateContinueButton(binding?.createAccountPassword)
                }
            })

            // Unchecking disables Continue at once; checking recomputes from the remaining
            // conditions.
            safeBinding.termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    updateContinueButton(binding?.termsCheckBox)
                } else {
                    setContinueEnabled(false)
                }
            }

            safeBinding.newsletterCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    updateContinueButton(binding?.newsletterCheckBox)
                } else {
                    setContinueEnabled(false)
                }
            }

            // throttleFirst passes the first click and drops the rest for three seconds: clicks at
            // 0 s, 1 s and 3.5 s give submits at 0 s and 3.5 s.
            disposable = safeBinding.createAccountContinueButton.clicks()
                .throttleFirst(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    submitForm()
                }, {
                    Log.w(logTag, "Error occurred", it)
                })
        }
    }

    private fun submitForm() {
        // Returns early when the view is gone.
        val binding = this.binding ?: return

        val usernameIsValid =
            validateAndReport(
                binding.createAccountUsername,
                UsernameValidator,
                TextInputErrorDisplay(
                    binding.createAccountUsernameLayout,
                    getString(R.string.signup_username_validation_error)
                )
            )
        // A valid username in username-only mode ends here with an availability check using the
        // temporary account id and the token; email and password are not checked.
        if (usernameIsValid && isPrefilled) {
            if (requireActivity().isNetworkConnected()) {
                args.accessToken?.let { token ->
                    viewModel.checkUsernameAvailable(args.temporaryAccountId, token)
                }
            } else {
                requireActivity().showConnectivityIssues()
            }
            return
        }
        // When the username is invalid in username-only mode, control also reaches the email and
        // password checks below.
        val emailIsValid =
            validateAndReport(
                binding.createAccountEmail,
                EmailRegexValidator,
                TextInputErrorDisplay(
                    binding.createAccountEmailLayout,
                    getString(R.string.signup_email_validation_error)
                )
            )
        val passwordIsValid =
            validateAndReport(
                binding.createAccountPassword,
                PasswordValidator,
                TextInputErrorDisplay(
                    binding.createAccountPasswordLayout,
                    getString(R.string.registration_screen_password_error_text)
                )
            )

        // All three checks were stored before being combined, so each field gets its error
        // reported, not just the first that fails.
        val allIsValid = usernameIsValid && emailIsValid && passwordIsValid
        if (allIsValid) {
            if (requireActivity().isNetworkConnected()) {
                // The form is only submitted when the device has a network connection; otherwise a
                // connectivity notice is shown.
                viewModel.checkUsernameAndEmail()
            } else {
                requireActivity().showConnectivityIssues()
            }
        }
    }

    /**
     * Checks only that each required field has at least two characters; the full validators run in
     * submitForm. In username-only mode just the username is checked.
     */
    private fun isFormValid(): Boolean {
        binding?.also { safeBinding ->
            val allValid = arrayListOf(
                safeBinding.createAccountUsername

            ).apply {
                if (!isPrefilled) {
                    add(safeBinding.createAccountEmail)
                    add(safeBinding.createAccountPassword)
                }
            }.all { hasMinLength(it.text) }

            return allValid
        }
        return false
    }

    /**
     * Counts characters of the raw text: "a" gives false, "ab" gives true, null gives false.
     */
    private fun hasMinLength(text: CharSequence?): Boolean {
        return text != null && text.length > 1
    }

    /**
     * The newsletter checkbox only counts as a requirement while it is visible.
     */
    private fun isSecondCheckboxVisible(): Boolean {
        return binding?.newsletterCheckBox?.visibility == View.VISIBLE
    }

    private fun isTermsChecked(): Boolean {
        binding?.also { safeBinding ->
            return safeBinding.termsCheckBox.isChecked
        }
        return false
    }

    private fun isPrivacyChecked(): Boolean {
        binding?.also { safeBinding ->
            return safeBinding.newsletterCheckBox.isChecked
        }
        return false
    }

    /**
     * The sender picks which checks apply. A field edit needs a valid form, ticked terms and, if
     * shown, a ticked newsletter box. Example: newsletter visible, username "ab", terms ticked,
     * newsletter unticked in username-only mode gives true && true && false, so Continue is
     * disabled.
     */
    private fun updateContinueButton(sender: View?) {
        binding?.also { safeBinding ->

            when (sender) {
                safeBinding.createAccountUsername, safeBinding.createAccountEmail, safeBinding.createAccountPassword -> {
                    if (isSecondCheckboxVisible()) {
                        setContinueEnabled(isFormValid() && isTermsChecked() && isPrivacyChecked())
                    } else {
                        setContinueEnabled(isFormValid() && isTermsChecked())
                    }
                }

                // Called only when terms has just been ticked, so that box is taken as ticked and
                // only the other conditions are checked.
                safeBinding.termsCheckBox -> {
                    if (isSecondCheckboxVisible()) {
                        setContinueEnabled(isFormValid() && isPrivacyChecked())
                    } else {
                        setContinueEnabled(isFormValid())
                    }
                }

                // Called only when the newsletter box has just been ticked, so only the form and
                // the terms box are checked.
                safeBinding.newsletterCheckBox -> {
                    if (isSecondCheckboxVisible()) {
                        setContinueEnabled(isFormValid() && isTermsChecked())
                    } else {
                        setContinueEnabled(isFormValid())
                    }
                }
            }

        }
    }

    private fun setContinueEnabled(enabled: Boolean) {
        binding?.also {
            // Does nothing once the binding has been cleared in onDestroyView.
            it.createAccountContinueButton.isEnabled = enabled
        }
    }
}
