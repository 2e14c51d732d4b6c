/*
 * Signs in with the messaging seed after installing AndroidKeyStoreStandIn. Most tests pass a data
 * map to FCMService.onMessageReceived through push(), which returns the single notification the
 * NotificationManager then holds. The notification's content intent is read back through its
 * Robolectric shadow. One test follows that intent through StartupActivity into MainActivity and
 * waits for the recent chats list. The token test polls the server's device_tokens table.
 */
package social.tsu.android.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.chat.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.testing.logIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.StartupActivity
import androidx.recyclerview.widget.RecyclerView
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * A push message becomes a notification of its type that opens its screen through
 * StartupActivity (tapping a direct message opens the recent chats; a type without a screen: the main feed);
 * a new device token goes to the server for the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class FCMServiceTest {

    private lateinit var server: StubServer
    private lateinit var app: TsuApplication

    @Before
    fun signIn() {
        // Installed before logIn in every test.
        AndroidKeyStoreStandIn.install()
        server = logIn("stubs/seed-messaging.json", "alice", "alice-secret")
        app = RuntimeEnvironment.getApplication() as TsuApplication
    }

    @Test
    fun aDirectMessageOpensTheRecentChats() {
        // The topic chooses the screen; the title and message become the notification's title and
        // text.
        val notification = push(mapOf("title" to "Carol Writer", "message" to "Hi!", "topic" to "new_direct_message"))

        assertEquals("Hi!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the intent the PendingIntent would start: StartupActivity, carrying the
        // destination as an int extra.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(StartupActivity::class.java.name, intent.component!!.className)
        assertEquals(R.id.recentContactsFragment, intent.getIntExtra("destination", 0))
    }

    @Test
    fun tappingADirectMessageNotificationOpensTheRecentChats() {
        // Credentials are saved before the tap, and StartupActivity then starts MainActivity.
        UserSession.saveCredentials(app, "alice", "alice-secret")
        val notification = push(mapOf("title" to "Carol Writer", "message" to "Hi!", "topic" to "new_direct_message"))

        // Starting StartupActivity with the notification's saved intent stands for tapping the
        // notification.
        val startup = Robolectric.buildActivity(StartupActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        val next = waitFor { shadowOf(startup.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // MainActivity gets the intent StartupActivity started it with, so the destination reaches
        // its navigation.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        waitFor { MainActivity.mainNavController(main)?.currentDestination?.id?.takeIf { it == R.id.recentContactsFragment } }
        val list = main.findViewById<RecyclerView>(R.id.recent_contacts_recycler)
        // The seed gives two recent chats.
        waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }
    }

    @Test
    fun aMessageBeginningWithABraceStillGivesItsNotification() {
        // Text that begins with "{" is kept as given in the notification.
        val notification = push(mapOf("title" to "Carol Writer", "message" to "{sigh} long day", "topic" to "new_direct_message"))

        assertEquals("{sigh} long day", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun aTypeWithoutAScreenOpensTheMainFeed() {
        // With no title, the notification uses the app name; with an unknown topic, its intent
        // goes to mainFeedFragment.
        val notification = push(mapOf("message" to "Something happened", "topic" to "no_such_topic"))

        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(R.id.mainFeedFragment, shadowOf(notification.contentIntent).savedIntent.getIntExtra("destination", 0))
    }

    @Test
    fun aNewTokenGoesToTheServer() {
        // A new token is sent for alice; the loop below waits until the server's table has a row.
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken("token-1")
        val deadline = System.currentTimeMillis() + 30_000
        while (server.state().table("device_tokens").size() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Compares against the table's JSON text, so the token must appear under the device_token
        // field.
        assertTrue(server.state().table("device_tokens").toString().contains("\"device_token\":\"token-1\""))
    }

    /**
     * single() fails unless exactly one notification is posted, so each test pushes exactly once.
     */
    private fun push(data: Map<String, String>): Notification {
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(data)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.single()
    }
}
