/*
 * Signs alice in against a stub server seeded with the feed data, starts the main activity, and
 * checks the comments screen of the feed's last post. Each test calls openComments, which taps
 * that post's comment button and returns the comments list once it shows three rows. Row 0 is the
 * post and the rows after it are comments. Assertions read row text through bodies and the
 * server's tables through server.state(). They wait wherever the screen or the server answers
 * asynchronously.
 */
package social.tsu.android.ui.post_feed.comment

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.rows
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * A post's comment button in the main feed opens its comments (the post, then its
 * comments newest first); the user posts a comment, which the server keeps and the list shows
 * first, and likes a comment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class CommentsFragmentTest {

    /**
     * Fresh for each test from openFeed; its tables record what the app sent.
     */
    private lateinit var server: StubServer
    private lateinit var activity: MainActivity

    @Before
    fun openFeed() {
        server = logIn("stubs/seed-feed.json", "alice", "alice-secret")
        reportNetwork()
        // Must come after logIn and reportNetwork, so the activity starts signed in.
        activity = startMainActivity()
    }

    @Test
    fun readsPostsAndLikesComments() {
        val comments = openComments()
        // Strings are matched exactly, including the double space in alice's row.
        assertEquals(
            listOf("Bob Sample Morning walk by the river", "Bob Sample Back there tomorrow #sunrise", "Alice Example  Lovely light on the water"),
            bodies(comments)
        )

        // Only the user's own comments offer delete (the post is bob's).
        assertEquals(listOf(View.GONE, View.VISIBLE), rows(comments).drop(1).map { it.findViewById<View>(R.id.reply_container).visibility })

        activity.findViewById<EditText>(R.id.comments_text_input).setText("See you there")
        activity.findViewById<View>(R.id.comment_reply_button).performClick()
        // Newest first, so the new comment lands at index 1, just after the post; the list grows
        // to four rows.
        waitFor { bodies(comments).getOrNull(1) == "Alice Example  See you there" }
        // Matches the serialized table text, so the body must appear as that exact JSON field.
        assertTrue(server.state().table("comments").toString().contains("\"body\":\"See you there\""))

        // With the new comment at index 1, bob's comment has moved from index 1 to index 2.
        rows(comments)[2].findViewById<View>(R.id.like_container).performClick()
        waitFor { server.state().table("comment_likes").size() == 1 }
        // Bob's comment has id 2, the same id the report test expects at index 1 before any
        // insert.
        assertEquals(2, server.state().table("comment_likes")[0].asJsonObject["comment_id"].asInt)
    }

    @Test
    fun reportsACommentForTheChosenReason() {
        val comments = openComments()

        // The swipe of bob's comment reveals the report and block menu.
        rows(comments)[1].findViewById<View>(R.id.replyLayout).performClick()
        // Runs the posted click work so the menu dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val items = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.dialog_items_container)
        (0 until items.childCount).map { items.getChildAt(it) }
            .first { (it as? TextView)?.text == "Report comment" }.performClick()
        // Lets the reasons dialog open; the next line picks position 1, which the server stores as
        // nature 2.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        waitFor { server.state().table("reports").size() == 1 }

        val report = server.state().table("reports")[0].asJsonObject
        assertEquals(2, report["reportable_id"].asInt)
        assertEquals("comment", report["type"].asString)
        assertEquals(2, report["nature"].asInt)
        // The reported comment leaves the list, so only the post and alice's comment remain.
        waitFor { bodies(comments).size == 2 }
    }

    /** Opens the comments of the feed's last post from its comment button, once its three comments show. */
    private fun openComments(): RecyclerView {
        val feed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        // The feed must hold all three posts before last() picks the right one.
        waitFor { (feed.adapter?.itemCount ?: 0) == 3 }
        rows(feed).last().findViewById<View>(R.id.comment_button).performClick()
        // Runs the navigation to the comments screen so its list can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val comments = activity.findViewById<RecyclerView>(R.id.comments_recycler_view)
        waitFor { bodies(comments).size == 3 }
        return comments
    }

    /**
     * Reads body_view of every row that rows returns, in order.
     */
    private fun bodies(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.body_view).text.toString() }
}
