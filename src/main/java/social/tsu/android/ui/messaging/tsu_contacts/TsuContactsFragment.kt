/*
 * Shows a two-tab pager of contact lists, friends and followers, with a TabLayout whose tab labels
 * come from the pager's page titles. onViewCreated finds the views, builds the adapter and binds
 * the tabs. onResume calls the same setup again, but the null-adapter check means the adapter and
 * listener are built only once for each view. When a page is selected, the listener gets that
 * page's fragment and asks it to refresh if it is a BaseContactsFragment.
 */
package social.tsu.android.ui.messaging.tsu_contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import dagger.android.support.DaggerFragment
import app.contacts2.ContactsViewModel
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.ui.messaging.tsu_contacts.followers.FollowersListFragment
import social.tsu.android.ui.messaging.tsu_contacts.friends.FriendsListFragment

class TsuContactsFragment : DaggerFragment() {

  /**
   * Injected by Dagger through DaggerFragment; the viewModels delegate reads it lazily, so it must
   * be set before viewModel is first used.
   */
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  private val viewModel: ContactsViewModel by viewModels {
    viewModelFactory
  }

  /**
   * Set in onViewCreated; setupViewPager throws if it runs before then.
   */
  lateinit var viewPager: ViewPager

  private fun setupViewPager() {
    // Makes setup run once per view: without this check, every onResume would replace the adapter
    // and recreate the pages.
    if (viewPager.adapter == null) {
      val adapter = ContactsPagerAdapter(childFragmentManager)
      // If the fragment is not attached to an activity, the tab is skipped, so the pager can end
      // up with fewer than two pages.
      activity?.getString(R.string.friends)?.let { adapter.addFragment(FriendsListFragment(), it) }
      activity?.getString(R.string.followers)?.let { adapter.addFragment(FollowersListFragment(), it) }
      viewPager.adapter = adapter
      // In onViewCreated this runs before setupWithViewPager, so clearing here does not remove the
      // TabLayout's own page listener.
      viewPager.clearOnPageChangeListeners()
      viewPager.addOnPageChangeListener(TsuContactsPageListener(adapter))
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_tsu_contacts, container, false)
  }

  override fun onResume() {
    super.onResume()
    setupViewPager()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewPager = view.findViewById(R.id.view_pager)
    val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
    setupViewPager()
    tabLayout.setupWithViewPager(viewPager)
  }

  /**
   * Keeps pages and titles in two parallel lists indexed by position; addFragment appends to both,
   * so they stay the same length.
   */
  private class ContactsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val fragmentList = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Returns the instance built in setupViewPager; a position at or past getCount throws.
     */
    override fun getItem(position: Int): Fragment {
      return fragmentList[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
      fragmentList.add(fragment)
      titles.add(title)
    }

    override fun getCount(): Int {
      return fragmentList.count()
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return titles[position]
    }
  }

  // The context the contacts screen is used in.
  enum class ContactsMode {
    CHAT,
    COMMUNITY_INVITE
  }

  /**
   * Inner class, so it can pass the outer viewPager to instantiateItem.
   */
  private inner class TsuContactsPageListener(private val adapter: ContactsPagerAdapter): ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
      // nothing to be done
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      // nothing to be done
    }

    override fun onPageSelected(position: Int) {
      // instantiateItem returns the fragment already created for this position, or creates it
      // through getItem; the safe cast skips any page that is not a BaseContactsFragment.
      val selectedFragment = adapter.instantiateItem(viewPager, position)
      (selectedFragment as? BaseContactsFragment)?.refreshOnSelect()
    }
  }
}
