/*
 * The start screen for signed-out users: it inflates its layout, asks the view model to fetch
 * remote config, and sends the user straight to the main feed when a session already exists. The
 * third-party sign-in buttons are revealed only when the view model's matching enable flags emit
 * true. Their clicks check connectivity and then hand off to the view model, whose results come
 * back through the LiveData observers bound in onViewCreated. The invite id starts as the
 * navigation argument and can then be replaced by an invited_by_id query parameter from a dynamic
 * link, which is read on every resume. Dependencies must be injected in onCreate before the view
 * model is first touched, because its factory is one of them.
 */
package social.tsu.android.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import social.tsu.android.ui.util.NoAppBarFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.chat.ChatBadgeStore
import app.chat.UserSession
import app.databinding.FragmentMainEntryBinding
import app.displaycase.SharedPrefManager
import app.feed.nav.ViewIds
import app.logging.AppLog
import app.ui.AuthViewModel
import app.ui.MainEntryFragmentArgs
import app.ui.SignInFragmentDirections
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.ui.view.IconedLoginButton
import social.tsu.android.utils.extensions.exitOnDoubleBack
import social.tsu.android.utils.extensions.handleMainActivityAction
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.navigateToSinglePost
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssue
import social.tsu.android.utils.extensions.showMessage

/**
 * Entry screen offering account creation, login, support and third-party sign-in.
 */
class MainEntryFragment : NoAppBarFragment() {

    /** The app bar shows again unless the next screen is the start or the login screen (that hide it too). */
    override fun shouldRestoreChrome() =
        findNavController().currentDestination?.id.let { it != R.id.mainEntryFragment && it != R.id.loginFragment }

    /**
     * Assigned in onCreateView; the click handlers and observers that read it only run after the
     * view exists.
     */
    private lateinit var binding: FragmentMainEntryBinding

    private val navArgs: MainEntryFragmentArgs by navArgs()
    /**
     * Created lazily with the injected factory, so it must not be read before inject(this) runs in
     * onCreate.
     */
    private val viewModel: AuthViewModel by viewModels { viewModelFactory }

    /**
     * Set from the navigation argument in onViewCreated, then possibly overwritten by a dynamic
     * link; a value that is not numeric becomes null.
     */
    private var argsInvitedById: Int? = null

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var eventLogger: SharedPrefManager
    @Inject lateinit var analyticsHelper: AnalyticsHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainEntryBinding.inflate(inflater, container, false)
        // Requested each time the view is inflated, including when the screen comes back from the
        // back stack.
        viewModel.fetchRemoteConfig()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val activity = activity ?: return
        // Runs on every resume, so a link in the activity's launching intent is read again
        // whenever this screen returns to the foreground.
        FirebaseDynamicLinks
            .getInstance()
            .getDynamicLink(activity.intent)
            .addOnCompleteListener(this::onDeepLinkReceived)
    }

    private fun onDeepLinkReceived(task: Task<PendingDynamicLinkData>) {
        // Failed tasks and tasks without pending link data are ignored, and a link without the
        // query parameter leaves the current invite id unchanged.
        if (task.isSuccessful && task.result != null) {
            val link = task.result!!.link

            if (link != null) {
                extractInvitedById(link)
            }
            AppLog.debug(javaClass.simpleName, task.result!!.link.toString())
        }
    }

    /**
     * True only when a slug event exists, has not been handled, and the parent fragment manager
     * has at least one back stack entry; with a count of 0 it returns false even if a slug is
     * pending. Reading handled here does not consume the event.
     */
    private fun canNavigateBack(): Boolean {
        val backStackCount = parentFragmentManager.backStackEntryCount
        AppLog.debug(MainEntryFragment::class.java.simpleName, "Backstack count: $backStackCount")
        val slug = ChatBadgeStore.slugEvents.value
        return slug != null && backStackCount > 0
                && !slug.handled
    }

    /**
     * For invited_by_id=42 this stores 42, and for invited_by_id=abc it stores null; when the
     * parameter is absent, the early return keeps the previous value.
     */
    private fun extractInvitedById(link: Uri) {
        val idStr = link.getQueryParameter("invited_by_id") ?: return
        argsInvitedById = idStr.toIntOrNull()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsHelper.trackEvent(
            "start_screen",
            AnalyticsHelper.Provider.INDICATIVE,
            AnalyticsHelper.Provider.MIXPANEL
        )
        analyticsHelper.logEvent("main_entry_on_view_created")

        // A signed-in user is sent to the main feed at once, but the setup below still runs on
        // this instance.
        if (UserSession.getCurrentUser() != null) {
            analyticsHelper.logEvent("main_entry_show_main_feed")
            findNavController().navigate(R.id.showMainFeed)
        }

        // onResume runs after this, so the navigation argument is set first and a dynamic link can
        // then overwrite it.
        argsInvitedById = navArgs.invitedBy
        AppLog.debug(MainEntryFragment::class.java.simpleName, "argsInvitedById:$argsInvitedById")

        // The back arrow appears only for a pending, unhandled slug with a back stack; otherwise
        // the back press goes through exitOnDoubleBack.
        if (canNavigateBack()) {
            showBackButton()
        } else {
            exitOnDoubleBack()
        }

        bindClickListeners()
        bindObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        (activity?.application as TsuApplication)
            .appComponent
            .activityComponentBuilder()
            .create()
            .inject(this)

        analyticsHelper.logEvent("main_entry_on_create")
        // Registered once per fragment instance here, not on each view creation.
        viewModel.registerGoogleSignIn(this)
    }

    private fun bindClickListeners() {
        binding.apply {
            createAccountButton.setOnClickListener(this@MainEntryFragment::onCreateAccountClick)

            loginText.setOnClickListener(this@MainEntryFragment::onLoginClick)
            supportText.setOnClickListener(this@MainEntryFragment::onSupportClick)
        }
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
     * rebind when it is recreated. The Facebook, Google and Twitter enable flags feed
     * onSignInVisibleChanged, onGuestVisibleChanged and onSupportVisibleChanged.
     */
    private fun bindObservers() {
        with(viewModel) {
            getRegistrationFinished().observe(viewLifecycleOwner, this@MainEntryFragment::onLoggedInChanged)
            getAccountCredentials().observe(viewLifecycleOwner, this@MainEntryFragment::onThirdPartyAccountResult)
            getErrorMessage().observe(viewLifecycleOwner, this@MainEntryFragment::onErrorMessage)
            getShowProgressBar().observe(viewLifecycleOwner, this@MainEntryFragment::onProgressChanged)

            getEnableFacebookSignUp().observe(viewLifecycleOwner, this@MainEntryFragment::onSignInVisibleChanged)
            getEnableGoogleSignUp().observe(viewLifecycleOwner, this@MainEntryFragment::onGuestVisibleChanged)
            getEnableTwitterSignUp().observe(viewLifecycleOwner, this@MainEntryFragment::onSupportVisibleChanged)
        }
    }

    private fun onProgressChanged(isVisible: Boolean) {
        binding.progressBar.setVisible(isVisible)
    }
    
    /**
     * Clearing after display means the view model sends a null next, which this handler ignores,
     * and the same message is not shown again when the observers rebind.
     */
    private fun onErrorMessage(displayMessage: String?) {
        if (displayMessage != null) {
            showMessage(displayMessage)
            viewModel.clearErrorMessage()
        }
    }

    /**
     * The pair's first and second values become the two navigation arguments. The credentials are
     * cleared afterwards so that observing again does not navigate a second time.
     */
    private fun onThirdPartyAccountResult(account: Pair<Int, String>?) {
        if (account != null) {
            val action = SignInFragmentDirections.createAccountFromThirdPartySignIn(account.component1(), account.component2())
            findNavController().navigate(action)
            viewModel.clearAccountCredentials()
        }
    }

    /**
     * getContentIfNotHandled consumes the slug, so a pending post opens only once; without one,
     * the user goes to the main feed. The flag is reset so a recreated view does not repeat this
     * navigation.
     */
    private fun onLoggedInChanged(isRegistrationFinished: Boolean) {
        if (isRegistrationFinished) {
            handleMainActivityAction()
            val slug = ChatBadgeStore.slugEvents.value?.getContentIfNotHandled()

            if (slug != null) {
                navigateToSinglePost(slug, R.id.mainEntryFragment)
            } else {
                findNavController().navigate(R.id.showMainFeed)
            }

            viewModel.resetRegistrationFinished()
        }
    }

    /**
     * A false value does nothing, so once a button is shown it stays visible.
     */
    private fun onSignInVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            showSignInButton()
        }
    }

    private fun onGuestVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            showGuestButton()
        }
    }

    private fun onSupportVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            showSupportButton()
        }
    }

    private fun showBackButton() {
        binding.backIcon.show()
        binding.backIcon.setOnClickListener(this::onBackClick)
    }

    private fun onBackClick(view: View) {
        findNavController().popBackStack()
    }

    private fun showSignInButton() {
        binding.facebookLoginButton.show()
        binding.facebookLoginButton.setOnClickListener(this::onSignInClick)
    }

    private fun onSignInClick(view: View) {
        // Third-party sign-in is blocked while the network is offline.
        if (!isNetworkConnected()) {
            showConnectivityIssue()
            return
        }

        viewModel.loginWithFacebook(this)
    }

    private fun showGuestButton() {
        binding.googleLoginButton.show()
        binding.googleLoginButton.setOnClickListener(this::onGuestClick)
    }

    private fun onGuestClick(view: View) {
        if (!isNetworkConnected()) {
            showConnectivityIssue()
            return
        }

        viewModel.launchGoogleSignIn()
    }

    private fun showSupportButton() {
        binding.twitterLoginButton.show()
        binding.twitterLoginButton.setOnClickListener(this::onRegisterClick)
    }

    /**
     * Unlike the other two sign-in handlers, this one passes a Context instead of the fragment.
     */
    private fun onRegisterClick(view: View) {
        if (!isNetworkConnected()) {
            showConnectivityIssue()
            return
        }

        viewModel.authenticateTwitter(requireContext())
    }

    /**
     * Every result is forwarded, so the view model can finish whichever sign-in flow is waiting
     * for it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The button looked up through ViewIds.createAccountButton is disabled before navigating, so a
     * second tap cannot navigate again; the !! throws if the view or the button is missing.
     */
    private fun onCreateAccountClick(v: View) {
        view?.findViewById<IconedLoginButton>(ViewIds.createAccountButton)!!.isEnabled = false
        analyticsHelper.trackEvent(
            "start_screen_create_account_button",
            AnalyticsHelper.Provider.INDICATIVE,
            AnalyticsHelper.Provider.MIXPANEL
        )
        findNavController().navigate(R.id.openCreateAccountFragment)
    }

    private fun onLoginClick(view: View) {
        view.isEnabled = false
        analyticsHelper.trackEvent(
            "start_screen_login_button",
            AnalyticsHelper.Provider.INDICATIVE,
            AnalyticsHelper.Provider.MIXPANEL
        )
        // Navigation happens only while this fragment is the current destination, so a tap
        // arriving after navigation has begun does nothing. let still runs with a null id, which
        // just fails the comparison.
        findNavController().currentDestination?.id.let {
            if (it == R.id.mainEntryFragment) {
                findNavController().navigate(R.id.action_mainEntryFragment_to_LoginFragment)
            }
        }
    }

    private fun onSupportClick(view: View) {
        analyticsHelper.trackEvent(
            "start_screen_support_button",
            AnalyticsHelper.Provider.INDICATIVE,
            AnalyticsHelper.Provider.MIXPANEL
        )
        findNavController().navigate(R.id.support)
    }
}
