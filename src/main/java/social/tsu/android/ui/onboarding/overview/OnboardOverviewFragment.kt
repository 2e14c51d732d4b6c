package social.tsu.android.ui.onboarding.overview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.feed.nav.ViewIds
import javax.inject.Inject
import kotlin.math.abs
import onboardnav.OnboardOverviewFragmentArgs
import onboardnav.OnboardOverviewFragmentDirections
import app.displaycase.SharedPrefManager
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.helper.AnalyticsHelper.Platform
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import app.di.factory.UserSearchViewModel

class OnboardOverviewFragment : Fragment(R.layout.fragment_onboard_overview), View.OnClickListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private var skipButton: TextView? = null

    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * The view model is scoped to the activity, so its state outlives each overview screen
     * instance.
     */
    private val viewModel by viewModels<UserSearchViewModel> ({requireActivity()},{requireActivity().defaultViewModelProviderFactory})

    private val args: OnboardOverviewFragmentArgs by navArgs()


    // Constants for gesture detection (swipe distance and velocity)
    private val swipeDistanceThreshold = 100
    private val swipeVelocityThreshold = 100

    // Gesture listener to handle swipes
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on ACTION_DOWN keeps the view's touch listener receiving the rest of the
        // gesture. With false, later events never arrive and onFling is never called.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Any exception thrown while navigating is printed, and the fling then reports as not
            // handled.
            try {
                val diffX = e2.x - e1.x
                // Both limits must be passed, and only horizontal travel counts. A 150 px drag at
                // 80 px/s is ignored, and so is any vertical fling.
                if (abs(diffX) > swipeDistanceThreshold && abs(velocityX) > swipeVelocityThreshold) {
                    // A positive diffX means the finger moved left to right.
                    if (diffX > 0) {
                        // Swipe right (left to right)
                        goBack()
                    } else {
                        // Swipe left (right to left)
                        continueOnboarding()
                    }
                    return true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return false
        }
    }

    // Lazy initialization of the gesture detector
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(requireContext(), gestureListener)
    }

    // Update the fragment's content based on the current screen
    private fun updateContent() {
        // Values outside 0..3 match no branch and leave the layout's default text and image.
        val currentScreen = args.currentOverViewScreen

        when (currentScreen) {
            0 -> {
                // Update for the welcome screen
                this@OnboardOverviewFragment.requireView().findViewById<TextView>(ViewIds.subtitleText).setText(R.string.welcome_to_tsu_subtitle)
                this@OnboardOverviewFragment.requireView().findViewById<ImageView>(ViewIds.overviewImage).setImageResource(R.drawable.onboard_welcome_to_tsu)
            }
            1 -> {
                // Update for the content sharing screen
               this@OnboardOverviewFragment.requireView().findViewById<TextView>(ViewIds.subtitleText).setText(R.string.share_content_subtitle)
                this@OnboardOverviewFragment.requireView().findViewById<ImageView>(ViewIds.overviewImage).setImageResource(R.drawable.onboard_share_content)
            }
            2 -> {
               this@OnboardOverviewFragment.requireView().findViewById<TextView>(ViewIds.subtitleText).setText(R.string.support_creators_subtitle)
                this@OnboardOverviewFragment.requireView().findViewById<ImageView>(ViewIds.overviewImage).setImageResource(R.drawable.onboard_support_creator)
            }
            3 -> {
               this@OnboardOverviewFragment.requireView().findViewById<TextView>(ViewIds.subtitleText).setText(R.string.tsu_tv_subtitle)
                this@OnboardOverviewFragment.requireView().findViewById<ImageView>(ViewIds.overviewImage).setImageResource(R.drawable.onboard_tsu_tv)
            }
        }
    }

    // Skip the onboarding and navigate to the topics screen
    private fun skipOnboarding() {
        // All three flags are set before navigating, whichever screen or button led here.
        sharedPrefManager.setFlag("ConnectWithOthers")
        sharedPrefManager.setFlag("CommunitySuggest")
        sharedPrefManager.setFlag("dismissFindFriend")

        // Navigate to next screen
        findNavController()
            .navigate(R.id.topicsOnboardFragment)
    }

    // Handle the continue button press
    private fun handleContinue() {
        val currentScreen = args.currentOverViewScreen

        // Values outside 0..3 match no branch, so continue does nothing.
        when (currentScreen) {
            0 -> {
                analyticsHelper.logEvent("onboarding_prompts_welcome_button_continue", Platform.INDICATIVE, Platform.MIXPANEL)
                // Navigate from welcome screen to content sharing overview
                findNavController().navigate(R.id.onboardOverViewFragment, bundleOf("currentOverViewScreen" to 1, "toolbar_title" to R.string.share_content))
            }
            1 -> {
                analyticsHelper.logEvent("onboarding_prompts_sharecontent_button_continue", Platform.INDICATIVE, Platform.MIXPANEL)
                // Navigate from content sharing to support creator screen
                findNavController().navigate(R.id.onboardOverViewFragment, bundleOf("currentOverViewScreen" to 2, "toolbar_title" to R.string.support_creators))
            }
            2 -> {
                analyticsHelper.logEvent("onboarding_prompts_supportcreators_button_continue", Platform.INDICATIVE, Platform.MIXPANEL)
                // Navigate from support creator screen to tsu.tv overview
                findNavController().navigate(R.id.onboardOverViewFragment, bundleOf("currentOverViewScreen" to 3, "toolbar_title" to R.string.tsu_tv))
            }
            3 -> {
                // Final screen of overview, proceed to the topics screen
                analyticsHelper.logEvent("onboarding_prompts_tsutv_button_continue", Platform.INDICATIVE, Platform.MIXPANEL)
                // The last continue ends the same way as skip. It sets the same three flags and
                // goes to topics.
                skipOnboarding() // Skip onboarding and navigate directly to the topics
            }
        }
    }

    // Handle the skip button press
    private fun handleSkip() {
        val currentScreen = args.currentOverViewScreen

        when (currentScreen) {
            // Every skip branch ends the same way. Only the analytics event name differs.
            0 -> {
                analyticsHelper.logEvent("onboarding_prompts_welcome_button_skip", Platform.INDICATIVE, Platform.MIXPANEL)
                // Skip the overview and go directly to the next screen
                skipOnboarding()
            }
            1 -> {
                analyticsHelper.logEvent("onboarding_prompts_sharecontent_button_skip", Platform.INDICATIVE, Platform.MIXPANEL)
                // Skip content sharing screen
                skipOnboarding()
            }
            2 -> {
                analyticsHelper.logEvent("onboarding_prompts_support creators_button_skip", Platform.INDICATIVE, Platform.MIXPANEL)
                // Skip support creators screen
                skipOnboarding()
            }
            3 -> {
                analyticsHelper.logEvent("onboarding_prompts_tsutv_button_skip", Platform.INDICATIVE, Platform.MIXPANEL)
                // After tsu.tv overview, skip to the topics screen
                skipOnboarding()
            }
        }
    }

    // Setup listeners for user interactions such as swipe gestures and button clicks
    private fun setupListeners() {
        // Setup swipe gesture detection
        this@OnboardOverviewFragment.requireView().setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        // Setup continue button listener
        this@OnboardOverviewFragment.requireView().findViewById<Button>(ViewIds.continueButton).setOnClickListener(this)
    }

    // Navigate forward when swiping left
    private fun continueOnboarding() {
        val currentScreen = args.currentOverViewScreen
        // Screen 3 is left out, so a swipe on the last screen never finishes onboarding. Only the
        // continue button or skip does that.
        if (currentScreen == 0 || currentScreen == 1 || currentScreen == 2) {
            handleContinue()
        }
    }

    // Navigate backward when swiping right
    private fun goBack() {
        val currentScreen = args.currentOverViewScreen
        // Screen 0 is left out, so swiping right on the welcome screen does nothing.
        if (currentScreen == 1 || currentScreen == 2 || currentScreen == 3) {
            findNavController().popBackStack()
        }
    }

    // Handle button clicks for continue or skip actions
    override fun onClick(view: View?) {
        // The continue button is compared by looking it up again on each click. The skip button is
        // compared with the cached toolbar reference.
        if (view == this@OnboardOverviewFragment.view?.findViewById<Button>(ViewIds.continueButton)) {
            val btn = this.view?.findViewById<Button>(ViewIds.continueButton)
            // Disable the button to prevent multiple clicks
            btn?.isEnabled = false
            // Re-enable the button after 300ms
            btn?.postDelayed({ btn.isEnabled = true}, 300)
            handleContinue()
        } else if (view == skipButton) {
            handleSkip()
        }
    }

    // Find the skip button in the toolbar
    private fun setupSkipButton() {
        // The skip button lives in the activity's toolbar, not in this layout. It is looked up
        // again on every resume and is null if the toolbar has no such view.
        skipButton = activity?.findViewById(R.id.toolbar_text_btn)
        skipButton?.apply {
            show()
            isEnabled = true
            setText(R.string.skip)
            setOnClickListener(this@OnboardOverviewFragment)
            // Bold marks the button as active here. onPause sets the medium font back.
            typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
        }
    }

    // Disable and hide the skip button when the fragment is paused
    override fun onPause() {
        super.onPause()
        skipButton?.apply {
            isEnabled = false
            typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_medium)
            hide()
        }
        skipButton?.isEnabled = false
        skipButton?.hide()
    }

    // Set up the skip button again when returning to the fragment
    override fun onResume() {
        super.onResume()
        // Set up the skip button in the toolbar after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            if (isResumed) setupSkipButton()
        }, 150)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as TsuApplication).appComponent.fragmentComponentFactory().create().inject(
            this
        )

        // Reset the shared state on the first screen
        if (args.currentOverViewScreen == 0 ){
            viewModel.suggestions.clear()
            viewModel.loadingMore = false
            viewModel.allLoaded = false
            viewModel.associatedUsers.clear()
        }
    }

    // Remove the back-press callback when the view is destroyed
    override fun onDestroyView() {
        backPressedCallback?.remove()
        super.onDestroyView()
    }

    // Initialize the view and bind views
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On back, open the main feed if the activity asks for it, else navigate up
        val onBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    (activity as? MainActivity)?.takeIf { it.shouldOpenMainFeed() }
                        ?.also {
                            val action = OnboardOverviewFragmentDirections.onboardOverViewFragmentToMainFeedFragment()
                            this@OnboardOverviewFragment
                                .findNavController()
                                .navigate(action)
                        }
                        ?: this@OnboardOverviewFragment
                            .findNavController()
                            .popBackStack()
                }
            }

        // Tied to viewLifecycleOwner, so the callback is also dropped when this view is destroyed.
        // The field keeps it for the explicit removal in onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        backPressedCallback = onBackPressedCallback

        // Setup event listeners
        setupListeners()

        // Update the content based on the screen
        updateContent()
    }
}
