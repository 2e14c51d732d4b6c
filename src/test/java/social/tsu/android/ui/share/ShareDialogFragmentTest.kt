/*
 * @Before logs in as alice on seed-feed.json and keeps the stub server. Each test starts the
 * activity itself, so the second test can insert a share row first and have it in the first feed
 * load. openSheet finds a feed row by its text and opens its share bottom sheet. row lays the feed
 * out very tall, so every post is attached and can be found. Outcomes are read from the server's
 * posts and messages tables.
 */
package social.tsu.android.ui.share

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.serverQuietFor
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import stubserver.StubServer
import java.time.Duration

/**
 * A post's share button opens the share sheet; "Share to feed" shares the post into the
 * user's feed, and picking a person with a message sends the post to them in a message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class ShareDialogFragmentTest {

    private lateinit var server: StubServer
    private lateinit var activity: MainActivity

    @Before
    fun openFeed() {
        server = logIn("stubs/seed-feed.json", "alice", "alice-secret")
        reportNetwork()
    }

    @Test
    fun sharesToTheFeedAndInAMessage() {
        activity = startMainActivity()
        openSheet("Anyone up for #photography this weekend?").findViewById<View>(R.id.share_to_feed_btn).performClick()
        // The wait is for a fourth post, and the row at index 3 is taken as the new share.
        waitFor { server.state().table("posts").size() == 4 }
        val share = server.state().table("posts")[3].asJsonObject
        // 103 is the photography post's id, and user 1 is alice, who shared it.
        assertEquals(103, share["shared_id"].asInt)
        assertEquals(1, share["user_id"].asInt)

        // Another post: a row's share button takes one tap in five seconds.
        val sheet = openSheet("Morning walk by the river")
        // The collapsed list of people to send the post to.
        val people = sheet.findViewById<RecyclerView>(R.id.share_with_people_collapsed_list)
        // the people lists load twice (at once, then after the search field's 700 ms debounce, which a
        // busy machine may hold up): pick after both
        waitFor { (people.adapter?.itemCount ?: 0) == 2 && serverQuietFor(3000) }
        // measure(0, 0) gives unspecified sizes; the fixed layout that follows is what attaches
        // the rows so the first can be clicked.
        people.measure(0, 0)
        people.layout(0, 0, 1080, 400)
        people.getChildAt(0).performClick()
        // Lets the person's selection take effect before the message is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        sheet.findViewById<EditText>(R.id.share_message_field).setText("Look at this")
        sheet.findViewById<View>(R.id.send_btn).performClick()
        waitFor { server.state().table("messages").size() == 1 }
        val message = server.state().table("messages")[0].asJsonObject
        assertEquals(2, message["recipient_id"].asInt)
        assertEquals("Look at this", message["text"].asString)
        // 101 is the post whose sheet was opened, the same id the next test's share row points at.
        assertEquals(101, message["resource"].asJsonObject["resource_id"].asInt)
    }

    @Test
    fun aSharedPostOffersUnshareInItsOptions() {
        // A share by user 1 of post 101, originally by user 2, inserted before the activity starts
        // so the first feed load includes it.
        val share = com.google.gson.JsonObject()
        share.addProperty("id", 104)
        share.addProperty("user_id", 1)
        share.addProperty("shared_id", 101)
        share.addProperty("is_share", true)
        share.addProperty("original_user_id", 2)
        share.addProperty("content", "")
        server.state().insert("posts", share)
        activity = startMainActivity()
        val feed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        // The share row shows the original post's text, so it is found by that text.
        waitFor { row(feed, "Morning walk by the river") != null }
        row(feed, "Morning walk by the river")!!.findViewById<View>(R.id.post_more_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val items = ShadowDialog.getLatestDialog().findViewById<android.widget.LinearLayout>(R.id.dialog_items_container)
        val unshare = (0 until items.childCount).map { items.getChildAt(it) }
            .first { (it as? android.widget.TextView)?.text == "Unshare" }
        unshare.performClick()
        // byId returns null once the server has deleted the share.
        waitFor { server.state().byId("posts", 104) == null }
    }

    private fun openSheet(text: String): View {
        val feed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor { row(feed, text) != null }
        row(feed, text)!!.findViewById<View>(R.id.share_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // design_bottom_sheet is the container the Material bottom sheet dialog puts its content
        // in.
        return ShadowDialog.getLatestDialog().findViewById(R.id.design_bottom_sheet)
    }

    /** The feed's row that shows the post with that text. */
    private fun row(feed: RecyclerView, text: String): View? {
        feed.measure(0, 0)
        // A 20000-pixel height lays out every post, so a row is found wherever it sits in the
        // feed.
        feed.layout(0, 0, 1080, 20000)
        return (0 until feed.childCount).map { feed.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(R.id.post_item_content)?.text?.toString() == text }
    }
}
