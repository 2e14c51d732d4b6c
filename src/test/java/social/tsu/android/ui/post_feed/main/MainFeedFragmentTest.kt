package social.tsu.android.ui.post_feed.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.sharedPrefManager
import app.di.videoPlayerManager
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.rows
import social.tsu.android.testing.show
import social.tsu.android.testing.waitFor
import stubserver.StubServer
import java.io.File
import java.io.RandomAccessFile

/**
 * The main feed shows the posts of the signed-in user and of those they follow, newest
 * first, as the server sends them, the next page at the list's end. The like button of a
 * post likes it, the support button supports another user's post. (Its own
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
        // Her like is in the post's likes list too (what the likes list shows).
        waitFor { feed.postAdapterBase.currentList[1].like_list.any { it.username == "alice" } }
    }

    @Test
    fun theSupportButtonSupportsAnotherUsersPost() {
        val list = openFeed()

        // Bob's post: supported once its rewarded ad is watched; the server counts her support.
        rows(list)[0].findViewById<View>(R.id.support_button).performClick()
        waitFor { rows(list)[0].findViewById<TextView>(R.id.post_supports_count).text.toString() == "1" }

        assertTrue(server.state().table("supports").toString().contains("{\"post_id\":103,\"user_id\":1"))
        // The phone keeps the supported post (its exclusive content opens) and the day's count.
        assertTrue(app().component().sharedPrefManager().getSupportedPostIds()!!.split(",").contains("103"))
    }

    @Test
    fun theEndOfTheListLoadsTheNextPage() {
        // Ten more of her posts: the first page (10) ends at 104, the server's cursor starts the next.
        for (id in 104..113) server.state().insert("posts", JsonObject().apply {
            addProperty("id", id); addProperty("user_id", 1); addProperty("content", "Note $id")
        })
        val fragment = MainFeedFragment()
        show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor(list) { fragment.postAdapterBase.currentList.map { it.id } == (113L downTo 104L).toList() }

        waitFor(list) { list.scrollBy(0, 100_000); fragment.postAdapterBase.currentList.map { it.id } == (113L downTo 101L).toList() }
    }

    @Test
    fun theVideoCacheDropsItsOldestSegmentsPastItsBound() {
        val cache = app().component().videoPlayerManager().dataSourceFactory.cache!!
        val size = 60L shl 20
        for (key in listOf("older", "newer")) {
            val hole = cache.startReadWrite(key, 0, size)!!
            val file = cache.startFile(key, 0, size)
            RandomAccessFile(file, "rw").use { it.setLength(size) }
            cache.commitFile(file, size)
            cache.releaseHoleSpan(hole)
        }
        assertEquals(setOf("newer"), cache.keys)
    }

    @Test
    fun theVideoCacheLeavesTheAppsOtherCachedFilesAlone() {
        // A capture waiting for its upload, in the cache where the camera writes it.
        val capture = File(app().cacheDir, "capture.mp4").apply { writeText("video") }
        app().component().videoPlayerManager().dataSourceFactory.cache!!.cacheSpace
        assertTrue(capture.exists())
    }

    private lateinit var feed: MainFeedFragment

    private fun openFeed(): RecyclerView {
        val fragment = MainFeedFragment()
        feed = fragment
        show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        // The phone's database may still hold earlier tests' posts until the server's feed replaces them.
        waitFor { rows(list).firstOrNull()?.findViewById<TextView>(R.id.post_item_content)?.text?.toString() == "Anyone up for #photography this weekend?" }
        return list
    }
}
