/*
 * Builds a three-page pager with tabs whose titles are taken from the titles array by position. A
 * page-change callback tells the activity-scoped CommunityViewModel when page 1 or page 2 is
 * selected; page 0 triggers nothing. Because the view model belongs to the activity, any other
 * fragment that observes it sees these calls.
 */
package social.tsu.android.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.community.CommunityPagerAdapter
import app.community.CommunityViewModel
import app.displaycase.SharedPrefManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.android.support.DaggerFragment
import social.tsu.android.R
import social.tsu.android.helper.AnalyticsHelper
import javax.inject.Inject

/**
 * The communities hub: the user's communities, the suggested ones and the create page, one tab
 * each (CommunityPagerAdapter). Choosing the suggested or create tab tells the activity's
 * CommunityViewModel listeners.
 */
class CommunityFragment : DaggerFragment() {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance.
     */
    private val communityViewModel: CommunityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_community, container, false)
        val pager = view.findViewById<ViewPager2>(R.id.communityPager)
        val tabs = view.findViewById<TabLayout>(R.id.communityTabs)
        pager.adapter = CommunityPagerAdapter(this)
        // The order must match the adapter's pages, because titles[position] is read by position.
        val titles = intArrayOf(R.string.community_tab_mine, R.string.community_tab_suggested, R.string.community_tab_create)
        TabLayoutMediator(tabs, pager) { tab, position -> tab.setText(titles[position]) }.attach()
        // Fires for swipes and for tab taps alike, since the mediator moves the pager when a tab
        // is tapped.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    1 -> communityViewModel.notifySuggestedClicked()
                    2 -> communityViewModel.notifyCreateClicked()
                }
            }
        })
        return view
    }
}
