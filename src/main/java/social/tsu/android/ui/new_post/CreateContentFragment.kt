/*
 * Hosts a nested navigation graph for making content and sends its result either back to the
 * caller or on into the post flow. The navigation arguments fix the mode and whether video is
 * allowed. onViewCreated connects the nested NavController to the bottom navigation, the back
 * button and the back-press dispatcher. A destination listener then sets the toolbar and bottom
 * nav for each nested screen. navigateForMode is the exit point: IMAGE_SELECTION hands a Uri back
 * through the previous back stack entry, and POST_CREATION forwards the draft arguments on the
 * activity's NavController.
 */
package social.tsu.android.ui.new_post

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.android.support.DaggerFragment
import app.feed.nav.ViewIds
import app.logging.AppLog
import androidx.navigation.ui.setupWithNavController
import app.di.factory.UserSearchViewModel
import app.postdraft.PostTypesFragmentDirections
import app.tooltip.OnboardingTooltip
import social.tsu.android.R
import social.tsu.android.utils.extensions.getActivityNavController
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.navigateIfNotCurrent
import social.tsu.android.utils.extensions.show

/**
 * A fragment that hosts other fragments and navigation.
 */
class CreateContentFragment : DaggerFragment() {

    /**
     * Taken from the child NavHostFragment in onViewCreated. It is lateinit, so navigateBack and
     * onDestroyView throw if they run before that assignment.
     */
    private lateinit var navController: NavController
    private val viewModelDelegate by navArgs<CreateContentFragmentArgs>()
    /**
     * Activity-scoped and fetched in onViewCreated. It is null before then, so the safe calls in
     * onDestroy and onDestroyView simply skip it.
     */
    private var sharedViewModel: UserSearchViewModel? = null
    private val args: CreateContentFragmentArgs
        get() = viewModelDelegate


    /**
     * Read from the arguments on first use. It decides whether the video item is removed from the
     * bottom nav and whether the bottom nav shows on capture screens.
     */
    private val videoCaptureEnabled: Boolean by lazy { args.allowVideo }

    val isVideoCaptureEnabled: Boolean
        get() = videoCaptureEnabled

    /**
     * Fixed for the fragment's lifetime. It picks both the exit path in navigateForMode and the
     * home screen's title.
     */
    val mode: Mode by lazy { args.mode }

    fun allowVideos(): Boolean = videoCaptureEnabled

    /** An image made inside the nested graph (a text post) goes on like a picked one. */
    fun attachCreatedImage(imagePath: Uri) = navigateForMode(null, imagePath)

    private var pauseHandler: OnboardingTooltip? = null

    /**
     * IMAGE_SELECTION returns a Uri to whoever opened this fragment. POST_CREATION moves on to the
     * next post-drafting screen.
     */
    enum class Mode {
        IMAGE_SELECTION,
        POST_CREATION
    }

    /**
     * Handle the navigation based on this Fragment's current [mode]. These may need to be changed
     * if you increase the number of modes.
     */
    fun navigateForMode(output: Uri? = null, original: Uri? = null) {
        // In IMAGE_SELECTION only original is returned and output is dropped. attachCreatedImage
        // passes its path as original, so a created image reaches the caller the same way a picked
        // one does.
        when (mode) {
            Mode.IMAGE_SELECTION -> returnSelectedUri(original)
            Mode.POST_CREATION -> {
                val directions = PostTypesFragmentDirections
                    .toNext(output, original).apply {
                        // A null postText becomes an empty string. The other arguments pass
                        // through unchanged, so the next screen keeps the same draft context.
                        postText = args.postText ?: ""
                        recipient = args.recipient
                        postingType = args.postingType
                        membership = args.membership
                        allowVideo = args.allowVideo
                        popToDestination = args.popToDestination
                    }
                // Pops the activity back stack down to popToDestination, keeping that entry,
                // before pushing the next screen. This means the creation screens are not left
                // underneath it.
                val navOptions = NavOptions.Builder().setPopUpTo(
                    args.popToDestination,
                    false
                ).build()
                getActivityNavController().navigateIfNotCurrent(
                    directions,
                    navOptions
                )
            }
        }
    }

    /**
     * Stores the selected Uri in the previous back stack entry's saved state and navigates up,
     * so the calling Fragment can consume it.
     */
    fun returnSelectedUri(uri: Uri?) {
        // The value is stored before navigateUp, so the caller's entry already holds the Uri when
        // it returns. A null uri is stored as null. If there is no previous entry, nothing is
        // stored but navigateUp still runs.
        getActivityNavController().previousBackStackEntry?.savedStateHandle?.set(
            RESULT_SELECTED_FILE_URI,
            uri
        )
        getActivityNavController().navigateUp()
    }

    /**
     * Runs on each nested destination change, including the current one when it is registered. It
     * calls requireView, which is why onDestroyView removes it.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { controller, destination, arguments ->
            when (destination.id) {
                R.id.createContentHomeFragment -> with(requireView()) {
                    findViewById<View>(ViewIds.bottomNav).hide()
                    findViewById<View>(ViewIds.backButton).show()
                    when (mode) {
                        Mode.IMAGE_SELECTION -> findViewById<TextView>(ViewIds.title).setText(R.string.library_toolbar_title)
                        Mode.POST_CREATION -> findViewById<TextView>(ViewIds.title).setText(R.string.content_create_title)
                    }
                }
                // The text screen hides both the bottom nav and the back button and clears the
                // title.
                R.id.textMediaFragment -> with(requireView()) {
                    findViewById<View>(ViewIds.bottomNav).hide()
                    findViewById<View>(ViewIds.backButton).hide()
                    findViewById<TextView>(ViewIds.title).setText(null as CharSequence?)
                }
                // On capture screens the bottom nav shows only when video is allowed, since
                // otherwise its video item has been removed.
                R.id.photoCaptureFragment2, R.id.videoCaptureFragment2 -> with(requireView()) {
                    if (isVideoCaptureEnabled) findViewById<View>(ViewIds.bottomNav).show()
                    else findViewById<View>(ViewIds.bottomNav).hide()
                    findViewById<View>(ViewIds.backButton).show()
                    findViewById<TextView>(ViewIds.title).setText(R.string.content_create_media_title)
                }
                R.id.mediaLibraryFragment -> with(requireView()) {
                    findViewById<View>(ViewIds.bottomNav).hide()
                    findViewById<View>(ViewIds.backButton).hide()
                    findViewById<TextView>(ViewIds.title).setText(null as CharSequence?)
                }
                else -> with(requireView()) {
                    findViewById<View>(ViewIds.bottomNav).hide()
                    findViewById<View>(ViewIds.backButton).show()
                    findViewById<TextView>(ViewIds.title).setText(null as CharSequence?)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_create_content, container, false)
    }

    /**
     * Reports false to the shared view model again, inside a try so an exception here does not
     * escape onDestroy. onDestroyView makes the same call without that guard.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            sharedViewModel?.postCompletion(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onDetach() {
        super.onDetach()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        sharedViewModel?.postCompletion(false)
        navController.removeOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onPause() {
        super.onPause()
        pauseHandler?.dismiss()
    }

    /**
     * Saves the selected bottom-nav item id under "id" so onViewCreated can reselect that tab
     * after recreation. Nothing is saved when there is no view.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<BottomNavigationView>(ViewIds.bottomNav)
            ?.let {
                with(outState) {
                    putInt(
                        "id", it.selectedItemId
                    )
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navController is assigned first because every later step uses it. The back callback is
        // bound to viewLifecycleOwner, so it goes away with the view.
        with(childFragmentManager) {
            navController =
                (findFragmentById(R.id.post_types_nav_host_fragment) as NavHostFragment).navController
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner
            ) { handleBackPress() }
            sharedViewModel =
                ViewModelProvider(requireActivity()).get(UserSearchViewModel::class.java)
            requireView().findViewById<ImageView>(ViewIds.backButton)
                .setOnClickListener(::onBackButtonClick)
            requireView().findViewById<BottomNavigationView>(ViewIds.bottomNav)
                ?.setupWithNavController(navController)
            // A positive defaultPostType is used as a nested destination id, while zero or less
            // keeps the graph's start screen. It runs only on first creation, so recreation does
            // not push it a second time.
            if (savedInstanceState == null && args.defaultPostType > 0) {
                navController.navigate(args.defaultPostType)
            }
            requireView().findViewById<BottomNavigationView>(ViewIds.bottomNav)
                .setOnNavigationItemReselectedListener(::onItemReselected)
            // Restores the bottom-nav tab saved in onSaveInstanceState, unless the nested host
            // already restored it. The defaultPostType navigation runs only on first creation.
            savedInstanceState?.let {
                val id = savedInstanceState.getInt("id")
                // If the nested host already restored the saved tab, nothing is navigated, which
                // avoids a duplicate entry.
                if (navController.currentDestination?.id != id) navController.navigate(id)
            }
            if (!videoCaptureEnabled) {
                requireView().findViewById<BottomNavigationView>(ViewIds.bottomNav)
                    .menu.removeItem(R.id.videoCaptureFragment2)
            }

            // Added last, so the first callback reflects the destination reached after the
            // navigations above.
            navController.addOnDestinationChangedListener(destinationChangedListener)
        }
    }

    private fun handleBackPress() = navigateBack()

    private fun onBackButtonClick(view: View) = navigateBack()

    /**
     * There are three cases. With no nested destination, the activity navigates up. On any nested
     * screen other than home, the nested graph steps back, for example from photo capture to home.
     * On home, MESSAGE pops the activity stack to chatFragment, COMMUNITY pops to
     * postDraftFragment (both kept), and any other type navigates up.
     */
    private fun navigateBack() {
        if (navController.currentDestination == null) {
            getActivityNavController().navigateUp()
        } else if (navController.currentDestination?.id != R.id.createContentHomeFragment) {
            navController.navigateUp()
        } else {
            if (args.postingType == PostDraftType.MESSAGE) {
                getActivityNavController().popBackStack(R.id.chatFragment, false)
            } else if (args.postingType == PostDraftType.COMMUNITY) {
                getActivityNavController().popBackStack(R.id.postDraftFragment, false)
            } else {
                getActivityNavController().navigateUp()
            }

        }
    }

    /**
     * Only logs, so tapping the current tab again triggers no navigation.
     */
    private fun onItemReselected(item: MenuItem) {
        AppLog.debug(TAG, "item reselected: ${item.title}")
    }

    companion object {
        private const val TAG = "CreateContentFragment"
        /**
         * The receiving back stack entry's saved state holds the returned Uri under this key.
         */
        private const val RESULT_SELECTED_FILE_URI = "RESULT_SELECTED_FILE_URI"
    }

}
