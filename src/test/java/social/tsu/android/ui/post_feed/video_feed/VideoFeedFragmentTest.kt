package social.tsu.android.ui.post_feed.video_feed

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import app.di.postFeedDao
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
import stubserver.StubServer

/**
 * Job 15: a video post's full-screen button in the main feed opens the feed's videos one a page
 * (VideoFeedFragment), playing the tapped video from the server; the next page plays the next
 * video; the landscape button opens the video in landscape, which a portrait phone leaves at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class VideoFeedFragmentTest {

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
    fun theVideoPostOpensTheVideoFeedAndTheNextPagePlaysTheNextVideo() {
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        val feed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor { layout(feed); feed.adapter?.itemCount == 3 && feed.findViewHolderForAdapterPosition(0) != null }
        // The newest post, bob's ferry video, is the first row.
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        waitFor { navController.currentDestination?.id == R.id.videoFeedFragment }

        val player = app.component().videoPlayerManager()
        val videos = videoFeed()
        waitFor { layout(activity.window.decorView); player.currentPostId == 203L }
        assertEquals(2, videos.adapter?.itemCount)
        assertTrue(player.currentVideoUrl!!.endsWith("/media/camera-video.mp4"))

        videos.smoothScrollToPosition(1)
        waitFor { layout(activity.window.decorView); player.currentPostId == 201L }
    }

    @Test
    fun theLandscapeButtonOpensTheLandscapePlayerWhichPortraitLeaves() {
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        val feed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor { layout(feed); feed.findViewHolderForAdapterPosition(0) != null }
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        waitFor { navController.currentDestination?.id == R.id.videoFeedFragment }
        val videos = videoFeed()
        waitFor { layout(activity.window.decorView); videos.findViewHolderForAdapterPosition(0) != null }

        // Held upright, the phone leaves the landscape player at once, back on the video feed.
        videos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.player_landscape_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.videoFeedFragment, navController.currentDestination?.id)

        // Turned sideways, the landscape player shows the video's post.
        RuntimeEnvironment.setQualifiers("+land")
        videos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.player_landscape_btn).performClick()
        waitFor { navController.currentDestination?.id == R.id.videoFeedLandscapeFragment }
        waitFor { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "bob" }
    }

    private fun videoFeed(): RecyclerView {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment
        assertTrue(fragment is VideoFeedFragment)
        return fragment!!.requireView().findViewById(R.id.posts_recycler_view)
    }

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
