package social.tsu.android.ui.onboarding.overview

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.UserSession
import app.di.loginApi
import app.onboarding.OnBoardingRouteDirections
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import standin.ContactsProviderStandIn
import stubserver.StubServer

/**
 * Job 7 (onboarding): after sign-up the app opens the first overview screen; continue walks
 * through the four screens, each with its own text, then to the topics, listed from the server;
 * the toolbar's Next goes on to the friends found among the phone's contacts (a friend request),
 * the phone's contacts to invite, the people to follow and the communities to join, and ends on
 * the user's profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class OnboardOverviewFragmentTest {

    private lateinit var activity: MainActivity

    @Test
    fun onboardingRunsFromTheOverviewToTheProfile() {
        val server = StubServer.forTests(StubServer.seed("stubs/seed-account.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        ContactsProviderStandIn.install()
        ContactsProviderStandIn.add(app, "Carol Account", "(555) 555-0101", null)
        ContactsProviderStandIn.add(app, "Zed Phone", "+1 555 555 0199", null)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val response = app.component().loginApi().login(LoginRequest("dave", "dave-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = MainActivity.mainNavController(activity)!!
        // As the sign-up screen does once the account is made.
        nav.navigate(OnBoardingRouteDirections.toAction().setCurrentOverViewScreen(0).setToolbarTitle(R.string.welcome_to_tsu))
        idle()

        val subtitles = listOf(R.string.welcome_to_tsu_subtitle, R.string.share_content_subtitle,
            R.string.support_creators_subtitle, R.string.tsu_tv_subtitle)
        subtitles.forEachIndexed { screen, subtitle ->
            assertEquals(R.id.onboardOverViewFragment, nav.currentDestination!!.id)
            assertEquals(activity.getString(subtitle), currentView().findViewById<TextView>(R.id.subtitleText).text.toString())
            // continue at once, before the overview's toolbar button is set up (150 ms after it shows)
            currentView().findViewById<View>(R.id.continueButton).performClick()
            idle()
        }
        assertEquals(R.id.topicsOnboardFragment, nav.currentDestination!!.id)
        val topics = list(R.id.topics_recycler_view, 2)
        assertEquals(listOf("Outdoors", "Food"), (0 until 2).map { text(topics.getChildAt(it), R.id.category_name) })

        // the topics screen's own toolbar button, not a paused overview's Skip
        assertEquals("Next", toolbarButton().text.toString())
        toolbarButton().performClick()
        waitFor { nav.currentDestination!!.id == R.id.findFriendFragment }

        // Carol, a user of the app among the phone's contacts: a friend request
        val friends = list(R.id.recyclerConnectWithFriend, 1)
        assertEquals("Carol Account", text(friends.getChildAt(0), R.id.fullNameText))
        friends.getChildAt(0).findViewById<View>(R.id.addButton).performClick()
        waitFor { server.state().table("friend_requests").any { it.asJsonObject["other_id"].asInt == 1 } }
        assertEquals("Next", toolbarButton().text.toString())
        toolbarButton().performClick()
        waitFor { nav.currentDestination!!.id == R.id.contactsFragment }

        // the phone's contacts, under their letters, to invite
        val contacts = list(R.id.recyclerContacts, 4)
        assertEquals(listOf("C", "Carol Account", "Z", "Zed Phone"), (0 until 4).map {
            val row = contacts.getChildAt(it)
            (row.findViewById<TextView>(R.id.name) ?: row as TextView).text.toString()
        })
        assertEquals("Skip", toolbarButton().text.toString())
        toolbarButton().performClick()
        waitFor { nav.currentDestination!!.id == R.id.connectWithOtherFragment }

        // people to follow (suggested by the server), then communities to join
        val people = list(R.id.rvSuggestions, 1)
        assertEquals("Carol Account", text(people.getChildAt(0), R.id.fullNameText))
        people.getChildAt(0).findViewById<View>(R.id.addButton).performClick()
        waitFor { server.state().table("follows").any { it.asJsonObject["user_id"].asInt == 2 && it.asJsonObject["other_id"].asInt == 1 } }
        toolbarButton().performClick()
        waitFor { nav.currentBackStackEntry?.arguments?.getInt("screen_type") == 1 }
        val communities = list(R.id.rvSuggestions, 1)
        assertEquals("Trail Runners", text(communities.getChildAt(0), R.id.groupName))
        communities.getChildAt(0).findViewById<View>(R.id.joinButton).performClick()
        waitFor { text(list(R.id.rvSuggestions, 1).getChildAt(0), R.id.membershipButton) == activity.getString(R.string.community_joined) }
        assertNotNull(server.state().table("memberships").firstOrNull { it.asJsonObject["user_id"].asInt == 2 && it.asJsonObject["group_id"].asInt == 1 })
        toolbarButton().performClick()
        waitFor { nav.currentDestination!!.id == R.id.currentUserProfileFragment }
    }

    private fun currentView(): View =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    /** The activity's toolbar button, once the screen has set it up (150 ms after it shows). */
    private fun toolbarButton(): TextView {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return activity.findViewById(R.id.toolbar_text_btn)
    }

    private fun list(id: Int, count: Int): RecyclerView {
        var list: RecyclerView? = null
        waitFor {
            list = currentView().findViewById(id)
            list?.adapter?.itemCount == count
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        return list!!
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the onboarding did not get there")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
