package social.tsu.android.ui.post_feed.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.CalvofenSDK
import com.calvofen.CalvofenSDKInitProvider
import io.getstream.chat.android.client.ChatClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.rows
import social.tsu.android.testing.serverQuietFor
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn

/**
 * The main feed shows a post of a user who is live now as a live row (LivestreamPostHolder), and the
 * notifications inbox lists who is live now (LiveStreamNotificationViewHolder); the row's button
 * opens the watch screen of that user's stream, also of a second user while the feed previews another.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class MainFeedLiveRowTest {

    private lateinit var activity: MainActivity

    @Before
    fun logIn() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(CalvofenSDKInitProvider::class.java, "social.tsu.android.CalvofenSDKInitProvider")
        activity = startLoggedIn("stubs/seed-live-entry.json", "alice", "alice-secret")
    }

    /** The SDK and the chat client are one for the process: the watch screen's session and chat user go with the test. */
    @After
    fun leaveTheStream() {
        waitFor { serverQuietFor(500) }
        if (CalvofenSDK.instance() != null && CalvofenSDK.session().isSocketOpen) {
            CalvofenSDK.session().close().execute()
            waitFor { !CalvofenSDK.session().isSocketOpen }
        }
        if (ChatClient.isInitialized) ChatClient.instance().disconnect()
        waitFor { serverQuietFor(300) }
    }

    @Test
    fun aLiveUsersPostOpensTheWatchScreen() {
        val list = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)

        val open = waitFor(list) { rows(list).firstNotNullOfOrNull { it.findViewById<View>(R.id.post_open_live_stream) } }
        open.performClick()
        assertWatchingBob()
    }

    @Test
    fun theInboxJoinsTheStreamOfASecondUserLiveNow() {
        // bob's row in the feed previews his stream: the SDK holds his conference
        val feed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor(feed) { CalvofenSDK.conference()?.takeIf { it.isInConference && it.conferenceId == "conf-bob-1" } }
        activity.findViewById<View>(R.id.ic_notify).performClick()
        val list = waitFor { activity.findViewById<RecyclerView>(R.id.notifications) }

        val live = waitFor(list) { rows(list).firstOrNull { it.findViewById<TextView>(R.id.notification_text)?.text?.toString() == "Carol Diaz" } }
        live.findViewById<View>(R.id.join_button).performClick()
        assertWatching("conf-carol-7", "carol", 3)
        // the preview's conference is left and hers joined: she is among its participants
        waitFor { CalvofenSDK.conference().participants.any { it.info?.externalId == "3" } }
    }

    private fun assertWatchingBob() = assertWatching("conf-bob-1", "bob.lee", 2)

    private fun assertWatching(streamId: String, name: String, id: Int) {
        val nav = MainActivity.mainNavController(activity)!!
        waitFor { nav.currentDestination?.id == R.id.userLiveStreamFragment }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(listOf(streamId, name, id), listOf(args.getString("streamId"), args.getString("streamerName"), args.getInt("streamerId")))
    }
}
