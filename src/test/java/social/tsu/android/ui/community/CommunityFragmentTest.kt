/*
 * Opens the communities hub as a logged-in user on the stub server's community seed, then reads
 * its two tabs. The @Before step navigates to the hub, runs the main looper, and keeps the
 * CommunityFragment that the nav host holds as its primary navigation fragment. page switches the
 * ViewPager2 to a tab and waits for that tab's fragment, and names waits for a list's item count
 * before laying the list out and reading one TextView per row.
 */
package social.tsu.android.ui.community

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor

/**
 * The communities hub shows the user's communities and the suggested ones; joining a
 * suggested public community takes it off the suggestions and into the user's communities.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class CommunityFragmentTest {

    private lateinit var hub: CommunityFragment

    @Before
    fun openHub() {
        val activity = startLoggedIn("stubs/seed-communities.json", "alice", "alice-secret")
        activity.navigateTo(R.id.communityFragment)
        // Runs the queued main-looper work so the navigation has finished before the nav host's
        // fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The cast fails the setup if any other screen is the nav host's primary fragment.
        hub = host.childFragmentManager.primaryNavigationFragment as CommunityFragment
    }

    @Test
    fun showsMyCommunitiesThenJoinsASuggestedOne() {
        val mine = page<MyCommunitiesFragment>(0).requireView().findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("Hikers", "Bakers"), names(mine, R.id.name, 2))

        val suggested = page<CommunitySuggestedFragment>(1).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Chess Club", "Astronomers"), names(suggested, R.id.communityName, 2))

        // Joining the first suggested row, Chess Club, must leave only Astronomers; names waits
        // until the adapter reports a single item.
        suggested.getChildAt(0).findViewById<View>(R.id.communityJoin).performClick()
        assertEquals(listOf("Astronomers"), names(suggested, R.id.communityName, 1))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> page(position: Int): T {
        hub.requireView().findViewById<ViewPager2>(R.id.communityPager).setCurrentItem(position, false)
        var found: Fragment? = null
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which by default is
        // the position. found is set inside the lambda, so the fragment returned is the one seen
        // when its view appeared.
        waitFor(hub.view) { found = hub.childFragmentManager.findFragmentByTag("f$position"); found?.view != null }
        return found as T
    }

    private fun names(list: RecyclerView, id: Int, count: Int): List<String> {
        waitFor(hub.view) { list.adapter?.itemCount == count }
        // The list is measured and laid out in a 1080 by 20000 box so that every row is bound as a
        // child; childCount is read just after this.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }
}
