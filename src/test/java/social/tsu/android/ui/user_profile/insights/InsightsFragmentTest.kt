package social.tsu.android.ui.user_profile.insights

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.tsu.android.R
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.user_profile.insights.earnings.EarningsFragment
import social.tsu.android.ui.user_profile.insights.earnings.top_supporters.TopSupportersFragment
import social.tsu.android.ui.user_profile.insights.overview.OverviewFragment
import social.tsu.android.ui.user_profile.insights.posts.PostsFragment

/**
 * Insights (the settings menu's row): the overview charts the supports of the user's posts over the last 7 days
 * and lists the users they invited; the posts tab lists their posts by a metric and opens a
 * post's statistics; the earnings tab charts what they earned each day and opens the top supporters.
 */
@RunWith(RobolectricTestRunner::class)
class InsightsFragmentTest {

    @Test
    fun overviewAndEarningsChartTheUsersOwnNumbers() {
        logIn("stubs/seed-creator.json", "alice", "alice-secret")

        val activity = startMainActivity()
        idle()
        reportNetwork()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val nav = host.navController
        activity.navigateTo(R.id.userSettingsFragment)
        idle()
        activity.currentView().findViewById<View>(R.id.settings_insights).performClick()
        val insights = waitFor { host.childFragmentManager.primaryNavigationFragment as? InsightsFragment }

        val overview = waitFor { tab<OverviewFragment>(insights) }
        val chart = waitFor { overview.requireView().findViewById<LineChart>(R.id.line_chart).data?.takeIf { it.dataSets.isNotEmpty() } }
        // Supports of alice's posts (201, 202) a day over the 7 days, oldest first: 1 two days ago, 3 today.
        assertEquals(listOf(0f, 0f, 0f, 0f, 1f, 0f, 3f), chart.dataSets[0].values.map { it.y })
        // Bob and Carol joined through alice's invitation: the tree is alice (with her join date and
        // who invited her), then them, the newest first.
        val tree = overview.requireView().findViewById<RecyclerView>(R.id.family_tree_recycler_view)
        waitFor { tree.childCount.takeIf { it >= 3 } }
        assertEquals(listOf("Joined June 1st, 2019 / Invited by @erin", "@bob / Joined March 2nd, 2020",
            "@carol / Joined February 14th, 2020"), (0 until 3).map { row ->
            listOf(R.id.item_top_line, R.id.item_bottom_line).joinToString(" / ") { tree.getChildAt(row).findViewById<TextView>(it).text }
        })

        // The posts tab lists alice's posts by likes over the week (202: 9, 201: 10); a post opens
        // its full statistics.
        insights.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        val posts = waitFor { tab<PostsFragment>(insights) }
        val grid = posts.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor { grid.childCount.takeIf { it == 2 } }
        grid.getChildAt(0).performClick()
        waitFor { nav.currentDestination?.id?.takeIf { it == R.id.postStatisticsFragment } }
        val statistics = waitFor { host.childFragmentManager.primaryNavigationFragment?.view }
        // Post 201 over the week: 6 likes today and 4 two days ago.
        assertEquals("10", waitFor {
            statistics.findViewById<TextView>(R.id.statistics_likes_value).text.toString().takeIf { it.isNotEmpty() }
        })
        nav.popBackStack()
        val back = waitFor { host.childFragmentManager.primaryNavigationFragment as? InsightsFragment }

        back.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        val earnings = waitFor { tab<EarningsFragment>(back) }
        val earned = waitFor { earnings.requireView().findViewById<LineChart>(R.id.line_chart).data?.takeIf { it.dataSets.isNotEmpty() } }
        assertEquals(listOf(0f, 0f, 0f, 12.5f, 0f, 7.5f, 0f), earned.dataSets[0].values.map { it.y })

        // Top supporters of the week: bob (2 supports), then carol (1); dave's is older.
        earnings.requireView().findViewById<View>(R.id.top_supporters_view).performClick()
        val top = waitFor { host.childFragmentManager.primaryNavigationFragment as? TopSupportersFragment }
        val list = top.requireView().findViewById<RecyclerView>(R.id.top_supporters)
        waitFor { list.adapter?.itemCount?.takeIf { it > 0 } }
        assertEquals(2, list.adapter!!.itemCount)
    }

    private inline fun <reified T : Fragment> tab(insights: InsightsFragment): T? =
        insights.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null }

}
