package social.tsu.android.ui.onboarding.overview

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.connect.suggestions.GroupViewHolder
import app.onboarding.OnBoardingRouteDirections
import app.suggested.SuggestedItemListener
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.network.model.Group
import social.tsu.android.testing.app
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.rows
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import standin.ContactsProviderStandIn

/**
 * Onboarding: after sign-up the app opens the first overview screen; continue walks
 * through the four screens, each with its own text, then to the topics, listed from the server;
 * the toolbar's Next goes on to the friends found among the phone's contacts (a friend request),
 * the phone's contacts to invite (under their letters; one is sent the invite link by text), the
 * people to follow and the communities to join, and ends on the user's profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class OnboardOverviewFragmentTest {

    private lateinit var activity: MainActivity

    @Test
    fun onboardingRunsFromTheOverviewToTheProfile() {
        val server = logIn("stubs/seed-account.json", "dave", "dave-secret")
        ContactsProviderStandIn.install()
        ContactsProviderStandIn.add(app(), "Carol Account", "(555) 555-0101", null)
        ContactsProviderStandIn.add(app(), "Zed Phone", "+1 555 555 0199", null)
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // the phone's messaging app
        val messaging = ComponentName("com.android.messaging", "com.android.messaging.ComposeMessage")
        shadowOf(app().packageManager).addActivityIfNotPresent(messaging)
        shadowOf(app().packageManager).addIntentFilterForActivity(messaging, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("smsto")
        })
        activity = startMainActivity()
        val nav = MainActivity.mainNavController(activity)!!
        // As the sign-up screen does once the account is made.
        nav.navigate(OnBoardingRouteDirections.toAction().setCurrentOverViewScreen(0).setToolbarTitle(R.string.welcome_to_tsu))
        idle()

        val subtitles = listOf(R.string.welcome_to_tsu_subtitle, R.string.share_content_subtitle,
            R.string.support_creators_subtitle, R.string.tsu_tv_subtitle)
        val titles = listOf(R.string.welcome_to_tsu, R.string.share_content, R.string.support_creators, R.string.tsu_tv)
        subtitles.zip(titles).forEach { (subtitle, title) ->
            assertEquals(R.id.onboardOverViewFragment, nav.currentDestination!!.id)
            assertEquals(activity.getString(title), activity.findViewById<Toolbar>(R.id.toolbar).title.toString())
            assertEquals(activity.getString(subtitle), activity.currentView().findViewById<TextView>(R.id.subtitleText).text.toString())
            // continue at once, before the overview's toolbar button is set up (150 ms after it shows)
            activity.currentView().findViewById<View>(R.id.continueButton).performClick()
            idle()
        }
        assertEquals(R.id.topicsOnboardFragment, nav.currentDestination!!.id)
        assertEquals(listOf("Outdoors", "Food"), list(R.id.topics_recycler_view, 2).map { text(it, R.id.category_name) })

        // the topics screen's own toolbar button, not a paused overview's Skip
        assertEquals("Next", toolbarButton().text.toString())
        toolbarButton().performClick()
        waitFor { nav.currentDestination!!.id == R.id.findFriendFragment }

        // Carol, a user of the app among the phone's contacts: a friend request
        val carol = list(R.id.recyclerConnectWithFriend, 1).single()
        assertEquals("Carol Account", text(carol, R.id.fullNameText))
        carol.findViewById<View>(R.id.addButton).performClick()
        waitFor { server.state().table("friend_requests").any { it.asJsonObject["other_id"].asInt == 1 } }
        assertEquals("Next", toolbarButton().text.toString())
        toolbarButton().performClick()
        waitFor { nav.currentDestination!!.id == R.id.contactsFragment }

        // the phone's contacts, under their letters, to invite: Zed by text, with the invite link
        val contacts = list(R.id.recyclerContacts, 4)
        assertEquals(listOf("C", "Carol Account", "Z", "Zed Phone"), contacts.map {
            (it.findViewById<TextView>(R.id.name) ?: it as TextView).text.toString()
        })
        assertEquals("Skip", toolbarButton().text.toString())
        contacts[3].findViewById<View>(R.id.inviteButton).performClick()
        val sms = waitFor {
            activity.currentView().findViewById<View>(R.id.btnInvite).performClick()
            shadowOf(activity).nextStartedActivityForResult
        }
        assertEquals("smsto:+15555550199", sms.intent.data.toString())
        assertTrue(sms.intent.getStringExtra("sms_body")!!.startsWith("dave invites you to join tsu: https://"))
        shadowOf(activity).receiveResult(sms.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("Next", toolbarButton().text.toString())
        toolbarButton().performClick()
        waitFor { nav.currentDestination!!.id == R.id.connectWithOtherFragment }

        // people to follow (suggested by the server), then communities to join
        val person = list(R.id.rvSuggestions, 1).single()
        assertEquals("Carol Account", text(person, R.id.fullNameText))
        person.findViewById<View>(R.id.addButton).performClick()
        waitFor { server.state().table("follows").any { it.asJsonObject["user_id"].asInt == 2 && it.asJsonObject["other_id"].asInt == 1 } }
        toolbarButton().performClick()
        waitFor { nav.currentBackStackEntry?.arguments?.getInt("screen_type") == 1 }
        val community = list(R.id.rvSuggestions, 1).single()
        assertEquals("Trail Runners", text(community, R.id.groupName))
        community.findViewById<View>(R.id.joinButton).performClick()
        waitFor { text(list(R.id.rvSuggestions, 1).single(), R.id.membershipButton) == activity.getString(R.string.community_joined) }
        waitFor { server.state().table("memberships").any { it.asJsonObject["user_id"].asInt == 2 && it.asJsonObject["group_id"].asInt == 1 } }
        toolbarButton().performClick()
        waitFor { nav.currentDestination!!.id == R.id.currentUserProfileFragment }
    }

    @Test
    fun aRecycledCommunityRowOffersJoinAgain() {
        fun group(id: Int, name: String) = Group(id, name, "", "public", language = "en", published = true, slug = null,
            pictureUrl = "", layout = null, ownerName = null, ordering = null, unseenPosts = null, parentName = null, topic = null)
        val row = LayoutInflater.from(ContextThemeWrapper(app(), R.style.AppTheme)).inflate(R.layout.item_connect_with_friend, null)
        val joined = mutableListOf<Group>()
        val holder = GroupViewHolder(row, object : SuggestedItemListener {
            override fun onGroupSelected(group: Group) { joined.add(group) }
        }, mutableListOf())
        holder.bind(group(1, "Trail Runners"))
        row.findViewById<View>(R.id.joinButton).performClick()
        // the row scrolled away and shows another community
        holder.bind(group(2, "Sourdough Circle"))
        assertTrue(row.findViewById<View>(R.id.joinButton).isEnabled)
        assertEquals(listOf("Trail Runners"), joined.map { it.name })
    }

    /** The activity's toolbar button, once the screen has set it up (150 ms after it shows). */
    private fun toolbarButton(): TextView {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return activity.findViewById(R.id.toolbar_text_btn)
    }

    /** The rows of the list [id] of the current screen, once it has [count]. */
    private fun list(id: Int, count: Int): List<View> =
        rows(waitFor { activity.currentView().findViewById<RecyclerView>(id).takeIf { it.adapter?.itemCount == count } })

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
}
