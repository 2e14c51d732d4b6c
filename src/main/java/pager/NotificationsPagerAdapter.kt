/*
 * Supplies the notification inbox's pages to a ViewPager2, making a new fragment whenever the
 * pager asks for a position.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import social.tsu.android.ui.notifications.feed.follows.FollowNotificationsFragment
import social.tsu.android.ui.notifications.feed.friends.FriendsNotificationsFragment
import social.tsu.android.ui.notifications.feed.general.GeneralNotificationsFragment

/** The notifications inbox's pages: general, friends, follows (the first [count] of them). */
class NotificationsPagerAdapter(fragment: Fragment, private val count: Int) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = count

    /**
     * Every position from 2 on gets a follows page, so a count of 4 shows it twice.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> GeneralNotificationsFragment()
        1 -> FriendsNotificationsFragment()
        else -> FollowNotificationsFragment()
    }
}
