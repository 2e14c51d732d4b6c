package social.tsu.android.ui.search

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.postFeedDao
import app.di.videoPlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.currentView
import social.tsu.android.testing.rows
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.post_feed.video_feed.DiscoveryVideoFeedFragment
import java.time.Duration

/**
 * The toolbar's search shows the discovery grid (the server's discovery feed) while nothing
 * is typed; a tapped post opens the discovery feed (DiscoveryFeedFragment, its author's posts) at
 * that post, and a video's full-screen button there opens the author's videos
 * (DiscoveryVideoFeedFragment), playing the tapped one from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class DiscoveryFeedFragmentTest {

    /** The grid shows the stored discovery feed: none from another test. */
    @Before
    fun forgetStoredPosts() = Thread { app().component().postFeedDao().resetFeeds() }.run { start(); join() }

    @Test
    fun theSearchGridOpensTheDiscoveryFeedAtThePostAndItsVideos() {
        val activity = startLoggedIn("stubs/seed-fullscreen.json", "alice", "alice-secret")
        activity.findViewById<View>(R.id.ic_search)!!.performClick()
        val search = waitFor { activity.currentFragment() as? SearchFragment }.requireView()
        val grid = search.findViewById<RecyclerView>(R.id.discovery_feed_recycler)
        waitFor(activity.window.decorView) { grid.adapter?.itemCount == 3 }

        // A typed term shows the pages in place of the grid, and clearing it shows the grid again.
        val query = search.findViewById<EditText>(R.id.search_query)
        query.setText("bob")
        assertEquals(View.GONE, search.findViewById<View>(R.id.discovery_feed_layout).visibility)
        query.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.discovery_feed_layout).visibility)

        // Most liked, then newest first: 203, 202, 201; the third is bob's oldest post, a video.
        waitFor(activity.window.decorView) { rows(grid).size == 3 }
        rows(grid)[2].performClick()
        val discovery = waitFor { activity.currentFragment() as? DiscoveryFeedFragment }.requireView()
        val posts = discovery.findViewById<RecyclerView>(R.id.posts_recycler_view)
        // It opens at the tapped post (bob's posts, newest first: 203, 202, 201), the first row a short list shows.
        val videoRow = waitFor {
            posts.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
            posts.layout(0, 0, 1080, 200)
            posts.getChildAt(0).takeIf { it.findViewById<TextView>(R.id.post_item_content).text.toString() == "Waves at the pier" }
        }

        videoRow.findViewById<View>(R.id.exo_fullscreen_button).performClick()
        waitFor { activity.currentFragment() is DiscoveryVideoFeedFragment }
        val player = app().component().videoPlayerManager()
        waitFor(activity.window.decorView) { player.currentPostId == 201L }
        assertEquals(2, activity.currentView().findViewById<RecyclerView>(R.id.posts_recycler_view).adapter?.itemCount)
        assertTrue(player.currentVideoUrl!!.endsWith("/media/camera-video.mp4"))
    }
}
