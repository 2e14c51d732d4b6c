/*
 * Hosts the insights screen. It inflates a layout with a tab bar and a ViewPager2, gives the pager
 * an InsightsTabsPagerAdapter and links tabs to pages through TabLayoutMediator.
 */
package social.tsu.android.ui.user_profile.insights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import social.tsu.android.R

class InsightsFragment : Fragment() {

  private lateinit var tabLayout: TabLayout
  private lateinit var viewPager: ViewPager2

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_insights, container, false)
    tabLayout = view.findViewById(R.id.tab_layout)
    viewPager = view.findViewById(R.id.view_pager)
    setupViewPager()
    return view
  }

  private fun setupViewPager() {
    // Swiping is turned off, so pages change only when the user taps a tab.
    viewPager.isUserInputEnabled = false
    viewPager.adapter = InsightsTabsPagerAdapter(this)
    // attach() is what keeps the tabs and the pager in sync. Titles are set for positions 0 to 2,
    // and any other position gets none.
    TabLayoutMediator(tabLayout, viewPager) { tab, position ->
      when (position) {
        0 -> tab.setText(getString(R.string.insights_tab_title_overview))
        1 -> tab.setText(getString(R.string.insights_tab_title_posts))
        2 -> tab.setText(getString(R.string.insights_tab_title_earnings))
      }
    }.attach()
  }
}
