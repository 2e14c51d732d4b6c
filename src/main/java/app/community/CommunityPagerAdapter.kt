/*
 * Supplies the pages of a ViewPager2 hosted by a fragment: my communities, suggested communities
 * and community creation, built on demand from the page position that the pager asks for.
 */
package app.community

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import social.tsu.android.ui.community.CommunityCreateFragment
import social.tsu.android.ui.community.CommunitySuggestedFragment
import social.tsu.android.ui.community.MyCommunitiesFragment

class CommunityPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {

        // The pager only asks for positions from 0 up to getItemCount minus one, so the else
        // branch serves position 2 alone.
        return when (position) {
            0 -> {
                MyCommunitiesFragment()
            }
            1 -> {
                CommunitySuggestedFragment()
            }
            else -> {
                // The create page's arguments are read from a new empty Bundle, so this adapter
                // passes no values to it.
                CommunityCreateFragment(CommunityCreateFragmentArgs.fromBundle(Bundle()))
            }
        }
    }

    /**
     * Must match the branches of createFragment: 3 pages map to positions 0, 1 and 2.
     */
    override fun getItemCount(): Int {
        return 3
    }
}
