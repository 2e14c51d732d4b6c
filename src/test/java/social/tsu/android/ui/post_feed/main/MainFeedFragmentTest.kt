package social.tsu.android.ui.post_feed.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.rows
import social.tsu.android.testing.show
import social.tsu.android.testing.waitFor
import stubserver.StubServer

/**
 * Job 13: the main feed shows the posts of the signed-in user and of those they follow, newest
 * first, as the server sends them. Job 18: the like button of a post likes it. (Its own
 * instrumentation config gives this class a sandbox of its own: the app keeps the first server URL
 * it reads in a sandbox.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class MainFeedFragmentTest {

    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = logIn("stubs/seed-feed.json", "alice", "alice-secret")
    }

    @Test
    fun showsTheFeedNewestFirst() {
        val list = openFeed()

        assertEquals(
            listOf("Anyone up for #photography this weekend?", "New camera arrived today", "Morning walk by the river"),
            rows(list).map { it.findViewById<TextView>(R.id.post_item_content).text.toString() }
        )
    }

    @Test
    fun theLikeButtonLikesThePost() {
        val list = openFeed()
        val row = rows(list)[1]
        assertEquals("0", row.findViewById<TextView>(R.id.post_likes_count).text.toString())

        row.findViewById<View>(R.id.like_button).performClick()
        waitFor { rows(list)[1].findViewById<TextView>(R.id.post_likes_count).text.toString() == "1" }

        assertTrue(server.state().table("likes").toString().contains("\"post_id\":102"))
    }

    private fun openFeed(): RecyclerView {
        val fragment = MainFeedFragment()
        show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        // The phone's database may still hold earlier tests' posts until the server's feed replaces them.
        waitFor { rows(list).firstOrNull()?.findViewById<TextView>(R.id.post_item_content)?.text?.toString() == "Anyone up for #photography this weekend?" }
        return list
    }
}
