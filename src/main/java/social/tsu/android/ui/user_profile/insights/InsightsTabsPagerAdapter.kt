/*
 * Supplies the three Insights tabs to a ViewPager2 hosted by InsightsFragment: overview at
 * position 0, posts at 1 and earnings at 2. Each createFragment call builds a new fragment through
 * that tab's newInstance.
 */
package social.tsu.android.ui.user_profile.insights

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import social.tsu.android.ui.user_profile.insights.earnings.EarningsFragment
import social.tsu.android.ui.user_profile.insights.overview.OverviewFragment
import social.tsu.android.ui.user_profile.insights.posts.PostsFragment

class InsightsTabsPagerAdapter(insightsFragment: InsightsFragment) : FragmentStateAdapter(insightsFragment) {

      override fun getItemCount(): Int = 3

      override fun createFragment(position: Int): Fragment {
            return when (position) {
                  0 -> OverviewFragment.newInstance()
                  1 -> PostsFragment.newInstance()
                  2 -> EarningsFragment.newInstance()
                  else -> OverviewFragment.newInstance()
            }
      }
}
