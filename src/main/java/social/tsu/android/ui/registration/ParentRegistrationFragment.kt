/*
 * Runs the sign-up flow as a ViewPager2 of ChildRegistrationFragment pages. Swiping and tab clicks
 * are turned off, so only code changes the page. A RegistrationViewModel, built with the injected
 * factory, exposes OneShot-wrapped results. Observers here show and hide the progress bar, move
 * the pager forward on success, and send failures through handleError, which either shows a
 * message or opens a blocking session-expired dialog. The toolbar back button and the system back
 * button both go through navigateBack. A successful account update stores the account, logs
 * analytics, marks registration complete and opens onboarding.
 */
package social.tsu.android.ui.registration

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.android.support.DaggerFragment
import app.chat.OneShot
import app.displaycase.SharedPrefManager
import app.feed.nav.ViewIds
import app.logging.AppLog
import app.onboarding.OnBoardingDirections
import app.onboarding.ParentRegistrationFragmentArgs
import app.registration.RegistrationViewModel
import app.resource.Result
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import social.tsu.android.R
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.helper.AnalyticsHelper.Platform.APPS_FLYER
import social.tsu.android.helper.AnalyticsHelper.Platform.FIREBASE
import social.tsu.android.helper.AnalyticsHelper.Platform.INDICATIVE
import social.tsu.android.helper.AnalyticsHelper.Platform.MIXPANEL
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.ui.StartupActivity
import social.tsu.android.utils.extensions.getActivityNavController
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMainActivityMessage
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.resetMainActivity
import java.util.HashMap

class ParentRegistrationFragment : DaggerFragment() {
    private lateinit var title: TextView
    private lateinit var stepMessage: TextView
    private lateinit var viewPager: ViewPager2
    private lateinit var stepsIndicator: TabLayout
    private lateinit var toolbarBackButton: ImageView
    private lateinit var supportButton: TextView
    private lateinit var progressBar: ProgressBar
    /**
     * Kept so onDestroyView can remove the callback explicitly, even though it is also registered
     * with viewLifecycleOwner.
     */
    private var backCallback: OnBackPressedCallback? = null

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Keeps the toolbar title and step message in sync with the visible page. setupViewPager
     * registers it and onDestroyView unregisters it, because this object lives as long as the
     * fragment while the pager is rebuilt with each view.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateTitle(position)
            updateStepMessage(position)
        }
    }

    private val keyboardEventListener = object : KeyboardVisibilityEventListener {
        override fun onVisibilityChanged(isVisible: Boolean) {
            // The coroutine runs in lifecycleScope so the delay can suspend without blocking the
            // main thread. Hiding happens at once, but showing waits 100 ms.
            lifecycleScope.launch {
                if (isVisible) {
                    view?.findViewById<View>(ViewIds.hideOnKeyboardView).hide()
                } else {
                    delay(100)
                    view?.findViewById<View>(ViewIds.hideOnKeyboardView).show()
                }
            }
        }

    }

    private val args: ParentRegistrationFragmentArgs by navArgs()
    /**
     * Read lazily from the navigation arguments on first use, which is the log call in
     * onViewCreated.
     */
    private val invitedBy: Int by lazy { args.invitedBy }
    private val invitedByUsername: String? by lazy { args.invitedByUsername }

    private val viewModel: RegistrationViewModel by viewModels { viewModelFactory }
    /**
     * This map is shared for the whole fragment and is never cleared, so keys set on one
     * successful update stay for any later trackEvent call.
     */
    val analyticsParams = HashMap<String, Any>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // All lateinit views are bound here, so touching any of them before onCreateView throws
        // UninitializedPropertyAccessException.
        val view = inflater.inflate(R.layout.fragment_parent_registration, container, false)
        toolbarBackButton = view.findViewById(R.id.registration_toolbar_back_button)
        title = view.findViewById(R.id.registration_toolbar_title)
        stepMessage = view.findViewById(R.id.registration_step_message_text_view)
        viewPager = view.findViewById(R.id.registration_view_pager)
        stepsIndicator = view.findViewById(R.id.registration_tab_layout)
        supportButton = view.findViewById(R.id.registration_support)
        progressBar = view.findViewById(R.id.registration_progress_bar)

        return view
    }

    override fun onDestroyView() {
        // The back callback and the page listener are detached before super.onDestroyView while
        // viewPager is still the current view's pager.
        backCallback?.remove()
        viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.log("RegistrationFragment", "invitedBy:$invitedBy")
        AppLog.log("RegistrationFragment", "invitedByUserName:$invitedByUsername")
        // Only a positive inviter id is forwarded; 0 or a negative value leaves the session
        // unchanged. A non-null username is forwarded even when it is empty.
        if (invitedBy > 0) {
            viewModel.session.setInvitedBy(invitedBy)
        }
        invitedByUsername?.let {
            viewModel.session.setInvitedByUsername(it)
        }
        setupViewPager()
        setupBackNavigation()

        supportButton.setOnClickListener { onSupportClicked(it) }

        // Every observer is bound to viewLifecycleOwner, and each handler acts only on the content
        // that getContentIfNotHandled returns.
        viewModel.createAccountResult.observe(viewLifecycleOwner) { onCreateAccountResult(it) }
        viewModel.accountSaveResult.observe(viewLifecycleOwner) { onAccountSaveResult(it) }
        viewModel.sendCodeResult.observe(viewLifecycleOwner) { onSendCodeResult(it) }
        viewModel.verifyCodeResult.observe(viewLifecycleOwner) { onVerifyCodeResult(it) }
        viewModel.updateAccountResult.observe(viewLifecycleOwner) { onUpdateAccountResult(it) }
        viewModel.usernameErrorLive.observe(viewLifecycleOwner) { onUsernameError(it) }
        // Tied to viewLifecycleOwner so keyboard events stop reaching keyboardEventListener once
        // the view is destroyed.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner, keyboardEventListener)
    }

    /**
     * A null message is ignored. "token expired" is matched case-sensitively and "User not found"
     * ignoring case. For example, "user NOT FOUND" opens the session-expired dialog, while "Token
     * expired" falls through to showMessage.
     */
    private fun handleError(message: String?) {
        message?.let {
            when {
                message.contains("token expired") -> showSessionExpired()
                message.contains("User not found", ignoreCase = true) -> showSessionExpired()
                else -> showMessage(message)
            }
        }
    }

    /**
     * The toolbar button and the system back button both end in
     * navigateBack(viewPager.currentItem). Only the toolbar path logs an analytics event.
     */
    private fun setupBackNavigation() {
        toolbarBackButton.setOnClickListener {  onBackClicked(it) }
        // The callback is created enabled, so it takes every system back press while the view
        // exists instead of the default back behaviour.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack(viewPager.currentItem)
            }
        }.also { callback ->
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }
    }

    private fun onBackClicked(view: View) {
        analyticsHelper.logEvent("onboarding_registration_topnav_back_button", INDICATIVE, MIXPANEL)
        navigateBack(viewPager.currentItem)
    }

    private fun setupViewPager() {
        // Swiping is disabled, so pages change only through setCurrentItem calls in this class.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = object : FragmentStateAdapter(this@ParentRegistrationFragment) {
            override fun createFragment(position: Int): ChildRegistrationFragment {
                return ChildRegistrationFragment.newInstance(position)
            }

            override fun getItemCount(): Int {
                // The adapter reports two pages, at positions 0 and 1.
                return 2
            }

        }
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        // Keeps one neighbouring page alive on each side of the current page.
        viewPager.offscreenPageLimit = 1
        // The mediator creates one tab per adapter page. Its configuration callback makes each tab
        // unclickable, so the TabLayout only shows progress.
        TabLayoutMediator(stepsIndicator, viewPager) { tab, position ->
            disableTabClick(tab, position)
        }.attach()
    }

    /**
     * Disable click on the Tab indicator
     */
    private fun disableTabClick(tab: TabLayout.Tab, position: Int) {
        tab.view.isClickable = false
    }

    /**
     * Works out the target from the current page. Page 0 gives previousPage -1, which pops the
     * activity's back stack and leaves registration. Page 3 asks for confirmation through the
     * discard dialog. Any other page, for example page 1, moves back to previousPage, here page 0.
     */
    private fun navigateBack(currentPage: Int) {
        val previousPage = currentPage - 1
            when {
            previousPage < 0 -> {
                // Uses the activity-level nav controller rather than this fragment's
                // findNavController.
                getActivityNavController().popBackStack()
            }
            currentPage == 3 -> {
                showDiscardDialog()
            }
            else -> {
                viewPager.setCurrentItem(previousPage)
            }
        }
    }

    private fun onSupportClicked(view: View) {
        analyticsHelper.logEvent("onboarding_registration_topnav_support_button", INDICATIVE, MIXPANEL)
        findNavController().navigate(R.id.support)
    }

    /*
    Registration Observers
     */

    private fun onCreateAccountResult(v: OneShot<Result<*>>) {
        // On success the progress bar is hidden and the pager advances to page 1. On failure the
        // throwable's message goes to handleError.
        v.getContentIfNotHandled()?.let {
            when (it) {
                is Result.Success<*> -> {
                    progressBar.hide()
                    viewPager.setCurrentItem(1)
                }
                is Result.Loading -> progressBar.show()
                is Result.Failure -> {
                    progressBar.hide()
                    handleError(it.throwable.message)
                }
            }
        }
    }

    private fun onUpdateAccountResult(v: OneShot<Result<*>>) {
        v.getContentIfNotHandled()?.let {
            when (it) {
                is Result.Success<*> -> {
                    progressBar.hide()

                    analyticsHelper.logEvent("onboarding_registration_secureaccount_button_continue",
                        INDICATIVE, MIXPANEL)
                    // The success data must be a CreateAccountResponse; the cast throws
                    // ClassCastException otherwise.
                    val response = it.data as CreateAccountResponse
                    analyticsHelper.setUserId(response.id.toString())
                    showMainActivityMessage(response.fullName,
                        response.username,
                        response.profilePic,
                        response.verified)

                    resetMainActivity()

                    sharedPrefManager.saveAccountResponse(response)
                    // Records a successful onboarding with the new user's id before tracking the
                    // event.
                    analyticsParams["success"] = true
                    analyticsParams["userId"] = response.id
                    analyticsHelper.trackEvent("initial_onboarding",
                        analyticsParams)
                    analyticsHelper.logEvent("sign_up", FIREBASE)

                    val afValues = hashMapOf<String, Any>("af_customer_user_id" to response.id)
                    // The AppsFlyer parameters are optional and are added only when the session
                    // returns a non-null value. Each accessor is called twice, once for the check
                    // and once for the value.
                    if(viewModel.session.appsFlyerParam1() != null) {
                        afValues.put("af_param_1", viewModel.session.appsFlyerParam1()!!)
                    }
                    if(viewModel.session.appsFlyerParam2() != null) {
                        afValues.put("af_param_2", viewModel.session.appsFlyerParam2()!!)
                    }
                    analyticsHelper.logEventWithValues("af_complete_registration", afValues, APPS_FLYER)

                    // Marks registration complete, then clears the pending registration from
                    // shared preferences.
                    sharedPrefManager.markRegistrationComplete()
                    sharedPrefManager.clearPendingRegistration()

                    // navigate to Onboarding
                    findNavController().navigate(OnBoardingDirections.openNewUserOnBoardingFragment()
                        .setCurrentOverViewScreen(0)
                        .setToolbarTitle(R.string.welcome_to_tsu))
                    (StartupActivity.getInstance())?.finish()

                }
                is Result.Loading -> progressBar.show()
                is Result.Failure -> {
                    progressBar.hide()
                    handleError(it.throwable.message)
                }
            }
        }
    }

    private fun onSendCodeResult(v: OneShot<Result<*>>) {
        v.getContentIfNotHandled()?.let {
            when (it) {
                is Result.Success<*> -> {
                    progressBar.hide()
                    analyticsHelper.trackAction("onboarding_registration_verification_button_continue")
                    (view?.findViewById<ViewPager2>(ViewIds.viewPager) as ViewPager2).setCurrentItem(2)
                }
                is Result.Failure -> {
                    progressBar.hide()
                    handleError(it.throwable.message)
                }
                is Result.Loading -> progressBar.show()
            }
        }
    }

    private fun onVerifyCodeResult(v: OneShot<Result<*>>) {
        v.getContentIfNotHandled()?.let {
            when (it) {
                is Result.Success<*> -> {
                    progressBar.hide()
                    analyticsHelper.trackAction("onboarding_registration_code_button_continue")
                    (view?.findViewById<ViewPager2>(ViewIds.viewPager) as ViewPager2).setCurrentItem(3)
                }
                is Result.Failure -> {
                    progressBar.hide()
                    handleError(it.throwable.message)
                }
                is Result.Loading -> progressBar.show()
            }
        }
    }

    /**
     * Handles only the progress bar and errors. A successful save does not change the page.
     */
    private fun onAccountSaveResult(v: OneShot<Result<*>>) {
        v.getContentIfNotHandled()?.let {
            when (it) {
                is Result.Success<*> -> progressBar.hide()
                is Result.Loading -> progressBar.show()
                is Result.Failure -> {
                    progressBar.hide()
                    handleError(it.throwable.message)
                }
            }
        }
    }

    private fun onUsernameError(v: OneShot<String>) {
        // Username errors arrive as plain strings and go through handleError, so they can also
        // open the session-expired dialog.
        v.getContentIfNotHandled()?.let { handleError(it) }
    }

    /**
     * Only pages 0 and 1 set text. Any other page leaves the previous message in place.
     */
    private fun updateStepMessage(page: Int) {
        if (page == 0) {
            stepMessage.text = getString(R.string.registration_screen_username_message)
        } else if (page == 1) {
            stepMessage.text = getString(R.string.registration_screen_email_and_password_message)
        }
    }

    /**
     * Like updateStepMessage, this sets the title only for pages 0 and 1.
     */
    private fun updateTitle(page: Int) {
        if (page == 0) {
            title.text = getString(R.string.registration_screen_username_title)
        } else if (page == 1) {
            title.text = getString(R.string.registration_screen_email_and_password_title)
        }
    }

    private fun showDiscardDialog() {
        // "cancel" just dismisses the dialog. "discard" returns to mainEntryFragment.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(resources.getString(R.string.cancel_registration_title))
            .setNegativeButton("cancel") { d, which -> onCancelClicked(d, which) }
            .setPositiveButton("discard") { d, which -> onDiscardClicked(d, which) }
            .show()
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onDiscardClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        findNavController().popBackStack(R.id.mainEntryFragment, false)
    }

    private fun showSessionExpired() {
        // The layout is inflated with a null root because the dialog becomes its parent through
        // setView.
        val view = layoutInflater.inflate(R.layout.dialog_session_expired, null)
        // The dialog cannot be cancelled, so the user can leave it only through the
        // session-expired button.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .setCancelable(false)
            .show()

        // The listener is attached after show() because the handler needs the AlertDialog that
        // show() returns.
        view.findViewById<Button>(ViewIds.sessionExpiredButton).setOnClickListener { onSessionExpiredOk(dialog) }
    }

    private fun onSessionExpiredOk(dialog: AlertDialog) {
        dialog.dismiss()
        // The pop is non-inclusive, so mainEntryFragment stays on the stack as the new top
        // destination.
        findNavController().popBackStack(R.id.mainEntryFragment, false)
    }
}
