package social.tsu.android.ui

import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.chat.UserSession
import app.common.ui.PostViewTracker
import app.config.RemoteConfig
import app.di.DaggerViewModelFactory
import app.displaycase.DefaultImageLoader
import app.di.sessionRepository
import app.feed.nav.AppDirections
import app.navigation.NavigationUi
import app.navigation.TopLevelConfig
import app.di.sharedPrefManager
import app.network2.SessionRepository
import app.network2.TokenExpiredReceiver
import app.ui.LogoutViewModel
import host.HelpUsImproveCallback
import host.HostCallbacks
import nav.BaseNavActivity
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.utils.VideoPlayerManager
import ui.OtherReasonListener
import java.io.File

/**
 * The activity after the start: it hosts the app's navigation graph (R.navigation.nav_graph in
 * R.id.nav_host_fragment) under an app bar with the screens' toolbar.
 */
class MainActivity : BaseNavActivity(), HelpUsImproveCallback, OtherReasonListener, HostCallbacks {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var appViewModelFactory: DaggerViewModelFactory
    lateinit var postViewTracker: PostViewTracker
    lateinit var remoteConfig: RemoteConfig
    lateinit var imageLoader: DefaultImageLoader
    lateinit var videoPlayerManager: VideoPlayerManager

    /** The signed-in session of the app; cleared on log out. */
    val sessionStore: SessionRepository
        get() = (application as TsuApplication).appComponent.sessionRepository()

    /** Lets the feed screens know when their content must be reset or loaded again. */
    val feedCoordinator = FeedCoordinator()

    private var openMainFeedOnBack = false

    /** True from a log out's start until it has reached the start screen. */
    private var loggingOut = false

    /** The server refused the session's token (the HTTP client's broadcast): log out to the start screen. */
    private val tokenExpiredReceiver = TokenExpiredReceiver {
        if (!loggingOut && sessionStore.isSignedIn()) logout(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as TsuApplication).component().inject(this)
        // The shared video player is built when this activity starts and released when it stops.
        videoPlayerManager.observeLifecycle(this)
        setContentView(R.layout.activity_main)
        instance = this
        setToolbar(findViewById(R.id.toolbar))
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNav)
        mainNavController(this)?.let { bottomNav.setupWithNavController(it) }
        // A screen that makes its own toolbar the app bar (the profile) has it only while it shows:
        // the next screen's options menu goes to the activity's toolbar again (its title cleared,
        // its navigation button the up button), shown again where a screen hid it for its own title.
        // The bottom bar shows only while a user is logged in (not on the start, log in, sign up screens).
        mainNavController(this)?.addOnDestinationChangedListener { _, _, _ ->
            bottomNav.visibility = if (UserSession.isLoggedIn()) View.VISIBLE else View.GONE
            setToolbar(findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
            findViewById<View>(R.id.toolbar_title).visibility = View.GONE
        }
        // Then the toolbar shows the screen's title (its label, filled from its arguments) and, below
        // the bottom bar's screens, the up arrow.
        mainNavController(this)?.let { controller ->
            val topLevel = (0 until bottomNav.menu.size()).map { bottomNav.menu.getItem(it).itemId }.toSet() + R.id.mainEntryFragment
            NavigationUi.setupWithToolbar(findViewById(R.id.toolbar), controller, TopLevelConfig.TopLevelConfigBuilder(topLevel).build())
        }
        findViewById<View>(R.id.ic_notify).setOnClickListener { navigateTo(R.id.notificationTabsFragment) }
        findViewById<View>(R.id.ic_search).setOnClickListener { navigateTo(R.id.searchFragment) }
        openSharedDraft()
        registerReceiver(tokenExpiredReceiver, IntentFilter(TokenExpiredReceiver.ACTION_TOKEN_EXPIRED))
    }

    /**
     * A photo or video shared into the app (StartupActivity's "image_uri" / "video_uri") opens as
     * the draft of a new post once the main feed shows.
     */
    private fun openSharedDraft() {
        val photo = intent.getParcelableExtra<Uri>("image_uri")
        val video = intent.getParcelableExtra<Uri>("video_uri")
        if (photo == null && video == null) return
        intent.removeExtra("image_uri")
        intent.removeExtra("video_uri")
        val controller = mainNavController(this) ?: return
        controller.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(nav: NavController, destination: NavDestination, arguments: Bundle?) {
                if (destination.id != R.id.mainFeedFragment) return
                nav.removeOnDestinationChangedListener(this)
                window.decorView.post { nav.navigate(AppDirections.postDraftAction(photo, video)) }
            }
        })
    }

    override fun onDestroy() {
        unregisterReceiver(tokenExpiredReceiver)
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean =
        mainNavController(this)?.navigateUp() == true || super.onSupportNavigateUp()

    /** Makes the screen's toolbar (or the toolbar inside [view]) the app bar, with an up arrow. */
    fun setToolbar(view: View?) {
        val toolbar = findToolbar(view) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun setupToolbar(view: View?) {
        setToolbar(view)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** A top-level screen's toolbar: its navigation button is the menu (the own profile opens the settings). */
    fun setupRootToolbar(view: View?) {
        setToolbar(view)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_drawer_menu)
        supportActionBar?.setHomeActionContentDescription(R.string.profile_menu)
    }

    fun hideAppBar() {
        findViewById<View>(R.id.appBarLayout)?.visibility = View.GONE
    }

    fun showAppBar() {
        findViewById<View>(R.id.appBarLayout)?.visibility = View.VISIBLE
    }

    /** Shows [destinationId] unless it is already the current screen. */
    fun navigateTo(destinationId: Int) {
        val controller = mainNavController(this) ?: return
        if (controller.currentDestination?.id != destinationId) {
            controller.navigate(destinationId)
        }
    }

    /** After log in or sign up: the feeds start again for the new user. */
    fun refreshMainState() {
        openMainFeedOnBack = UserSession.isLoggedIn()
        feedCoordinator.reset()
    }

    fun refreshContent() = feedCoordinator.refresh()

    fun resetState() {
        feedCoordinator.reset()
        invalidateOptionsMenu()
    }

    fun onAccountSwitched() {
        refreshMainState()
        feedCoordinator.fetch()
    }

    fun handleAction() {
        if (UserSession.isLoggedIn()) feedCoordinator.fetch()
    }

    fun shouldOpenMainFeed(): Boolean = openMainFeedOnBack

    /** Opens the profile of the user with [userTag]. */
    fun processMessage(userTag: String?) {
        if (userTag.isNullOrEmpty()) return
        mainNavController(this)?.navigate(R.id.showUserProfile, Bundle().apply { putString("tag", userTag) })
    }

    fun setAvatarDrawable(avatarDrawable: Drawable?) {
        findViewById<android.widget.ImageView>(R.id.avatar)?.setImageDrawable(avatarDrawable)
    }

    /** A short message about the account (its name, or else its username). */
    fun showMessageDialog(title: String?, message: String?, positive: String?, idProfile: Int?) {
        val text = title?.takeIf { it.isNotBlank() } ?: message ?: return
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Logs the user out (the server, the session, the sign-ins), then LogoutCompletionAction takes
     * the app back to the start screen.
     */
    fun logout(accountDeleted: Boolean) {
        val controller = mainNavController(this) ?: return
        val completion = LogoutCompletionAction(accountDeleted, this, controller)
        loggingOut = true
        ViewModelProvider(this, viewModelFactory)[LogoutViewModel::class.java]
            .logout(this, object : kotlin.jvm.functions.Function0<Unit> {
                override fun invoke() {
                    loggingOut = false
                    completion()
                }
            })
    }

    /** The account was deleted (help-us-improve screen): log out to the start screen. */
    override fun setNextEnabled(enabled: Boolean) {
        if (enabled) logout(true)
    }

    /** The account was deleted (other-reason screen): log out to the start screen. */
    override fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) logout(true)
    }

    /** Forgets the signed-in user of this device. */
    fun clearSessionState(reason: Any?) {
        UserSession.clear()
        (application as TsuApplication).appComponent.sharedPrefManager().clearCredentials()
        openMainFeedOnBack = false
    }

    private fun findToolbar(view: View?): Toolbar? = when (view) {
        null -> null
        is Toolbar -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence()
            .mapNotNull { findToolbar(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Tells the feed screens to reset, refresh or fetch; they observe [events]. */
    class FeedCoordinator {
        enum class Event { RESET, REFRESH, FETCH }

        private val mutableEvents = MutableLiveData<Event>()
        val events: LiveData<Event> = mutableEvents

        fun reset() = mutableEvents.setValue(Event.RESET)
        fun refresh() = mutableEvents.setValue(Event.REFRESH)
        fun fetch() = mutableEvents.setValue(Event.FETCH)
    }

    companion object {
        @get:JvmName("currentInstance")
        var instance: MainActivity? = null
            private set

        @JvmStatic
        fun getInstance(): MainActivity? = instance

        /** The controller of the app's navigation graph in [activity], if it hosts one. */
        @JvmStatic
        fun mainNavController(activity: Activity?): NavController? {
            val host = (activity as? MainActivity)?.supportFragmentManager
                ?.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            return host?.navController
        }

        /** Where cover pictures are cropped to before upload. */
        @JvmStatic
        fun getCoverDirectory(context: Context): File =
            File(context.cacheDir, "covers").apply { mkdirs() }
    }
}
