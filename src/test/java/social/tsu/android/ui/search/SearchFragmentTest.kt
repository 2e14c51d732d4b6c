/*
 * Covers the search screen, reached through the toolbar's search icon. Its ViewPager2 pages are
 * used by index: 0 shows all results, 1 people, 2 communities and 3 hashtags. type sets the query
 * and advances the main looper 400 ms past the typing pause. select switches pages without
 * animation, page finds a page fragment by its tag, and texts reads one label per row. The second
 * test only checks that a Group passed to the join-requests action comes back unchanged from its
 * arguments.
 */
package social.tsu.android.ui.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.community.PendingMembershipFragmentArgs
import app.feed.nav.AppDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.network.model.Group
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.rows
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.hashtag.feed.HashtagFeedFragment
import java.time.Duration

/**
 * The toolbar's search opens the search screen; without a query it suggests communities to
 * join; a typed term finds people, communities and hashtags (all together, and page by page), a
 * term nothing holds says so, and a hashtag found opens its posts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class SearchFragmentTest {

    @Test
    fun findsPeopleCommunitiesAndHashtagsAndOpensOne() {
        val server = logIn("stubs/seed-search.json", "alice", "alice-secret")
        reportNetwork()
        val activity = startMainActivity()
        activity.findViewById<View>(R.id.ic_search)!!.performClick()
        val search = waitFor { activity.currentFragment() as? SearchFragment }

        // Without a query the communities page suggests the ones to join; a joined one leaves the list.
        select(search, 2)
        // A lambda, so each call looks the list up again on the current page view.
        val suggested = { page(search, 2).findViewById<RecyclerView>(R.id.search_suggestions_list)!! }
        waitFor { suggested().adapter?.itemCount == 2 }
        // Joining the first suggestion must drop it from the list, from two rows to one.
        rows(suggested())[0].findViewById<View>(R.id.actionButton)!!.performClick()
        waitFor { suggested().adapter?.itemCount == 1 }
        val memberships = server.state().table("memberships")
        // The join is checked on the server: exactly one memberships row has user_id 1.
        assertEquals(1, memberships.count { it.asJsonObject["user_id"].asInt == 1 })

        type(search, "pho")
        // The combined page lists people, then communities, then hashtags; the other pages split
        // the same results.
        assertEquals(listOf("phoebe", "Photo Club", "#photography", "#Photo", "#photowalk"), texts(search, 0, 5))
        assertEquals(listOf("phoebe"), texts(search, 1, 1))
        assertEquals(listOf("Photo Club"), texts(search, 2, 1))
        assertEquals(listOf("#photography", "#Photo", "#photowalk"), texts(search, 3, 3))

        type(search, "zzz")
        // The wait is for the people page to show its no-results view for the unmatched term.
        select(search, 1)
        waitFor { page(search, 1).findViewById<View>(R.id.search_no_results)!!.visibility == View.VISIBLE }

        // "photog" narrows the hashtags to one, whose row opens the hashtag feed.
        type(search, "photog")
        assertEquals(listOf("#photography"), texts(search, 3, 1))
        rows(list(search, 3))[0].performClick()
        val hashtag = waitFor { activity.currentFragment() as? HashtagFeedFragment }
        // The argument is the hashtag without its leading #.
        assertEquals("photography", hashtag.requireArguments().getString("hashtag"))
    }

    @Test
    fun theJoinRequestsActionGivesTheCommunityUnderTheNameTheScreenReads() {
        val group = Group(
            id = 7, name = "Hikers", description = "", visibility = "public", language = "en", published = true,
            slug = null, pictureUrl = "", layout = null, ownerName = null, ordering = null, unseenPosts = null,
            parentName = null, topic = null
        )
        // Builds the action's argument bundle and parses it back as the fragment would.
        val args = PendingMembershipFragmentArgs.fromBundle(AppDirections.pendingMembershipAction(group).arguments)
        assertEquals(group, args.community)
    }

    /** Types [text] into the query field and lets the pause after typing pass. */
    private fun type(search: SearchFragment, text: String) {
        search.requireView().findViewById<EditText>(R.id.search_query)!!.setText(text)
        // Advancing the main looper by 400 ms lets the pause after typing pass, so the search runs
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /**
     * smoothScroll false switches the page at once, with no animation to wait for.
     */
    private fun select(search: SearchFragment, position: Int) =
        search.requireView().findViewById<ViewPager2>(R.id.viewPagerSearch)!!.setCurrentItem(position, false)

    /** The texts of the rows of [position]'s page, once it shows [count] results. */
    private fun texts(search: SearchFragment, position: Int, count: Int): List<String> {
        select(search, position)
        waitFor { list(search, position).adapter?.itemCount == count }
        // Each row shows exactly one of a username, a community title or a hashtag; firstNotNullOf
        // throws if a row has none of them.
        return rows(list(search, position)).map { row ->
            listOf(R.id.username, R.id.group_title, R.id.hashtag_text)
                .firstNotNullOf { row.findViewById<TextView>(it) }.text.toString()
        }
    }

    /**
     * Page fragments are found by the tag ViewPager2's FragmentStateAdapter gives them, f followed
     * by the item id, which here is the position.
     */
    private fun page(search: SearchFragment, position: Int): View =
        search.childFragmentManager.findFragmentByTag("f$position")!!.requireView()

    private fun list(search: SearchFragment, position: Int): RecyclerView =
        page(search, position).findViewById(R.id.search_results_list)!!
}
