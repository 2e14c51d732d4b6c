package social.tsu.android.ui.search

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.di.feedRepository
import app.di.videoPlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.currentView
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.post_feed.video_feed.DiscoveryVideoFeedFragment

/**
 * Job 17: the discovery feed (DiscoveryFeedFragment) pages a user's posts one a screen; a video
 * post's full-screen button opens that user's videos (DiscoveryVideoFeedFragment), playing the
 * tapped one from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class DiscoveryFeedFragmentTest {

    @Test
    fun theDiscoveryFeedOpensTheVideosOfItsUser() {
        val activity = startLoggedIn("stubs/seed-fullscreen.json", "alice", "alice-secret")
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        val mainFeed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor(mainFeed) { mainFeed.childCount > 0 }
        // bob's posts, as his profile loads them.
        app().component().feedRepository().loadUserPosts(2, true)

        navController.navigate(R.id.discoveryFeedFragment, bundleOf("userId" to 2, "postId" to 201L, "postPosition" to 0))
        val discovery = waitFor { activity.currentFragment() as? DiscoveryFeedFragment }.requireView()
        assertEquals(app().getString(R.string.discovery_feed_title), discovery.findViewById<TextView>(R.id.headerTitle).text.toString())
        val posts = discovery.findViewById<RecyclerView>(R.id.posts_recycler_view)
        val videoRow = waitFor(activity.window.decorView) {
            posts.requestLayout()
            (0 until posts.childCount).map { posts.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.exo_fullscreen_button) != null }
        }

        videoRow.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        waitFor { activity.currentFragment() is DiscoveryVideoFeedFragment }
        val player = app().component().videoPlayerManager()
        waitFor(activity.window.decorView) { player.currentPostId in setOf(201L, 203L) }
        assertEquals(2, activity.currentView().findViewById<RecyclerView>(R.id.posts_recycler_view).adapter?.itemCount)
        assertTrue(player.currentVideoUrl!!.endsWith("/media/camera-video.mp4"))
    }
}
