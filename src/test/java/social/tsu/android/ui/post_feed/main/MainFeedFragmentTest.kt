package social.tsu.android.ui.post_feed.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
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
        waitUntil { rows(list)[1].findViewById<TextView>(R.id.post_likes_count).text.toString() == "1" }

        assertTrue(server.state().table("likes").toString().contains("\"post_id\":102"))
    }

    private fun openFeed(): RecyclerView {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        val fragment = MainFeedFragment()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        return list
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the feed did not show what was expected")
    }
}
