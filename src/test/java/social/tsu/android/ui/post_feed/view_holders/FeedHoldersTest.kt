/*
 * Each test logs in as alice on seed-feed-holders.json. row<H>() then waits for the first attached
 * main-feed row whose view holder is of type H. The tests act on that holder's views and check the
 * started intent, the fragment navigated to, or the image kept after rebinding. After each test
 * the local database is cleared, so later test classes do not see these posts.
 */
package social.tsu.android.ui.post_feed.view_holders

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import app.di.localDatabase
import org.junit.After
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
import social.tsu.android.testing.idle
import social.tsu.android.testing.rows
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.post_feed.community.CommunityFeedFragment

/**
 * The main feed shows a post with a link as a link row (LinkPostHolder), whose text opens
 * the link, and a shared community as a community row (CommunityPostHolder), whose button opens
 * the community's feed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class FeedHoldersTest {

    private lateinit var activity: MainActivity

    @Before
    fun signIn() {
        activity = startLoggedIn("stubs/seed-feed-holders.json", "alice", "alice-secret")
    }

    /** The feeds of the next test classes start without this seed's posts. */
    @After
    fun forgetPosts() {
        // The clear runs on a separate thread that is joined, so the tables are empty before the
        // next test begins.
        Thread { app().component().localDatabase().clearAllTables() }.apply { start(); join() }
    }

    @Test
    fun aLinkRowOpensItsLink() {
        val row = row<LinkPostHolder>()
        row.itemView.findViewById<TextView>(R.id.post_item_content).performClick()

        // Robolectric records the intent the click started; nextStartedActivity returns it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://maps.example.org/trails", intent.dataString)
    }

    @Test
    fun aCommunityRowOpensTheCommunity() {
        val row = row<CommunityPostHolder>()
        assertEquals("Hikers", row.itemView.findViewById<TextView>(R.id.post_item_username).text.toString())
        val button = row.itemView.findViewById<TextView>(R.id.tvFollow)
        assertEquals("View community", button.text.toString())

        button.performClick()
        waitFor { activity.currentFragment() is CommunityFeedFragment }
        // 1 is the shared community's id, passed to the community feed as groupId.
        assertEquals(1, activity.currentFragment()!!.requireArguments().getInt("groupId"))
    }

    @Test
    fun aCommunityRowKeepsItsPictureWhenRebound() {
        val row = row<CommunityPostHolder>()
        // A copy with a picture path, so bind has an image to load.
        val post = row.currentPost!!.copy(picture_url = "/media/river.png")
        val picture = row.itemView.findViewById<ImageView>(R.id.post_item_image)
        row.bind(post)
        // Waits until the first bind has put a drawable into the view.
        waitFor { picture.drawable }

        // Binding the same post again must leave the loaded picture in place.
        row.bind(post)
        idle()
        assertNotNull(picture.drawable)
    }

    /**
     * reified lets the check against H happen at run time; the wait polls the attached rows until
     * one holder is an H.
     */
    private inline fun <reified H> row(): H {
        val list = waitFor { activity.currentView().findViewById<RecyclerView>(R.id.posts_recycler_view) }
        val holder = waitFor { rows(list).map { list.getChildViewHolder(it) }.firstOrNull { it is H } }
        assertTrue(holder is H)
        return holder as H
    }
}
