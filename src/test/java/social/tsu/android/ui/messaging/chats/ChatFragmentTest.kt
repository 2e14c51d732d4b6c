/*
 * Robolectric tests of the one-to-one chat against a seeded messaging stub server. Before each
 * test the local database is emptied and MainActivity is started. Each test opens ChatFragment
 * through the main nav controller with a UserBaseInfo "recipient" argument and waits for an
 * expected message count. It then acts through the UI and checks the server's tables ("messages",
 * "reports", "blocks", "posts") for the outcome. The rows helper lays the list out tall enough to
 * attach every row, so rows(list)[n] is the nth item, with the newest first.
 */
package social.tsu.android.ui.messaging.chats

import android.Manifest
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.di.dualFlowProvider
import app.di.localDatabase
import app.di.messagingImageLoader
import app.di.retrofit
import app.displaycase.ResponseCallback
import app.feed.service.DefaultPostShareService
import app.network.api.ShareApi
import social.tsu.android.network.model.ShareInMessagePayload
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import standin.MediaStoreStandIn
import stubserver.StubServer
import java.io.File

/**
 * The chat with one user shows the conversation, marks the other user's messages read as
 * they show, sends what is typed, reports a message, sends a photo of the gallery; older messages
 * come page by page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class ChatFragmentTest {

    private lateinit var server: StubServer
    private lateinit var activity: MainActivity

    @Before
    fun signIn() {
        // logIn returns the stub server, whose state() tables the tests read and seed directly.
        server = logIn("stubs/seed-messaging.json", "alice", "alice-secret")
        // the phone's database lives as long as the process: the chats of earlier tests go first
        Thread { app().component().localDatabase().clearAllTables() }.apply { start(); join() }
        reportNetwork()
        // The activity is started after the database is cleared, so it never shows chats left over
        // from an earlier test.
        activity = startMainActivity()
    }

    @Test
    fun readsMarksReadSendsAndReports() {
        val list = openChat(UserBaseInfo(3, "carol", "Carol Writer"), 1)
        assertEquals(listOf("Loved your last photo!"), texts(list))
        // Message 3 is the seeded message from user 3. Its is_read flag changes on the server only
        // after the chat shows it, so the test polls for it.
        waitFor { message(3).get("is_read").asBoolean }

        val input = activity.findViewById<TextView>(R.id.chat_message_input)
        input.text = "Thank you, Carol!"
        activity.findViewById<View>(R.id.chat_send_button).performClick()
        // the input is emptied once the server has the message
        waitFor { list.adapter?.itemCount == 2 && input.text.isEmpty() }
        // The new message is at index 0, so the list is ordered newest first.
        assertEquals(listOf("Thank you, Carol!", "Loved your last photo!"), texts(list))

        // Row 1 is the received message; the report below must carry reportable_id 3 to prove that
        // this row was reported.
        rows(list)[1].performLongClick()
        val sheet = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.dialog_items_container)
        (0 until sheet.childCount).map { sheet.getChildAt(it) }
            .first { (it as? TextView)?.text == "Report" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing "Report" opens a second dialog, an AlertDialog listing reasons. Clicking its
        // first item is checked below as nature 1.
        val reasons = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        reasons.performItemClick(reasons.adapter.getView(0, null, reasons), 0, 0)
        waitFor { server.state().table("reports").size() == 1 }
        val report = server.state().table("reports")[0].asJsonObject
        assertEquals(3, report.get("reportable_id").asInt)
        assertEquals(1, report.get("nature").asInt)

        // A sent report offers to block the other user as well.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView == null && ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Only after the reasons dialog closes does an AlertDialog without a list show; its
        // positive button sends the block, recorded with other_id 3.
        waitFor { server.state().table("blocks").size() == 1 }
        val block = server.state().table("blocks")[0].asJsonObject
        assertEquals(3, block.get("other_id").asInt)
    }

    @Test
    fun readsOlderPagesUntilTheConversationIsComplete() {
        // Seeds 25 read messages that alternate direction (even i sent by user 1, odd i by user
        // 2). The minute field of created_at grows with i, so a higher i is newer.
        for (i in 1..25) {
            val m = JsonObject()
            m.addProperty("sender_id", if (i % 2 == 0) 1 else 2)
            m.addProperty("recipient_id", if (i % 2 == 0) 2 else 1)
            m.addProperty("text", "Old message $i")
            m.addProperty("is_read", true)
            m.addProperty("created_at", String.format("2025-12-01T10:%02d:00.000Z", i))
            server.state().insert("messages", m)
        }
        // 27 messages with bob: the latest 20 first, then the 7 older ones.
        val list = openChat(UserBaseInfo(2, "bob", "Bob Sample"), 27)
        // The count only reaches 27 if every older page was requested; openChat has already waited
        // for it, so this confirms the final state.
        assertEquals(27, list.adapter?.itemCount)
    }

    @Test
    fun aPostSharedInAMessageShowsAsItsCard() {
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        var sent: Boolean? = null
        // Shares post 101 directly through the share service, bypassing the UI. onFailure sets
        // false rather than leaving null, so the wait ends either way and the assertion tells
        // success from failure.
        DefaultPostShareService(app, app.component().retrofit().create(ShareApi::class.java), app.component().dualFlowProvider())
            .shareInMessage(ShareInMessagePayload("Post", 101, 1, 4), object : ResponseCallback<Boolean> {
                override fun onSuccess(data: Boolean) { sent = data }
                override fun onFailure(message: String) { sent = false }
            })
        waitFor { sent != null }
        assertEquals(true, sent)

        // Dave: a conversation of this test alone (the phone's store outlives each test here).
        val list = openChat(UserBaseInfo(4, "dave", "Dave Reader"), 1)
        // The message shows as the shared post's card, not as text.
        assertNotNull(rows(list)[0].findViewById<TextView>(R.id.tvPostOwnerName))
        // The card row has no plain text view, so the shared post is not rendered as a text
        // bubble.
        assertNull(rows(list)[0].findViewById<TextView>(R.id.tvMessageText))
    }

    @Test
    fun aGalleryPhotoAttachedInTheChatIsSentToTheRecipient() {
        MediaStoreStandIn.install()
        MediaStoreStandIn.add(app(), File("stubs/media/river.png"), "image/png", "Camera")
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        // The post count is kept before sending, so the test can later check that the photo did
        // not also create a public post.
        val posts = server.state().table("posts").size()
        val list = openChat(UserBaseInfo(3, "carol", "Carol Writer"), 1)
        activity.findViewById<View>(R.id.chat_send_photo).performClick()
        val grid = waitFor { activity.findViewById<RecyclerView>(R.id.create_content_files_list)?.takeIf { rows(it).size == 1 } }
        rows(grid)[0].findViewById<View>(R.id.mediaImageView).performClick()
        waitFor { activity.findViewById<View>(R.id.create_content_next_btn).takeIf { it.visibility == View.VISIBLE } }.performClick()
        waitFor { activity.findViewById<ImageView>(R.id.imgPreview)?.drawable }
        activity.findViewById<TextView>(R.id.composePost).text = "River photo for you"
        // Publishing goes through the options menu item, as the compose screen offers it.
        shadowOf(activity).clickMenuItem(R.id.publish_btn)

        // a message to Carol with the picture, not a public post; back in the chat, which shows it
        val controller = MainActivity.mainNavController(activity)!!
        // The chat list captured before leaving must show two items once navigation returns, so
        // the same view is reused.
        waitFor { controller.currentDestination?.id == R.id.chatFragment && list.adapter?.itemCount == 2 }
        // The newest message is the one with the highest id.
        val sent = message(server.state().table("messages").maxOf { it.asJsonObject.get("id").asInt })
        assertEquals(listOf(1, 3, "River photo for you"), listOf(sent.get("sender_id").asInt, sent.get("recipient_id").asInt, sent.get("text").asString))
        assertTrue(sent.get("picture_url").asString.contains("/media/"))
        assertEquals(posts, server.state().table("posts").size())
    }

    @Test
    fun tappingAHashtagInAMessageOpensItsFeed() {
        val m = JsonObject()
        // Seeds a message from user 3 whose whole text is the hashtag, so a touch near the start
        // of the text lands on it.
        listOf("sender_id" to 3, "recipient_id" to 1, "timestamp" to 1765900300).forEach { m.addProperty(it.first, it.second) }
        m.addProperty("text", "#river")
        m.addProperty("is_read", true)
        m.addProperty("created_at", "2025-12-16T15:51:40.000Z")
        server.state().insert("messages", m)
        // Two messages are expected, the seeded one and this one; row 0 is this newest one.
        val text = rows(openChat(UserBaseInfo(3, "carol", "Carol Writer"), 2))[0].findViewById<TextView>(R.id.tvMessageText)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A down and up pair, just inside the text padding, acts as a tap on the first
            // characters, which is how the link in the text is reached.
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, text.totalPaddingLeft + 5f, text.totalPaddingTop + 5f, 0))
        assertEquals(R.id.hashtagGridFragment, MainActivity.mainNavController(activity)!!.currentDestination?.id)
    }

    @Test
    fun aPictureGivenAsAFullHttpUrlIsLoaded() {
        var loaded: Boolean? = null
        // Loads by a complete http URL rather than a relative path. The callback gets null when
        // loading fails, so loaded records whether an image arrived.
        app().component().messagingImageLoader()
            .loadImage(server.baseUrl() + "media/river.png", false) { loaded = it != null }
        waitFor { loaded != null }
        assertEquals(true, loaded)
    }

    /**
     * first throws if no message has that id, failing the test at once.
     */
    private fun message(id: Int): JsonObject =
        server.state().table("messages").map { it.asJsonObject }.first { it.get("id").asInt == id }

    /**
     * The nav idle runs the navigation before the list is looked up; the wait then holds until the
     * adapter has exactly count items.
     */
    private fun openChat(recipient: UserBaseInfo, count: Int): RecyclerView {
        MainActivity.mainNavController(activity)!!.navigate(R.id.chatFragment, bundleOf("recipient" to recipient))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.chat_messages_list)
        waitFor { list.adapter?.itemCount == count }
        return list
    }

    /**
     * An exact 1080 by 20000 measure and layout attaches every row as a child, so childCount
     * covers all items, not only the visible ones.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Every row must have a tvMessageText view; a post-card row would make this throw.
     */
    private fun texts(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tvMessageText).text.toString() }
}
