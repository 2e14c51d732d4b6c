/*
 * Runs the login screen. It enables the login button only while the username field holds a valid
 * username or email and the password is non-empty, checks both fields again on submit, and sends
 * the credentials to the authentication service. On success, saveLinkedAccountCredentials stores
 * the account in the local switch-account table and may link it through the switch-user view
 * model; finishAccountSwitch then saves the session and navigates onward. Arguments read in
 * onStart turn the screen into an account-switch login, which changes how the success path treats
 * the returned id. Observers registered in onResume react to the view model's success, loading,
 * saved-accounts and error results.
 */
package social.tsu.android.ui

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import social.tsu.android.ui.util.NoAppBarFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.android.material.textfield.TextInputLayout
import app.chat.ChatBadgeStore
import app.chat.UserSession
import app.displaycase.AuthenticationService
import app.feed.nav.ViewIds
import nav.appComponent
import app.json.AppVersionInfo
import app.logging.AppLog
import app.ui.LoginFragmentArgs
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import social.tsu.android.R
import social.tsu.android.data.local.LocalDatabase
import social.tsu.android.data.local.models.SwitchAccountModel
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.helper.AnalyticsHelper.Provider
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.LinkUserRequest
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.view.ValidationTextInputEditText
import social.tsu.android.utils.extensions.dismissKeyboard
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.navigateToSinglePost
import social.tsu.android.utils.extensions.resetMainActivity
import social.tsu.android.utils.extensions.handleMainActivityAction
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMainActivityMessage
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes
import userprofile.SwitchUserAccountsViewModel
import validation.EditTextValidation
import validation.EmailRegexValidator
import validation.NormalizedUsernameValidator
import validation.SignupValidators
import validation.UsernameValidator

/**
 * Its mutable fields carry state between the login request and the callbacks. savedUsername and
 * savedPassword hold the submitted text, switchId and currentUserId come from the arguments or the
 * session, and retryCount limits the delayed retries of finishAccountSwitch.
 */
class LoginFragment : NoAppBarFragment() {

    /** The app bar shows again unless the next screen is the start or the login screen (that hide it too). */
    override fun shouldRestoreChrome() =
        findNavController().currentDestination?.id.let { it != R.id.mainEntryFragment && it != R.id.loginFragment }

    /**
     * Tag passed to AppLog for focus and error messages.
     */
    private val logTag: String = LoginFragment::class.java.simpleName
    /**
     * Holds the navigation arguments as LoginFragmentArgs. Only its email is read here, to prefill
     * the username field.
     */
    val loginViewModel: LoginFragmentArgs by navArgs()

    /**
     * Trimmed username and password, captured in performLogin just before the request. The success
     * path writes them to the switch-account table and uses them for a link request. The
     * auto-login in onStart does not set them, so that path writes no row.
     */
    private var savedUsername: String? = null
    private var savedPassword: String? = null
    /**
     * Id of the account a switch expects, where 0 means none. It is read from the arguments in
     * onStart and replaced by the session user id in saveLinkedAccountCredentials unless
     * fromSwitchWithoutId is set.
     */
    private var switchId: Int = 0
    /**
     * Set when a switch arrives with no positive id. performLogin then skips the network login and
     * calls saveLinkedAccountCredentials(null), which keeps saveNew true so the typed account gets
     * linked.
     */
    private var fromSwitchWithoutId = false

    /**
     * Id of the account active before the switch. Its stored row is used to log back in when a
     * switch returns the wrong account.
     */
    private var currentUserId = 0
    /**
     * Kept disabled while a request is in flight or the fields are invalid. resetErrorState,
     * displayLoginError and the text watcher enable it again.
     */
    private var loginButton: Button? = null

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var switchUserViewModel: SwitchUserAccountsViewModel

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Filled with a fresh snapshot of every stored switch account just before a link request.
     */
    var switchAccounts: MutableList<SwitchAccountModel>? = null

    /**
     * Counts delayed finishAccountSwitch retries made while no context is attached. A retry that
     * finds a context resets it to 0.
     */
    private var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = requireActivity().application
        // The login subcomponent fills the @Inject fields. This has to happen here, before
        // onCreateView uses analyticsHelper.
        val loginComponent = appComponent(app).loginComponent().create()

        loginComponent.inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds the support item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.support_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        analyticsHelper.trackScreen("login_on_create_view")

        val view = inflater.inflate(R.layout.login, container, false)
            // The button starts disabled; textWatcher enables it once both fields are acceptable.
            loginButton = view.findViewById(R.id.login)
            loginButton?.isEnabled = false
        view.findViewById<Button>(R.id.login).setOnClickListener { v -> onLoginClicked(v) }

        view.findViewById<TextView>(R.id.forgot_password).setOnClickListener { v -> onForgotPasswordClicked(v) }

        // An open soft keyboard is detected when the root view is more than 200 pixels taller than
        // this view. For example, root 2000 and view 1200 give 800, so the support button hides;
        // equal heights give 0, so it shows. This check runs on every layout pass.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val keypadHeight = (view.rootView.height - view.height).toFloat()

            if (keypadHeight > 200f) {
                // keyboard is opened
                this@LoginFragment.view?.findViewById<View>(ViewIds.supportButton).hide()
            } else {
                // keyboard is closed
                this@LoginFragment.view?.findViewById<View>(ViewIds.supportButton).show()
            }
        }

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The keyboard is dismissed before leaving for the support screen.
        return if (item.itemId == R.id.action_support) {
            dismissKeyboard()
            findNavController().navigate(R.id.support)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsHelper.trackScreen("login_on_view_created")

        val email = loginViewModel.email
        // An email passed in the arguments is prefilled, and the end icon of the username layout
        // is removed.
        if (email != null) {
            view.findViewById<ValidationTextInputEditText>(ViewIds.username).setText(email)
            view.findViewById<TextInputLayout>(ViewIds.usernameLayout).endIconMode =
                TextInputLayout.END_ICON_NONE
        }

        view.findViewById<TextView>(ViewIds.supportButton).setOnClickListener { v -> onSupportClicked(v) }

        // One watcher serves both fields, so editing either one re-evaluates the button.
        view.findViewById<ValidationTextInputEditText>(ViewIds.username).addTextChangedListener(textWatcher)
        view.findViewById<ValidationTextInputEditText>(ViewIds.password).addTextChangedListener(textWatcher)
    }

    override fun onStart() {
        super.onStart()
        val bundle = arguments
        // The switch arguments are read once and the bundle is then cleared. A later onStart reads
        // fromSwitch as false, but switchId keeps its value, which still blocks the auto-login
        // below.
        val fromSwitch = bundle?.getBoolean("fromSwitch", false) ?: false
        if (fromSwitch) {
            switchId = bundle?.getInt("switchId", 0) ?: 0
            currentUserId = bundle?.getInt("currentId", 0) ?: 0
            // A switch with no positive id marks the screen as adding a new account.
            if (switchId <= 0) {
                fromSwitchWithoutId = true
            }
            bundle?.clear()
        }

        // The view is non-null here because onCreateView returned one before onStart runs.
        view!!.findViewById<ValidationTextInputEditText>(ViewIds.username)
            .setOnFocusChangeListener { v, hasFocus ->
                onUsernameFocusChanged(v, hasFocus)
            }

        // A switch login never auto-logs in with saved credentials.
        if (fromSwitch) {
            return
        }

        // Auto-login runs only when both stored keys exist and no switch id is set. It uses the
        // same success and error callbacks as a manual login.
        if (hasSavedCredentials() && switchId == 0) {
            val (username, password) = loadSavedCredentials()
            if (requireActivity().isNetworkConnected()) {
                authenticationService.login(
                    LoginRequest(
                        username, password,
                        AppVersionInfo.versionLabel
                    ),
                    this::saveLinkedAccountCredentials, this::displayLoginError
                )

                // The button stays off until displayLoginError or a text change enables it again.
                loginButton?.isEnabled = false
            } else {
                requireActivity().showConnectivityIssues()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.navigateTo(R.id.loginFragment)

        // Each observer is removed before it is added again. onResume can run many times on one
        // view lifecycle, and observe would otherwise stack duplicate observers.
        switchUserViewModel.successLiveData.removeObservers(viewLifecycleOwner)
        switchUserViewModel.successLiveData.observe(viewLifecycleOwner) { success ->
            if (success) {
                // After a successful link, a switch with a known id returns to the previous
                // screen; otherwise clear resets the view model. The flag is set back to false so
                // the same value does not fire this branch again.
                if (switchId > 0) {
                    findNavController().navigateUp()
                } else {
                    switchUserViewModel.clear()
                }
                switchUserViewModel.successLiveData.value = false
            }
        }

        switchUserViewModel.loadingState.removeObservers(viewLifecycleOwner)
        switchUserViewModel.loadingState.observe(viewLifecycleOwner) { isSuccessful ->
            if (isSuccessful) {
                (activity as MainActivity?)?.refreshMainState()
            }
        }

        switchUserViewModel.savedAccounts.removeObservers(viewLifecycleOwner)
        // Any emission of saved accounts refreshes the main state and leaves this screen; the list
        // itself is not read.
        switchUserViewModel.savedAccounts.observe(viewLifecycleOwner) { accounts ->
            (activity as MainActivity?)?.refreshMainState()
            findNavController().navigateUp()
        }

        switchUserViewModel.errorLiveData.removeObservers(viewLifecycleOwner)
        // View-model errors carry no message, so displayLoginError falls to its last branch and
        // shows the generic unsuccessful-login text.
        switchUserViewModel.errorLiveData.observe(viewLifecycleOwner) { isError ->
            if (isError) {
                displayLoginError(Throwable())
            }
        }
    }

    private fun onLoginClicked(view: View) {
        performLogin()
        // The login starts first; the keyboard is hidden only when an activity is attached.
        hideKeyboard(activity ?: return)
    }

    private fun onForgotPasswordClicked(view: View) {
        analyticsHelper.trackEvent(
            "start_screen_login_forgot_password", Provider.INDICATIVE, Provider.MIXPANEL
        )
        findNavController().navigate(R.id.enterEmailFragment)
    }

    /**
     * Focus gain hides the error view. On focus loss, text without '@' is checked with
     * UsernameValidator, and the error view is shown or hidden. Text with '@' that fails
     * EmailRegexValidator gets the valid-email message. For example, 'a@' shows that message,
     * while a valid email leaves the error view hidden from the focus gain.
     */
    private fun onUsernameFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            AppLog.level(logTag, "user name has focus")
            view?.findViewById<View>(ViewIds.usernameError).hide()
        } else {
            val username = view!!.findViewById<ValidationTextInputEditText>(ViewIds.username).text.toString().trim()
            val regex = UsernameValidator.isValidUsername(username)
            val normalizedUsernameRegex = NormalizedUsernameValidator.isValidNormalizedUsername(username)

            AppLog.level(logTag, "user name does not have focus")
            val text =
                view!!.findViewById<ValidationTextInputEditText>(ViewIds.username).getText()
            // validate username
            if (!text?.contains("@")!!) {
                if (!regex) {
                    view?.findViewById<View>(ViewIds.usernameError).show()
                    AppLog.level(logTag, "user name is not valid")
                } else {
                    view?.findViewById<View>(ViewIds.usernameError).hide()
                }
            }
            // validate email
            if (!EmailRegexValidator.isValidEmail(
                    view!!.findViewById<ValidationTextInputEditText>(ViewIds.username).text.toString().trim()
                )
            ) {
                if (view!!.findViewById<ValidationTextInputEditText>(ViewIds.username).getText()!!
                        .contains("@")
                ) {
                    view!!.findViewById<TextView>(ViewIds.usernameError).setText(getString(R.string.please_enter_a_valid_email))
                    view?.findViewById<View>(ViewIds.usernameError).show()
                }
            }
        }
    }

    private fun onSupportClicked(view: View) {
        findNavController().navigate(R.id.support)
    }

    /**
     * Checks both fields again, then either sends the login or, for a new-account switch, calls
     * the success handler without a response.
     */
    fun performLogin() {
        analyticsHelper.trackEvent(
            "start_screen_login_continue",
            Provider.INDICATIVE, Provider.MIXPANEL
        )

        // Clears any shown error and enables the button before validation runs.
        resetErrorState()

        val validations = listOf(
            EditTextValidation.validate(
                requireView().findViewById(ViewIds.username),
                requireView().findViewById(ViewIds.usernameLayout),
                SignupValidators.getEmptyFieldValidator()
            ),
            EditTextValidation.validate(
                requireView().findViewById(ViewIds.password),
                requireView().findViewById(ViewIds.passwordLayout),
                SignupValidators.getEmptyFieldValidator()
            ),
        )

        // A true result means that field failed, so any true stops the login. listOf runs both
        // validate calls first, so neither field is skipped.
        val hasErrors = validations.any { v -> v }

        if (hasErrors) {
            return
        }

        val activity = requireActivity()

        if (activity.isNetworkConnected()) {
            // Kept for saveLinkedAccountCredentials, which stores these values and sends them in a
            // link request.
            savedUsername = requireView().findViewById<ValidationTextInputEditText>(ViewIds.username).text.toString().trim()
            savedPassword = requireView().findViewById<ValidationTextInputEditText>(ViewIds.password).text.toString().trim()
            // A new-account switch sends no login here. The typed credentials are stored and
            // linked instead.
            if (!fromSwitchWithoutId) {
                authenticationService.login(
                    LoginRequest(
                        requireView().findViewById<ValidationTextInputEditText>(ViewIds.username).text.toString().trim(),
                        requireView().findViewById<ValidationTextInputEditText>(ViewIds.password).text.toString().trim(),
                        AppVersionInfo.versionLabel
                    ),
                    this::saveLinkedAccountCredentials, this::displayLoginError
                )
                loginButton?.isEnabled = false
            } else {
                saveLinkedAccountCredentials(null)
            }
        } else {
            activity.showConnectivityIssues()
        }
    }

    /**
     * Success handler for every login. With a response and a positive switchId, a missing or
     * different returned id means the wrong account signed in. If both fields hold text, it shows
     * an error, logs back into the currentUserId account after 500 ms, and stops there. Otherwise
     * it takes the session user id as switchId (except for a new-account switch), writes the
     * submitted credentials, links them when saveNew is true, refreshes the main state and, given
     * a response, finishes the switch.
     */
    private fun saveLinkedAccountCredentials(response: CreateAccountResponse?) {
        // saveNew stays true only for a new-account switch, the one case that sends a link
        // request.
        var saveNew = true
        var found = false

        response?.let {
            val id = it.id
            if (switchId > 0) {
                // For example, switchId 7 with a returned id of 9 or null is a mismatch; 7 and 7
                // fall through to the normal path.
                if (id == null || id != switchId) {
                    val first = view?.findViewById<ValidationTextInputEditText>(ViewIds.username)?.text.toString().trim()
                    val second = view?.findViewById<ValidationTextInputEditText>(ViewIds.password)?.text.toString().trim()
                    // If either field is empty, found stays false, and the mismatched response is
                    // still handled as a success below.
                    if (first.isNotEmpty() && second.isNotEmpty()) {
                        found = true
                        showMessageRes(R.string.login_fragment_incorrect_account_error)
                        // The database read runs on the IO dispatcher, and the login call is
                        // posted back with runOnUiThread.
                        CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
                            delay(500)
                            // The context is read after the delay; if the fragment has detached by
                            // then, the coroutine ends.
                            val model = LocalDatabase.getInstance(context ?: return@launch).getSwitchAccountDao().getById(currentUserId)
                            if (model != null) {
                                activity?.runOnUiThread {
                                    loginSwitchAccount(model, this@LoginFragment)
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!found) {

            if (!fromSwitchWithoutId) {
                // After a normal login, the session's user id becomes switchId, so a new row
                // records that id.
                UserSession.getUserId()?.let { switchId = it.toInt() }
                saveNew = false
            }

            context?.let { ctx ->
                CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
                    if (switchId <= 0) {

                    }

                    CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
                        // dao.findByName looks up the submitted name. An existing row gets its
                        // password replaced through a delete and re-insert. Otherwise, a new row
                        // stores the text as email or username according to isValidEmail, and sets
                        // user_id only when switchId is positive.
                        val dao = LocalDatabase.getInstance(ctx).getSwitchAccountDao()
                        savedUsername?.let { name ->
                            val model = dao.findByName(name)
                            if (model != null) {
                                model.password = savedPassword
                                dao.delete(model)
                                dao.insertAll(model)
                            } else {
                                val model = SwitchAccountModel()
                                if (switchId > 0) {
                                    model.user_id = switchId
                                }
                                if (isValidEmail(savedUsername)) {
                                    model.email = savedUsername
                                } else {
                                    model.username = savedUsername
                                }

                                model.password = savedPassword

                                dao.insertAll(model)
                            }
                        }
                    }
                }
            }

            if (saveNew) {
                val username = savedUsername
                val password = savedPassword

                if (username != null && password != null) {
                    CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
                        context?.let { c ->
                            val allAccounts = LocalDatabase.getInstance(c).getSwitchAccountDao().getAll()
                            // Snapshots all stored rows before linkUser receives the same
                            // credentials. The link result comes back through the observers set in
                            // onResume.
                            switchAccounts = ArrayList()
                            switchAccounts?.let {
                                it.addAll(allAccounts)
                            }
                            val request = LinkUserRequest(username, password)
                            switchUserViewModel.linkUser(request)
                        }
                    }
                }
            }

            (activity as MainActivity?)?.refreshMainState()
            // This runs without waiting for the coroutines launched above. Only a response leads
            // to finishAccountSwitch, so the new-account switch path ends here.
            response?.let { finishAccountSwitch(it) }
        }
    }

    /**
     * Clears and collapses the error text and enables the button again.
     */
    private fun resetErrorState() {
        view?.findViewById<TextView>(ViewIds.errorText)?.text = null
        view?.findViewById<TextView>(ViewIds.errorText)?.visibility = View.GONE
        loginButton?.isEnabled = true
    }

    /**
     * Chooses how to show the error from its message text. Messages containing 'html' go to
     * showMessage, and messages containing 'banned' open a dialog. Anything else goes to the
     * inline error view, which falls back to the unsuccessful-login string when the message is
     * null. Every branch enables the login button again.
     */
    private fun displayLoginError(e: Throwable) {
        (e.message ?: "").apply {
            when {
                contains("html") -> {
                    showMessage(this)
                }
                contains("banned") -> {
                    AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Dialog)
                        .setTitle(R.string.general_error_dialog_title)
                        .setMessage(R.string.account_banned_message)
                        .setPositiveButton(R.string.ok, ::dismissDialog)
                        .create().show()
                }
                else -> {
                    val errorText = view?.findViewById<TextView>(ViewIds.errorText)
                    if (errorText != null) {
                        errorText.setText(
                            e.message ?: activity?.getString(R.string.error_unsuccessful_login)
                        )
                    }
                    val errorText1 = view?.findViewById<TextView>(ViewIds.errorText)
                    if (errorText1 != null) {
                        errorText1.setVisibility(View.VISIBLE)
                    }
                    AppLog.error(logTag, "Login error", e)
                }
            }
        }
        loginButton?.isEnabled = true
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Builds a 256-bit AES-GCM master key under the library's default alias and opens the
     * encrypted preferences file to read both values. A missing key yields an empty string. The !!
     * throws when no activity is attached, because encryptedPrefs is then null. onStart calls
     * hasSavedCredentials before this.
     */
    private fun loadSavedCredentials(): Pair<String, String> {
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            MasterKey.DEFAULT_MASTER_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

        val masterKeyConfig = activity?.applicationContext?.let {
            MasterKey.Builder(it).setKeyGenParameterSpec(keyGenParameterSpec)
                .build()
        }

        val context = activity?.applicationContext
        val encryptedPrefs = if (context != null) {
            masterKeyConfig?.let {
                EncryptedSharedPreferences.create(
                    context,
                    "PreferencesFilename",
                    it,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        } else {
            null
        }

        return Pair(
            encryptedPrefs?.getString("LOGIN_USER", "")!!,
            encryptedPrefs?.getString("LOGIN_PASS", "")!!
        )
    }

    /**
     * Uses the same key and file setup as loadSavedCredentials. Returns true only when both keys
     * are present.
     */
    private fun hasSavedCredentials(): Boolean {
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            MasterKey.DEFAULT_MASTER_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

        val masterKeyConfig = activity?.applicationContext?.let {
            MasterKey.Builder(it).setKeyGenParameterSpec(keyGenParameterSpec)
                .build()
        }

        val context = activity?.applicationContext
        val encryptedPrefs = if (context != null) {
            masterKeyConfig?.let {
                EncryptedSharedPreferences.create(
                    context,
                    "PreferencesFilename",
                    it,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
        } else {
            null
        }

        // Without an attached activity, encryptedPrefs is null and the !! throws instead of
        // returning false.
        return encryptedPrefs?.contains("LOGIN_USER")!! && encryptedPrefs.contains("LOGIN_PASS")
    }

    /**
     * Runs on every change in either field. The button is enabled only when the trimmed username
     * passes UsernameValidator or EmailRegexValidator and the password text is non-empty. For
     * example, a valid email with the password ' ' enables it, because only the username is
     * trimmed here.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val uNameEt = view?.findViewById<ValidationTextInputEditText>(ViewIds.username)
            val passwordText = view?.findViewById<ValidationTextInputEditText>(ViewIds.password)
            if (uNameEt != null && passwordText != null) {
                val username = uNameEt.text.toString().trim()
                val usernameRegex = UsernameValidator.isValidUsername(username)
                val isValidEmail = EmailRegexValidator.isValidEmail(username)
                // True when the password text is empty.
                val passwordRegex = passwordText.text.toString().isEmpty()
                val emRegex = NormalizedUsernameValidator.isValidNormalizedUsername(username)

                // enable login only for a valid username or email and a non-empty password
                if (usernameRegex || isValidEmail) {
                    loginButton?.isEnabled = !passwordRegex
                } else {
                    loginButton?.isEnabled = false
                }
            } else {
                // If either field is missing from the view, the button stays off.
                loginButton?.isEnabled = false
            }
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * Uses the platform email pattern, separate from EmailRegexValidator; empty or null input
     * never counts as an email.
     */
    private fun isValidEmail(email: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(email)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }

    /**
     * Needs an attached context. Without one, it retries on the main looper after 200 ms.
     * retryAccountSwitch allows two such retries, because counts 1 and 2 pass the check below 3
     * and count 3 does not.
     */
    private fun finishAccountSwitch(response: CreateAccountResponse) {
        context?.also {
            retryCount = 0
            // The session is saved before the welcome message and navigation, so the steps that
            // follow work with the new user's session.
            UserSession.saveLoginResponse(response)

            showMainActivityMessage(
                response.fullName,
                response.username,
                response.profilePic,
                response.verified
            )

            // The trimmed field values go to UserSession.saveCredentials only when the remember-me
            // box is checked.
            if (view?.findViewById<CheckBox>(ViewIds.rememberMe)?.isChecked == true) {
                val context = context ?: return
                val userName = view!!.findViewById<ValidationTextInputEditText>(ViewIds.username).text.toString().trim()
                val password = view!!.findViewById<ValidationTextInputEditText>(ViewIds.password).text.toString().trim()
                UserSession.saveCredentials(context, userName, password)
            }

            resetMainActivity()
            dismissKeyboard()
            handleMainActivityAction()

            // Navigation is posted to the view's queue, so it runs after the main-activity reset
            // and action handling above.
            view?.post { navigateAfterSwitch() }
        } ?: Handler(Looper.getMainLooper()).postDelayed({
            retryAccountSwitch(response)
        }, 200)
    }

    private fun navigateAfterSwitch() {
        try {
            // A pending slug event, consumed once through getContentIfNotHandled, opens that post;
            // otherwise the feed opens. An exception is printed and swallowed, and StartupActivity
            // is then not finished.
            val slug = ChatBadgeStore.slugEvents.value?.getContentIfNotHandled()
            if (slug != null) {
                navigateToSinglePost(slug, R.id.loginFragment)
            } else {
                findNavController().navigate(R.id.showFeedFragment)
            }
            StartupActivity.getInstance()?.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun retryAccountSwitch(response: CreateAccountResponse) {
        retryCount += 1
        if (retryCount < 3) {
            finishAccountSwitch(response)
        }
    }

    /**
     * Logs back into a stored account after a mismatched switch. Only rows with both a username
     * and a password are used, so a row saved with just an email is skipped. The success callback
     * only enables the button again; it does not go through saveLinkedAccountCredentials.
     */
    private fun loginSwitchAccount(model: SwitchAccountModel, fragment: LoginFragment) {
        if (model.username != null && model.password != null) {
            fragment.authenticationService.login(
                LoginRequest(model.username!!, model.password!!, AppVersionInfo.versionLabel),
                {
                    fragment.loginButton?.isEnabled = true
                }, fragment::displayLoginError
            )
            fragment.loginButton?.isEnabled = false
        }
    }
}
