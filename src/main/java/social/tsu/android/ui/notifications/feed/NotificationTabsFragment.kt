/*
 * Hosts a three-page notifications pager with titled tabs. Dependencies are injected in onCreate,
 * and the two lazily built view models are refreshed as the view is inflated. onViewCreated then
 * links a ViewPager2 adapter to the TabLayout through a TabLayoutMediator and labels each tab.
 * While the fragment is resumed, the host activity's notification icon is disabled.
 */
package social.tsu.android.ui.notifications.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.feed.nav.ViewIds
import pager.NotificationsPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import recentcontacts.RecentContactsViewModel
import social.tsu.android.R
import social.tsu.android.ui.MainActivity
import tabs.TabsViewModel

/**
 * A simple [Fragment] subclass that has 3 fragments
 */
class NotificationTabsFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    /**
     * Created on first access, so viewModelFactory must already be injected by then; onCreateView
     * is the first use.
     */
    private val tabsViewModel: TabsViewModel by viewModels {
        viewModelFactory
    }

    private val notificationsViewModel: RecentContactsViewModel by viewModels {
        viewModelFactory
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateView reads either view model, or the lateinit factory
        // throws when it is accessed.
        AndroidSupportInjection.inject(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tabsViewModel.refresh()
        notificationsViewModel.refreshIfIdle()
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }


    /**
     * Re-enables the icon that onResume disabled; if the host is not a MainActivity or has no such
     * view, nothing changes.
     */
    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.findViewById<View>(R.id.ic_notify)?.isEnabled = true
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.findViewById<View>(R.id.ic_notify)?.isEnabled = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById<ViewPager2>(ViewIds.viewPager))?.apply {
            // The page count of 3 matches the three titled cases below; a fourth page would get an
            // empty title.
            adapter =
                NotificationsPagerAdapter(this@NotificationTabsFragment, 3)
        }


        TabLayoutMediator(requireView().findViewById(ViewIds.tabLayout), requireView().findViewById(ViewIds.viewPager)) {
            tab, position ->
            configureTab(tab, position)
        }.attach()

        // attach rebuilds the tabs from the adapter, so layouts and titles set before it would be
        // discarded; here tabCount equals the page count.
        repeat(requireView().findViewById<TabLayout>(ViewIds.tabLayout).tabCount) { position ->
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)?.setCustomView(R.layout.tab_item)
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)?.text = when (position) {
                0 -> getString(R.string.notifications_tab_general)
                1 -> getString(R.string.notifications_tab_friends)
                2 -> getString(R.string.notifications_tab_follows)
                else -> ""
            }
        }

    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Layouts and titles are set on the tabs after the mediator attaches.
    }
}
