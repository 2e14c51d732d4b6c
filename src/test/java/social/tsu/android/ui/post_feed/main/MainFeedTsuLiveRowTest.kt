package social.tsu.android.ui.post_feed.main

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.di.postFeedDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.rows
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import stubserver.StubServer
import java.util.concurrent.Executors

/**
 * Tsu Live from the main feed: while the app configuration names the show's stream
 * (ivs_url), the Tsu Live row (TsuLivePostHolder) sits above the posts, whose ads still follow every
 * four posts; its open button opens Tsu Live on the show's own channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class MainFeedTsuLiveRowTest {

    /** The phone's database would keep this seed's posts in later tests' feeds. */
    @After
    fun forgetPosts() {
        Executors.newSingleThreadExecutor().submit { app().component().postFeedDao().run { deleteAllFeeds(); deleteAllPosts() } }.get()
    }

    @Test
    fun theTsuLiveRowSitsAboveThePostsAndOpensTsuLive() {
        val seed = StubServer.seed("stubs/seed-feed-ads.json").trimEnd().removeSuffix("}") +
            """, "config": {"ivs_url": "/media/tsu-live.vtt"}}"""
        val activity = startLoggedIn(seed, "alice", "alice-secret")
        val list = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)

        // The row, six posts: four, the ad, two more.
        waitFor(list) { (list.adapter?.itemCount ?: 0) == 8 }
        val row = rows(list)[0]
        assertNotNull(rows(list)[5].findViewById<FrameLayout>(R.id.banner_ad_frame))
        assertNotNull(rows(list)[6].findViewById<View>(R.id.post_item_content))

        // The row has the show's address once its video plays.
        waitFor(list) { row.findViewById<View>(R.id.live_stream_player_progress).takeIf { it.visibility != View.VISIBLE } }
        row.findViewById<View>(R.id.post_open_tsu_live).performClick()

        val nav = MainActivity.mainNavController(activity)!!
        waitFor { nav.currentDestination?.id == R.id.livestreamFragment }
        assertEquals("tsu-live", nav.currentBackStackEntry!!.arguments!!.getString("streamId"))
    }
}
