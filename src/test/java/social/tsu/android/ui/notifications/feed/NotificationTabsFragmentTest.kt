/*
 * Robolectric tests of the notifications inbox against the stub server's notifications table,
 * signed in as alice on the messaging seed. The @Before opens the inbox by clicking the bell and
 * keeps the tabs fragment. page() switches the ViewPager2 and waits for that tab's fragment view,
 * list() takes its RecyclerView, and shown() forces a layout to read each row's message. Checks on
 * seen and read state go straight to the server rows through notification().
 */
package social.tsu.android.ui.notifications.feed

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * The bell in the app bar opens the notifications inbox; its tabs list the notifications
 * (newest first), shown ones are marked seen, and a tap marks one read and opens what it is about.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class NotificationTabsFragmentTest {

    private lateinit var server: StubServer
    private lateinit var activity: MainActivity
    /**
     * Replaced whenever the inbox is opened again, since reopening creates a new tabs fragment.
     */
    private lateinit var tabs: NotificationTabsFragment

    @Before
    fun openInbox() {
        server = logIn("stubs/seed-messaging.json", "alice", "alice-secret")
        reportNetwork()
        activity = startMainActivity()
        activity.findViewById<View>(R.id.ic_notify).performClick()
        // Runs the click's navigation, so the host's primary navigation fragment is the inbox.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        tabs = host.childFragmentManager.primaryNavigationFragment as NotificationTabsFragment
    }

    @Test
    fun listsMarksSeenAndOpensAMessage() {
        val general = list(page(0))
        assertEquals(listOf("Carol Writer sent you a message.", "Bob Sample liked your post."), messages(general, 2))
        // Being shown is enough to set seen_at on both notifications, ids 2 and 1, in the server's
        // rows.
        waitFor { notification(2).has("seen_at") && notification(1).has("seen_at") }

        // Row 0 is the newest, Carol's message (id 2). Tapping it marks only that one read and
        // opens the chat with user 3.
        general.getChildAt(0).performClick()
        waitFor { notification(2).has("read_at") }
        val controller = MainActivity.mainNavController(activity)!!
        assertEquals(R.id.chatFragment, controller.currentDestination?.id)
        assertEquals(3, controller.currentBackStackEntry?.arguments?.getParcelable<UserBaseInfo>("recipient")?.id)
        assertFalse(notification(1).has("read_at"))
    }

    @Test
    fun aLikeOpensThePostFriendsListsTheRequestsAndFollowsTheNewFollowers() {
        // the friends tab lists the friend requests waiting for an answer, the follows tab the new followers
        val friends = list(page(1))
        waitFor { shown(friends) == listOf("Dave Reader sent you a friend request.") }
        val follows = list(page(2))
        waitFor { shown(follows) == listOf("Carol Writer started following you.") }

        val general = list(page(0))
        waitFor { "Bob Sample liked your post." in shown(general) }
        // The row index comes from shown(), whose order matches the RecyclerView's children after
        // its forced layout.
        general.getChildAt(shown(general).indexOf("Bob Sample liked your post.")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val controller = MainActivity.mainNavController(activity)!!
        assertEquals(R.id.singlePostFragment, controller.currentDestination?.id)
        assertEquals(101L, controller.currentBackStackEntry?.arguments?.getLong("postId"))
    }

    @Test
    fun olderNotificationsLoadPastAPageOfFriendRequestsOnly() {
        // older than the seed's: 45 friend requests (left out of the lists), then one like
        for (i in 1..45) server.state().insert("notifications", JsonObject().apply {
            addProperty("id", 100 + i); addProperty("user_id", 1); addProperty("category", "friend_requests")
            addProperty("type", "new_friend_request"); addProperty("timestamp", 1765900000 + i)
            addProperty("message", "User $i sent you a friend request.")
        })
        // Its timestamp is below all 45 friend requests (1765900001 to 1765900045), so in
        // newest-first order it comes after every one of them.
        server.state().insert("notifications", JsonObject().apply {
            addProperty("id", 200); addProperty("user_id", 1); addProperty("category", "general")
            addProperty("type", "new_like_on_post"); addProperty("timestamp", 1765800000)
            addProperty("message", "Erin Early liked your post.")
            add("resource", JsonObject().apply { addProperty("id", "101"); addProperty("type", "post") })
        })
        // Leaving and reopening the inbox makes a new tabs fragment that loads the rows just
        // inserted, so the field is looked up again.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.ic_notify).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        tabs = host.childFragmentManager.primaryNavigationFragment as NotificationTabsFragment

        page(0)
        // The page's list is looked up each time, as the pager may give the tab a new view.
        waitFor { "Erin Early liked your post." in shown(list(tabs.childFragmentManager.findFragmentByTag("f0")!!)) }
    }

    /**
     * first() throws if the server has no row with that id.
     */
    private fun notification(id: Int) =
        server.state().table("notifications").map { it.asJsonObject }.first { it.get("id").asInt == id }

    private fun page(position: Int): Fragment {
        // Jumps without smooth scrolling. The page is then found by the "f" plus position tag that
        // FragmentStateAdapter gives a page whose item id is its position, and the wait holds
        // until that page has a view.
        tabs.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(position, false)
        var found: Fragment? = null
        waitFor { found = tabs.childFragmentManager.findFragmentByTag("f$position"); found?.view != null }
        return found!!
    }

    private fun list(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.notifications)

    private fun messages(list: RecyclerView, count: Int): List<String> {
        waitFor { list.adapter?.itemCount == count }
        return shown(list)
    }

    /**
     * An exact 1080 by 20000 px measure and layout makes the RecyclerView create a child for each
     * item that fits. A short list is thus read whole, in the order getChildAt uses.
     */
    private fun shown(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.notification_message).text.toString() }
    }
}
