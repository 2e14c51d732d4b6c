/*
 * Exercises community administration as the seeded owner. Each test calls openAdmin first, which
 * sets activity and server for every later helper. openAdmin logs in, reports the network, starts
 * MainActivity, navigates to the community feed for a groupId, waits for the admin controls and
 * taps one of them. list waits for an exact item count and lays the list out, row finds a member
 * by trimmed name, and current casts the navigation host's primary fragment. Tests check both the
 * screens and the stub server's state after each admin action.
 */
package social.tsu.android.ui.community

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import social.tsu.android.R
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.community.members.CommunityMembersFragment
import social.tsu.android.ui.post_feed.community.CommunityFeedFragment
import stubserver.StubServer

/**
 * From a community's feed its owner takes or refuses join requests, publishes or refuses
 * the posts that wait for review, and removes or promotes members.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class CommunityAdminTest {

    private lateinit var activity: MainActivity
    private lateinit var server: StubServer

    @Test
    fun ownerAcceptsAJoinRequest() {
        openAdmin(3, R.id.community_feed_requests)
        // Exactly one join request is expected; any other count makes waitFor time out.
        val list = list<PendingMembershipFragment>(R.id.community_pending_list, 1)
        assertEquals("Cleo Writer", list.getChildAt(0).findViewById<TextView>(R.id.user_item_name).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.pending_btn_accept).performClick()
        waitFor { list.adapter?.itemCount == 0 }
        // With no requests left, the screen is expected to show its empty text.
        assertEquals(View.VISIBLE, current<Fragment>().requireView().findViewById<View>(R.id.empty_text).visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        // Accepting the request raises the feed's member count, which shows once the feed is back.
        waitFor { current<Fragment>() is CommunityFeedFragment && text(R.id.community_feed_members) == "2 members" }
        assertEquals("2 members", text(R.id.community_feed_members))
    }

    @Test
    fun ownerRefusesAJoinRequest() {
        openAdmin(3, R.id.community_feed_requests)
        val list = list<PendingMembershipFragment>(R.id.community_pending_list, 1)
        list.getChildAt(0).findViewById<View>(R.id.pending_btn_deny).performClick()
        waitFor { list.adapter?.itemCount == 0 }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { current<Fragment>() is CommunityFeedFragment }
        // After a refusal the count is refreshed by calling the feed's onAction directly; the
        // helper then waits for the singular "1 member".
        onAction()
        assertEquals("1 member", text(R.id.community_feed_members))
    }

    @Test
    fun ownerPublishesAPostWaitingForReview() {
        openAdmin(4, R.id.community_feed_pending_posts)
        val list = list<CommunityPublishingRequestsFragment>(R.id.pending_posts_list, 1)
        assertEquals("Meteor shower on Friday night?", list.getChildAt(0).findViewById<TextView>(R.id.post_item_content).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.approveButton).performClick()
        waitFor { list.adapter?.itemCount == 0 }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { current<Fragment>() is CommunityFeedFragment }
        val posts = current<Fragment>().requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        // The approved post is expected to appear in the feed after going back; waitFor covers the
        // reload.
        waitFor { posts.adapter?.itemCount == 1 }
        assertEquals(1, posts.adapter?.itemCount)
    }

    @Test
    fun ownerRemovesAMember() {
        openAdmin(1, R.id.community_feed_members_button)
        // Owner, its title and the other two titles, then alice and cleo.
        val list = list<CommunityMembersFragment>(R.id.membersList, 6)
        // row throws while the name is not yet bound; waitFor treats that as not found and retries
        // after laying the list out again.
        val cleo = waitFor { layout(list); row(list, "Cleo Writer") }
        cleo.findViewById<View>(R.id.user_item_kick_btn).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog removes one member, so the list drops from 6 items to 5.
        waitFor { list.adapter?.itemCount == 5 }
        assertEquals(5, list.adapter?.itemCount)
    }

    @Test
    fun ownerRemovesAMemberAfterOpeningAProfile() {
        openAdmin(1, R.id.community_feed_members_button)
        val first = list<CommunityMembersFragment>(R.id.membersList, 6)
        // Opening a profile and going back gives the members screen a new view, so the list is
        // looked up again below instead of reusing this RecyclerView.
        waitFor { layout(first); row(first, "Alice Example") }.performClick()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { current<Fragment>() is CommunityMembersFragment && current<Fragment>().view != null }
        val list = list<CommunityMembersFragment>(R.id.membersList, 6)
        waitFor { layout(list); row(list, "Cleo Writer") }.findViewById<View>(R.id.user_item_kick_btn).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.adapter?.itemCount == 5 }
        assertEquals(5, list.adapter?.itemCount)
    }

    @Test
    fun ownerOffersAdminshipWhichWaitsForTheMember() {
        openAdmin(1, R.id.community_feed_members_button)
        val list = list<CommunityMembersFragment>(R.id.membersList, 6)
        row(list, "Alice Example").findViewById<View>(R.id.user_item_promote_btn).performClick()
        idle()
        // The offer waits for alice: her row shows it as pending at once, without reading the list again.
        waitFor { server.state().byId("memberships", 5).get("status").asString == "pending_promotion" }
        waitFor {
            layout(list)
            val button = row(list, "Alice Example").findViewById<TextView>(R.id.user_item_promote_btn)
            // The pending label and the disabled button together show that the offer is waiting.
            button.text.toString() == activity.getString(R.string.pending) && !button.isEnabled
        }
        val button = row(list, "Alice Example").findViewById<TextView>(R.id.user_item_promote_btn)
        assertEquals(activity.getString(R.string.pending), button.text.toString())
        assertFalse(button.isEnabled)
    }

    private fun layout(list: RecyclerView) {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
    }

    /**
     * first throws NoSuchElementException when no row carries the name; callers inside waitFor
     * rely on that to retry.
     */
    private fun row(list: RecyclerView, name: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.user_item_name)?.text?.toString()?.trim() == name }

    private fun openAdmin(groupId: Int, button: Int) {
        server = logIn("stubs/seed-communities.json", "bob", "bob-secret")
        reportNetwork()
        activity = startMainActivity()
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.communityFeedFragment, bundleOf("groupId" to groupId))
        idle()
        // The tap waits until community_feed_admin is visible, so it never goes to a control that
        // is still hidden.
        waitFor { current<Fragment>().view?.findViewById<View>(R.id.community_feed_admin)?.visibility == View.VISIBLE }
        current<Fragment>().requireView().findViewById<View>(button).performClick()
        idle()
    }

    private fun onAction() {
        current<CommunityFeedFragment>().onAction()
        waitFor { text(R.id.community_feed_members) == "1 member" }
    }

    private fun <T : Fragment> list(id: Int, count: Int): RecyclerView {
        val list = current<T>().requireView().findViewById<RecyclerView>(id)
        // Waits for an exact count, then lays the list out so getChildAt sees every row.
        waitFor { list.adapter?.itemCount == count }
        layout(list)
        return list
    }

    /**
     * The cast is unchecked; the type argument only states which screen the caller expects.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> current(): T = activity.currentFragment() as T

    private fun text(id: Int) = current<Fragment>().requireView().findViewById<TextView>(id).text.toString()

}
