package social.tsu.android.ui.search

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.feedRepository
import app.di.loginApi
import app.di.videoPlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.post_feed.video_feed.DiscoveryVideoFeedFragment
import stubserver.StubServer

/**
 * Job 17: the discovery feed (DiscoveryFeedFragment) pages a user's posts one a screen; a video
 * post's full-screen button opens that user's videos (DiscoveryVideoFeedFragment), playing the
 * tapped one from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class DiscoveryFeedFragmentTest {

    private lateinit var app: TsuApplication
    private lateinit var activity: MainActivity

    @Before
    fun openFeed() {
        StubServer.forTests(StubServer.seed("stubs/seed-fullscreen.json"))
        app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi()
            .login(LoginRequest("alice", "alice-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun theDiscoveryFeedOpensTheVideosOfItsUser() {
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // bob's posts, as his profile loads them.
        app.component().feedRepository().loadUserPosts(2, true)

        navController.navigate(R.id.discoveryFeedFragment, bundleOf("userId" to 2, "postId" to 201L, "postPosition" to 0))
        waitFor { navController.currentDestination?.id == R.id.discoveryFeedFragment }
        val discovery = currentView()
        assertEquals(app.getString(R.string.discovery_feed_title), discovery.findViewById<TextView>(R.id.headerTitle).text.toString())
        val posts = discovery.findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor { layout(activity.window.decorView); posts.adapter?.itemCount == 3 && firstVideoRow(posts) != null }

        firstVideoRow(posts)!!.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        waitFor { navController.currentDestination?.id == R.id.discoveryVideoFeedFragment }
        val player = app.component().videoPlayerManager()
        waitFor { layout(activity.window.decorView); player.currentPostId in setOf(201L, 203L) }
        assertTrue(currentFragment() is DiscoveryVideoFeedFragment)
        assertEquals(2, currentView().findViewById<RecyclerView>(R.id.posts_recycler_view).adapter?.itemCount)
    }

    private fun firstVideoRow(posts: RecyclerView): View? =
        (0 until posts.childCount).map { posts.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.exo_fullscreen_button) != null }

    private fun currentFragment() =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    private fun currentView(): View = currentFragment()!!.requireView()

    private fun layout(view: View): Boolean {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return true
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the expected state did not arrive")
    }
}
