/*
 * Robolectric tests that start MainActivity logged in with a seeded user and open the contact
 * picker. They go through the recent chats destination and send its new_message menu item straight
 * to the fragment that is primary in the nav host. host() fails fast if that primary fragment is
 * not one of the two screens involved. page() switches the ViewPager and takes the page fragment
 * from its adapter. names() waits for the adapter count and then measures and lays out the list,
 * so its child rows exist to be read or clicked.
 */
package social.tsu.android.ui.messaging.tsu_contacts

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.messaging.recents.RecentContactsFragment

/**
 * "New message" on the recent chats opens the contact picker; its pages list the user's
 * friends and followers, a tap on a contact opens the chat with them, and an empty list says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class TsuContactsFragmentTest {

    private lateinit var activity: MainActivity

    private fun signIn(username: String, password: String) {
        activity = startLoggedIn("stubs/seed-messaging.json", username, password)
    }

    @Test
    fun picksAFriendToChatWith() {
        signIn("alice", "alice-secret")
        val picker = openPicker()

        // For alice, page 0 lists one contact and page 1 lists two; each call waits for its own
        // count.
        assertEquals(listOf("Bob Sample"), names(page(picker, 0), 1))
        assertEquals(listOf("Bob Sample", "Carol Writer"), names(page(picker, 1), 2))

        val friends = page(picker, 0)
        // Called again for its side effect: it waits for the row and lays the list out, without
        // which getChildAt(0) has nothing to click.
        names(friends, 1)
        list(friends).getChildAt(0).performClick()
        // Runs the navigation posted by the click before the controller is read.
        shadowOf(Looper.getMainLooper()).idle()
        val controller = MainActivity.mainNavController(activity)!!
        assertEquals(R.id.chatFragment, controller.currentDestination?.id)
        // The chat destination receives the tapped contact as its recipient argument; id 2 is the
        // contact shown as Bob Sample.
        assertEquals(2, controller.currentBackStackEntry?.arguments?.getParcelable<UserBaseInfo>("recipient")?.id)
    }

    @Test
    fun anEmptyListSaysWhy() {
        signIn("carol", "carol-secret")
        // carol's seed gives her an empty first page.
        val friends = page(openPicker(), 0)

        val message = friends.requireView().findViewById<TextView>(R.id.contacts_message)
        // The message only shows after loading ends empty, so the test waits for it rather than
        // reading it at once.
        waitFor { message.visibility == View.VISIBLE }
        assertEquals("You have no friends on Tsu yet.", message.text.toString())
    }

    private fun openPicker(): TsuContactsFragment {
        // Clicks the view whose id matches the recent chats destination, then idles so that
        // fragment becomes primary.
        activity.findViewById<View>(R.id.recentContactsFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The menu item is sent directly to the fragment's handler rather than through a toolbar.
        host().onOptionsItemSelected(RoboMenuItem(R.id.new_message))
        shadowOf(Looper.getMainLooper()).idle()
        return host() as TsuContactsFragment
    }

    private fun host(): Fragment {
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return nav.childFragmentManager.primaryNavigationFragment!!.also {
            // The AssertionError names the fragment actually shown, so a wrong navigation is easy
            // to see.
            if (it !is RecentContactsFragment && it !is TsuContactsFragment) throw AssertionError("on $it")
        }
    }

    private fun page(picker: TsuContactsFragment, position: Int): BaseContactsFragment {
        val pager = picker.requireView().findViewById<ViewPager>(R.id.view_pager)
        // Selecting the page and idling lets the pager build it before the adapter is asked for
        // it; the cast fails if the page is not a BaseContactsFragment.
        pager.currentItem = position
        shadowOf(Looper.getMainLooper()).idle()
        return pager.adapter!!.instantiateItem(pager, position) as BaseContactsFragment
    }

    private fun list(page: BaseContactsFragment) = page.requireView().findViewById<RecyclerView>(R.id.contacts_list)

    private fun names(page: BaseContactsFragment, count: Int): List<String> {
        val list = list(page)
        waitFor { list.adapter?.itemCount == count }
        // Measured with unspecified specs and laid out 20000 pixels tall, so every row gets a
        // child view and childCount equals the item count.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.full_name).text.toString().trim() }
    }
}
