package social.tsu.android.ui.user_profile.friends

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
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
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * Job 29 (friends): the own profile's friends count opens the friends screen; its Requests tab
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
    fun logIn() {
        server = StubServer.forTests(StubServer.seed("stubs/seed-profile.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi().login(LoginRequest("alice", "secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @Test
    fun friendRequestAcceptedInTheRequestsTabShowsInTheAllTab() {
        val screen = openFromProfile(R.id.profile_friends_container)
        waitFor { names(screen.page(0)) == listOf("Bob Builder") }

        screen.tab(1)
        waitFor { names(screen.page(1)) == listOf("Cleo Writer") }
        screen.page(1).requireView().findViewById<View>(R.id.btn_accept).performClick()
        waitFor { names(screen.page(1)).isEmpty() }
        assertTrue(server.state().table("friendships").any {
            val r = it.asJsonObject
            setOf(r["user_id"].asInt, r["other_id"].asInt) == setOf(1, 3)
        })

        screen.tab(0)
        waitFor { names(screen.page(0)) == listOf("Bob Builder", "Cleo Writer") }
    }

    @Test
    fun ownRequestIsWithdrawnFromThePendingTab() {
        server.state().insert("friend_requests", JsonObject().apply {
            addProperty("user_id", 1)
            addProperty("other_id", 4)
        })
        val screen = openFromProfile(R.id.profile_friends_container)

        screen.tab(2)
        waitFor { names(screen.page(2)) == listOf("Dan Noisy") }
        screen.page(2).requireView().findViewById<View>(R.id.btn_cancel).performClick()
        waitFor { names(screen.page(2)).isEmpty() }
        assertTrue(server.state().table("friend_requests").none { it.asJsonObject["user_id"].asInt == 1 })
    }

    @Test
    fun unfollowInTheOwnFollowingListDropsTheRow() {
        val screen = openFromProfile(R.id.profile_following_container)
        assertEquals(View.GONE, screen.requireView().findViewById<TabLayout>(R.id.tab_layout).visibility)
        waitFor { names(screen.page(0)) == listOf("Bob Builder") }
        val button = screen.page(0).requireView().findViewById<TextView>(R.id.user_item_action_btn)
        assertEquals("Unfollow", button.text.toString())

        button.performClick()
        waitFor { names(screen.page(0)).isEmpty() }
        assertTrue(server.state().table("follows").none { it.asJsonObject["user_id"].asInt == 1 })
    }

    /** Opens the own profile from the bottom navigation, then taps [counter]. */
    private fun openFromProfile(counter: Int): UserFriendsFragment {
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        waitFor { current().view?.findViewById<TextView>(R.id.profile_username)?.text == "@alice" }
        current().requireView().findViewById<View>(counter).performClick()
        waitFor { current() is UserFriendsFragment }
        return current() as UserFriendsFragment
    }

    private fun current(): Fragment = activity.supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment!!

    private fun UserFriendsFragment.tab(position: Int) {
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
        waitFor { runCatching { page(position).isResumed }.getOrDefault(false) }
    }

    /** The pager's page [position] (FragmentStateAdapter tags each page "f" + its position). */
    private fun UserFriendsFragment.page(position: Int): Fragment =
        childFragmentManager.findFragmentByTag("f$position")!!

    /** The names in a page's list, as shown. */
    private fun names(page: Fragment): List<String> {
        val list = page.view?.findViewById<RecyclerView>(R.id.friends_list) ?: return listOf("?")
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(R.id.user_item_name) ?: row.findViewById(R.id.user_name)).text.toString().trim()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", runCatching(condition).getOrDefault(false))
    }
}
