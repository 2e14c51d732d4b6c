/*
 * Hosts a ViewPager2 of friend-list pages under a TabLayout. The pager adapter receives the
 * profile id and list type from the navigation arguments. Tabs appear only for the current user's
 * own friend list; in every other case the tab row is hidden and setup stops. When tabType is
 * non-negative, the requested page is selected once, after a short delay.
 */
package social.tsu.android.ui.user_profile.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import friends.UserFriendsFragmentArgs
import userlist.UserFriendsPagerAdapter
import app.chat.UserSession
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.android.support.DaggerFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import social.tsu.android.R
import social.tsu.android.utils.extensions.hide

/**
 * View pager of [UserAllFriendsFragment].
 */
class UserFriendsFragment : DaggerFragment(), CoroutineScope {

    private var viewPager: ViewPager2? = null
    /**
     * Ensures the tab from the arguments is selected only once, even when the view is created
     * again.
     */
    private var pagerInitialized: Boolean = false
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val navArgs by navArgs<UserFriendsFragmentArgs>()

    /**
     * tabType is used directly as the page index.
     */
    private fun selectTab() {
        viewPager?.currentItem = navArgs.tabType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.users_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.view_pager)
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        val pagerAdapter =
            UserFriendsPagerAdapter(this, navArgs.id, navArgs.listType)
        viewPager?.adapter = pagerAdapter

        // Another user's profile, or any list type other than FRIEND_LIST, gets the pager without
        // tabs.
        if (navArgs.id != UserSession.currentUserId() ||
            navArgs.listType != FriendsListType.FRIEND_LIST.ordinal
        ) {
            tabLayout.hide()
            return
        }

        // Customize view pager tabs.
        viewPager?.let {
            // The mediator creates one tab per adapter page; configureTab leaves each tab blank
            // because the loop below fills it in.
            TabLayoutMediator(tabLayout, it) { tab, position -> configureTab(tab, position) }.attach()
        }
        // Use a custom tab view and set the tab titles.
        var i = 0
        // The guard is needed because do-while runs once even when there are no tabs. Indexes 0, 1
        // and 2 get All, Requests and Pending titles, and any other index gets an empty title.
        if (tabLayout.tabCount > 0) {
            do {
                tabLayout.getTabAt(i)?.setCustomView(R.layout.tab_item_friends)
                tabLayout.getTabAt(i)?.setText(
                    when (i) {
                        0 -> getString(R.string.all)
                        1 -> getString(R.string.friends_requests)
                        2 -> getString(R.string.friends_pending)
                        else -> ""
                    }
                )

            } while (++i < tabLayout.tabCount)
        }

        // Select single time, during init.
        if (navArgs.tabType >= 0 && !pagerInitialized) {
            pagerInitialized = true
            // The post queues selectTab to run about 100 ms after this method returns, rather than
            // selecting the page during setup.
            viewPager?.postDelayed({ selectTab() }, 100)
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tab views and titles are set up in onViewCreated.
    }
}
