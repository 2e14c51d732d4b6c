package social.tsu.android.ui.post_feed.video_feed

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.di.feedViewModelFactory
import app.di.sharedPrefManager
import app.di.videoPlayerManager
import app.feed.FeedViewModel
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import stubserver.StubServer
import java.time.Duration

/**
 * A video post's full-screen button in the main feed opens the feed's videos one a page
 * (VideoFeedFragment), playing the tapped video from the server (its HLS stream); the next page plays the next
 * video; the landscape button opens the video in landscape, which a phone held upright leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class VideoFeedFragmentTest {

    private lateinit var activity: MainActivity
    private lateinit var server: StubServer

    @Before
    fun openVideoFeed() {
        server = logIn("stubs/seed-fullscreen.json", "alice", "alice-secret")
        reportNetwork()
        activity = startMainActivity()
        val feed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        // The newest post, bob's ferry video, is the first row (once the feed has come from the server).
        val row = waitFor(feed) {
            feed.findViewHolderForAdapterPosition(0)?.itemView
                ?.takeIf { it.findViewById<TextView>(R.id.post_item_content).text.toString() == "The ferry leaving" }
        }
        row.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        waitFor { navController().currentDestination?.id == R.id.videoFeedFragment }
    }

    @Test
    fun playsTheTappedVideoAndTheNextPagePlaysTheNextOne() {
        val player = app().component().videoPlayerManager()
        val videos = activity.currentView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor { layOutPhone(); player.currentPostId == 203L }
        assertEquals(2, videos.adapter?.itemCount)
        assertTrue(player.currentVideoUrl!!.endsWith("/media/camera-video.mp4"))
        // The server's HLS playlist and its segment are read: the player is ready (no decoder here, README).
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); player.playbackStateLiveData.value == Player.STATE_READY }

        // The next page (a swipe up) plays the next video.
        videos.scrollToPosition(1)
        waitFor { layOutPhone(); player.currentPostId == 201L }

    }

    @Test
    fun theLandscapeButtonOpensTheLandscapePlayerWhenThePhoneIsTurned() {
        val videos = activity.currentView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        val page = waitFor { layOutPhone(); videos.findViewHolderForAdapterPosition(0)?.itemView }

        // Held upright, the phone leaves the landscape player at once, back on the video feed.
        page.findViewById<View>(R.id.player_landscape_btn).performClick()
        idle()
        assertEquals(R.id.videoFeedFragment, navController().currentDestination?.id)

        // Turned sideways, the landscape player shows the video's post.
        RuntimeEnvironment.setQualifiers("+land")
        page.findViewById<View>(R.id.player_landscape_btn).performClick()
        waitFor { navController().currentDestination?.id == R.id.videoFeedLandscapeFragment }
        waitFor { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "bob" }
    }

    /** With alice no longer following bob, the landscape player's Follow follows him. */
    @Test
    fun theLandscapeFollowButtonFollowsTheAuthor() {
        val videos = activity.currentView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        val page = waitFor { layOutPhone(); videos.findViewHolderForAdapterPosition(0)?.itemView }
        val follows = { server.state().table("follows").firstOrNull { it.asJsonObject["user_id"].asInt == 1 }?.asJsonObject }
        server.state().remove("follows", follows()!!)
        app().component().sharedPrefManager().setFollowState(2, false)
        RuntimeEnvironment.setQualifiers("+land")
        page.findViewById<View>(R.id.player_landscape_btn).performClick()
        waitFor { activity.findViewById<TextView>(R.id.follow_button)?.takeIf { it.text.toString() == activity.getString(R.string.btn_follow_txt) } }.performClick()
        waitFor { follows()?.get("other_id")?.asInt == 2 }
    }

    @Test
    fun theDailyCheckIsDueOnAFirstDay() {
        assertTrue(app().component().feedViewModelFactory().create(FeedViewModel::class.java).isDailyCheckDue())
    }

    /** Lays the screen out at a phone's size, one video a page. */
    private fun layOutPhone() {
        val decor = activity.window.decorView
        decor.requestLayout()
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }

    private fun navController() = Navigation.findNavController(activity, R.id.nav_host_fragment)
}
