/*
 * Logs alice into a stub server seeded with community data and opens the community feed for a
 * chosen group id through the nav graph. The tests treat group 1 as one she belongs to, 2 as one
 * she is invited to, 3 as public and 4 as private. Helpers read and drive views of the fragment
 * that open stores. The click helper idles the main looper so the tap's posted work runs. Some
 * tests edit the seed with Gson before opening: one removes a post, another turns on moderation
 * for the first group.
 */
package social.tsu.android.ui.post_feed.community

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import stubserver.StubServer

/**
 * A community's feed shows the community and its posts; members post in it and leave it,
 * others join it (at once when public, as a request when private) or accept their invitation; in a
 * moderated community a member's post waits for the admins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class CommunityFeedFragmentTest {

    /**
     * Set by open; every helper reads its view, so open must run first.
     */
    private lateinit var feed: CommunityFeedFragment
    private lateinit var server: StubServer

    @Test
    fun memberPostsThenLeaves() {
        open(1)
        assertEquals("Hikers", text(R.id.community_feed_name))
        assertFalse(visible(R.id.community_feed_admin))
        // posts(1) waits until the adapter holds exactly one item.
        assertEquals(listOf("Summit at dawn, who is in?"), posts(1))

        feed.requireView().findViewById<EditText>(R.id.community_feed_post_text).setText("Meet at six")
        click(R.id.community_feed_post_send)
        // The sent post shows first, above the seeded one.
        assertEquals(listOf("Meet at six", "Summit at dawn, who is in?"), posts(2))

        assertEquals("Leave", text(R.id.community_feed_membership))
        click(R.id.community_feed_membership)
        // The membership change answers asynchronously, so the label is polled.
        waitFor(feed.view) { text(R.id.community_feed_membership) == "Join" }
        assertFalse(visible(R.id.community_feed_composer))
    }

    @Test
    fun joinsAPublicCommunityAtOnce() {
        open(3)
        assertFalse(visible(R.id.community_feed_composer))
        click(R.id.community_feed_membership)
        waitFor(feed.view) { text(R.id.community_feed_membership) == "Leave" }
        assertTrue(visible(R.id.community_feed_composer))
    }

    @Test
    fun asksToJoinAPrivateCommunity() {
        open(4)
        click(R.id.community_feed_membership)
        waitFor(feed.view) { text(R.id.community_feed_membership) == "Requested" }
        // A pending request leaves the button disabled.
        assertFalse(feed.requireView().findViewById<Button>(R.id.community_feed_membership).isEnabled)
        assertFalse(visible(R.id.community_feed_composer))
    }

    @Test
    fun aCommunityWithoutPostsSaysSo() {
        val seed = JsonParser.parseString(StubServer.seed("stubs/seed-communities.json")).asJsonObject
        // Removing the first seeded post leaves group 1 with nothing to show, which brings up the
        // empty view.
        seed.getAsJsonArray("posts").remove(0)
        open(1, seed.toString())
        waitFor(feed.view) { visible(R.id.community_feed_empty) }
    }

    @Test
    fun acceptsAnInvitation() {
        open(2)
        assertEquals("Accept", text(R.id.community_feed_membership))
        click(R.id.community_feed_membership)
        assertEquals(listOf("Sourdough starter tips"), posts(1))
        waitFor(feed.view) { text(R.id.community_feed_membership) == "Leave" }
    }

    @Test
    fun postInAModeratedCommunityWaitsForTheAdmins() {
        val seed = JsonParser.parseString(StubServer.seed("stubs/seed-communities.json")).asJsonObject
        // The first group in the seed is taken to be group 1.
        seed.getAsJsonArray("groups")[0].asJsonObject.addProperty("require_moderation", true)
        open(1, seed.toString())
        // Waits for the feed to load before posting.
        posts(1)
        feed.requireView().findViewById<EditText>(R.id.community_feed_post_text).setText("Held for review")
        click(R.id.community_feed_post_send)
        waitFor(feed.view) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(feed.getString(R.string.community_post_pending), ShadowToast.getTextOfLatestToast())
        // A held post is not added to the list.
        assertEquals(listOf("Summit at dawn, who is in?"), posts(1))
    }

    @Test
    fun followsAndUnfollowsTheAuthorOfAPost() {
        open(1)
        // Bob's user id is 2, the same user_id the Post below carries.
        val followsBob = { server.state().table("follows").any { it.asJsonObject["other_id"].asInt == 2 } }
        // Calls the dialog action directly on a throwaway Dialog; true follows the post's author
        // and false unfollows.
        UserFollowDialogAction(true, feed, Post(id = 201, user_id = 2)).invoke(Dialog(feed.requireContext()))
        waitFor(feed.view) { followsBob() }
        UserFollowDialogAction(false, feed, Post(id = 201, user_id = 2)).invoke(Dialog(feed.requireContext()))
        waitFor(feed.view) { !followsBob() }
    }

    private fun open(groupId: Int, seed: String = StubServer.seed("stubs/seed-communities.json")) {
        server = logIn(seed, "alice", "alice-secret")
        reportNetwork()
        val activity = startMainActivity()
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.communityFeedFragment, bundleOf("groupId" to groupId))
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host's child fragment manager holds the current destination as its primary
        // navigation fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        feed = host.childFragmentManager.primaryNavigationFragment as CommunityFeedFragment
        // A filled name shows the community has loaded.
        waitFor(feed.view) { text(R.id.community_feed_name).isNotEmpty() }
    }

    private fun text(id: Int) = feed.requireView().findViewById<TextView>(id).text.toString()

    private fun visible(id: Int) = feed.requireView().findViewById<View>(id).visibility == View.VISIBLE

    private fun click(id: Int) {
        feed.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun posts(count: Int): List<String> {
        val list = feed.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor(feed.view) { list.adapter?.itemCount == count }
        // Lays the list out 20000 pixels tall so every row becomes a child; childCount counts only
        // the laid-out rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.post_item_content).text.toString() }
    }
}
