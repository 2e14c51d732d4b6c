/*
 * Robolectric test that signs in on the messaging seed, opens the notifications settings from the
 * user settings screen and flips switches in the subscriptions list. It checks both the rows shown
 * and the server's notification_subscriptions table. switches() waits for five items, lays the
 * list out at a fixed size and reads each row's switch text and checked state. switch() goes
 * through it, so the row child exists before it is taken.
 */
package social.tsu.android.ui.notifications.subscriptions

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * The settings' Notifications row lists the push topics with the user's choices; a switch
 * changes one topic on the server; "All notifications" shows on only while every topic is on, and
 * turning it off turns off every topic.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class NotificationSubscriptionsFragmentTest {

    private lateinit var server: StubServer
    private lateinit var activity: MainActivity

    @Before
    fun signIn() {
        server = logIn("stubs/seed-messaging.json", "alice", "alice-secret")
        reportNetwork()
        activity = startMainActivity()
    }

    @Test
    fun switchesOneTopicAndAllTopics() {
        activity.navigateTo(R.id.userSettingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.settings_notifications).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.notifications)
        // By category: General, Messages, People, Posts.
        assertEquals(listOf("All notifications" to true, "Direct messages" to true, "Friend requests" to true,
            "New followers" to true, "Comments on your posts" to true), switches(list, 5))

        // Row 3 is "New followers". Turning it off clears new_follower on the server, and with one
        // topic off, "All notifications" turns off too.
        switch(list, 3).performClick()
        waitFor { subscribed("new_follower") == false }
        waitFor { switches(list, 5)[0] == ("All notifications" to false) }
        assertEquals("New followers" to false, switches(list, 5)[3])

        // Turning it back on puts every topic on again, so "All notifications" comes back on.
        // Tapping that row then turns every switch off, direct messages included on the server.
        switch(list, 3).performClick()
        waitFor { switches(list, 5)[0] == ("All notifications" to true) }
        switch(list, 0).performClick()
        waitFor { switches(list, 5).all { !it.second } }
        assertEquals(false, subscribed("new_direct_message"))
    }

    /**
     * Null when the table has no row for the topic or the row has no subscribed value, so a
     * waitFor on false keeps waiting until the server has written it.
     */
    private fun subscribed(topic: String): Boolean? = server.state().table("notification_subscriptions")
        .map { it.asJsonObject }.firstOrNull { it.get("name").asString == topic }?.get("subscribed")?.asBoolean

    private fun switch(list: RecyclerView, position: Int): SwitchCompat {
        switches(list, 5)
        return list.getChildAt(position).findViewById(R.id.subscription_switch)
    }

    private fun switches(list: RecyclerView, count: Int): List<Pair<String, Boolean>> {
        waitFor { list.adapter?.itemCount == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map {
            val s = list.getChildAt(it).findViewById<SwitchCompat>(R.id.subscription_switch)
            s.text.toString() to s.isChecked
        }
    }
}
