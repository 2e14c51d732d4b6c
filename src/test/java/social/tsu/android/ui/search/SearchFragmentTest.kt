package social.tsu.android.ui.search

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chat.NetworkHelper
import app.chat.UserSession
import app.community.PendingMembershipFragmentArgs
import app.di.loginApi
import app.feed.nav.AppDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.hashtag.feed.HashtagFeedFragment
import stubserver.StubServer
import java.time.Duration

/**
 * Job 53: the toolbar's search opens the search screen; without a query it suggests communities to
 * join; a typed term finds people, communities and hashtags (all together, and page by page), a
 * term nothing holds says so, and a hashtag found opens its posts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class SearchFragmentTest {

    private lateinit var activity: MainActivity

    @Test
    fun findsPeopleCommunitiesAndHashtagsAndOpensOne() {
        val server = StubServer.forTests(StubServer.seed("stubs/seed-search.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi().login(LoginRequest("alice", "alice-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.ic_search)!!.performClick()
        waitFor { current<Fragment>() is SearchFragment }

        val search = current<SearchFragment>()
        // Without a query the communities page suggests the ones to join; a joined one leaves the list.
        search.requireView().findViewById<ViewPager2>(R.id.viewPagerSearch).setCurrentItem(2, false)
        val suggested = { page(search, 2).findViewById<RecyclerView>(R.id.search_suggestions_list) }
        waitFor { suggested().adapter?.itemCount == 2 }
        suggested().measure(0, 0)
        suggested().layout(0, 0, 1080, 2000)
        suggested().getChildAt(0).findViewById<View>(R.id.actionButton).performClick()
        waitFor { suggested().adapter?.itemCount == 1 }
        assertEquals(1, server.state().table("memberships").count { it.asJsonObject["user_id"].asInt == 1 })

        type(search, "pho")
        assertEquals(listOf("phoebe", "Photo Club", "#photography", "#Photo", "#photowalk"), rows(search, 0, 5))
        assertEquals(listOf("phoebe"), rows(search, 1, 1))
        assertEquals(listOf("Photo Club"), rows(search, 2, 1))
        assertEquals(listOf("#photography", "#Photo", "#photowalk"), rows(search, 3, 3))

        type(search, "zzz")
        search.requireView().findViewById<ViewPager2>(R.id.viewPagerSearch).setCurrentItem(1, false)
        waitFor { page(search, 1).findViewById<View>(R.id.search_no_results).visibility == View.VISIBLE }

        type(search, "photog")
        assertEquals(listOf("#photography"), rows(search, 3, 1))
        list(search, 3).getChildAt(0).performClick()
        waitFor { current<Fragment>() is HashtagFeedFragment }
        assertEquals("photography", current<Fragment>().requireArguments().getString("hashtag"))
    }

    @Test
    fun theJoinRequestsActionGivesTheCommunityUnderTheNameTheScreenReads() {
        val group = Group(
            id = 7, name = "Hikers", description = "", visibility = "public", language = "en", published = true,
            slug = null, pictureUrl = "", layout = null, ownerName = null, ordering = null, unseenPosts = null,
            parentName = null, topic = null
        )
        val args = PendingMembershipFragmentArgs.fromBundle(AppDirections.pendingMembershipAction(group).arguments)
        assertEquals(group, args.community)
    }

    /** Types [text] into the query field and lets the pause after typing pass. */
    private fun type(search: SearchFragment, text: String) {
        search.requireView().findViewById<EditText>(R.id.search_query).setText(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** The texts of the first rows of [position]'s page, once it shows [count] results. */
    private fun rows(search: SearchFragment, position: Int, count: Int): List<String> {
        search.requireView().findViewById<ViewPager2>(R.id.viewPagerSearch).setCurrentItem(position, false)
        waitFor { list(search, position).adapter?.itemCount == count }
        val list = list(search, position)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            listOf(R.id.username, R.id.group_title, R.id.hashtag_text)
                .firstNotNullOf { row.findViewById<TextView>(it) }.text.toString()
        }
    }

    private fun page(search: SearchFragment, position: Int): View =
        search.childFragmentManager.findFragmentByTag("f$position")!!.requireView()

    private fun list(search: SearchFragment, position: Int): RecyclerView =
        page(search, position).findViewById(R.id.search_results_list)

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> current(): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!runCatching(condition).getOrDefault(false)) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("the expected state did not arrive")
            idle()
            Thread.sleep(20)
        }
    }
}
