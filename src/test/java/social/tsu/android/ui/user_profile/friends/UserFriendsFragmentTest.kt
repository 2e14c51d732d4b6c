/*
 * Drives the friends screen from alice's own profile against a stub server whose seed includes Bob
 * Builder, Cleo Writer and Dan Noisy. The @Before logs in and starts the main activity. Each test
 * then opens the screen by tapping a profile counter, switches the pager's tabs, and taps a row's
 * button. It checks both the names shown and the server's tables. Helpers find a tab's page among
 * the screen's child fragments by its tag and read the names from that page's recycler view.
 */
package social.tsu.android.ui.user_profile.friends

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.currentView
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.rows
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * Friends: the own profile's friends count opens the friends screen; its Requests tab
 * shows who asked, and accepting makes them a friend in the All tab. The rules under it: the
 * Pending tab withdraws the user's own request, and an unfollow in the own following list drops
 * the row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class UserFriendsFragmentTest {

    private lateinit var server: StubServer
    private lateinit var activity: MainActivity

    @Before
    fun logInAsAlice() {
        server = logIn("stubs/seed-profile.json", "alice", "secret")
        reportNetwork()
        activity = startMainActivity()
    }

    @Test
    fun friendRequestAcceptedInTheRequestsTabShowsInTheAllTab() {
        val screen = openFromProfile(R.id.profile_friends_container)
        // Page 0 is the All tab; before any accept it holds only bob.
        waitFor { names(screen.page(0)) == listOf("Bob Builder") }

        // Page 1 is the Requests tab, where cleo's request to alice waits.
        screen.tab(1)
        waitFor { names(screen.page(1)) == listOf("Cleo Writer") }
        screen.page(1).requireView().findViewById<View>(R.id.btn_accept).performClick()
        waitFor { names(screen.page(1)).isEmpty() }
        // A friendship row may store the pair in either order, so the ids are compared as sets:
        // {1, 3} matches both user 1 with other 3 and user 3 with other 1.
        assertTrue(server.state().table("friendships").any {
            val r = it.asJsonObject
            setOf(r["user_id"].asInt, r["other_id"].asInt) == setOf(1, 3)
        })

        screen.tab(0)
        waitFor { names(screen.page(0)) == listOf("Bob Builder", "Cleo Writer") }
    }

    @Test
    fun ownRequestIsWithdrawnFromThePendingTab() {
        // The seed holds no request from alice, so one to user 4 is inserted before the screen
        // opens; the first load of the Pending tab then already contains it.
        server.state().insert("friend_requests", JsonObject().apply {
            addProperty("user_id", 1)
            addProperty("other_id", 4)
        })
        val screen = openFromProfile(R.id.profile_friends_container)

        // Page 2 is the Pending tab, which lists the requests alice sent.
        screen.tab(2)
        waitFor { names(screen.page(2)) == listOf("Dan Noisy") }
        screen.page(2).requireView().findViewById<View>(R.id.btn_cancel).performClick()
        waitFor { names(screen.page(2)).isEmpty() }
        // Only rows sent by alice (user_id 1) are checked: after the withdrawal, none may remain.
        assertTrue(server.state().table("friend_requests").none { it.asJsonObject["user_id"].asInt == 1 })
    }

    @Test
    fun unfollowInTheOwnFollowingListDropsTheRow() {
        val screen = openFromProfile(R.id.profile_following_container)
        // The following counter opens the same fragment with its tabs hidden and the toolbar
        // titled Following, so only page 0 exists.
        assertEquals("Following", activity.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertEquals(View.GONE, screen.requireView().findViewById<TabLayout>(R.id.tab_layout).visibility)
        waitFor { names(screen.page(0)) == listOf("Bob Builder") }
        val button = screen.page(0).requireView().findViewById<TextView>(R.id.user_item_action_btn)
        assertEquals("Unfollow", button.text.toString())

        button.performClick()
        waitFor { names(screen.page(0)).isEmpty() }
        // No follows row of alice is left on the server, not just the row in the list.
        assertTrue(server.state().table("follows").none { it.asJsonObject["user_id"].asInt == 1 })
    }

    /** Opens the own profile from the bottom navigation, then taps [counter]. */
    private fun openFromProfile(counter: Int): UserFriendsFragment {
        // The bottom navigation item's id is the destination's id.
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        waitFor { activity.currentView().findViewById<TextView>(R.id.profile_username).text.toString() == "@alice" }
        activity.currentView().findViewById<View>(counter).performClick()
        // waitFor returns once the cast gives a fragment: until navigation finishes, the current
        // fragment is still the profile, and the cast gives null.
        return waitFor { activity.currentFragment() as? UserFriendsFragment }
    }

    private fun UserFriendsFragment.tab(position: Int) {
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
        // Selecting a tab creates its page; waiting for isResumed makes sure page() finds it by
        // tag and that it has a view.
        waitFor { page(position).isResumed }
    }

    /** The pager's page [position] (FragmentStateAdapter tags each page "f" + its position). */
    private fun UserFriendsFragment.page(position: Int): Fragment =
        childFragmentManager.findFragmentByTag("f$position")!!

    /** The names in a page's list, as shown. */
    private fun names(page: Fragment): List<String> =
        rows(page.requireView().findViewById<RecyclerView>(R.id.friends_list)).map { row ->
            (row.findViewById<TextView>(R.id.user_item_name) ?: row.findViewById(R.id.user_name)).text.toString().trim()
        }
}
