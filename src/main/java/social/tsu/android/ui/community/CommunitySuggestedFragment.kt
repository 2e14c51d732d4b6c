/*
 * Shows a pull-to-refresh list of suggested groups. onCreateView builds the list and swipe layout,
 * then the lazily created presenter is asked to load groups and reports back through the
 * GroupCallbacks methods. Each reload path checks connectivity first and turns on the refresh
 * spinner only when a request is sent. Results, errors and updates flow into the adapter and
 * switch between the list and an error text. Row actions arrive through GroupActionListener and
 * either call the presenter or navigate to the community feed.
 */
package social.tsu.android.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import community.admin.CommunityListPresenter
import community.admin.GroupCallbacks
import dagger.android.support.DaggerFragment
import app.community.membership.GroupActionListener
import app.community.membership.SuggestedGroupsAdapter
import app.feed.nav.AppDirections
import app.feed.nav.ViewIds
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.Group
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import app.ui.setVisibleOrGone
import javax.inject.Inject

class CommunitySuggestedFragment : DaggerFragment(), GroupCallbacks, GroupActionListener {

    private lateinit var adapter: SuggestedGroupsAdapter
    private lateinit var communitiesRecycler: RecyclerView
    private lateinit var swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    private var errorTextView: android.widget.TextView? = null

    /**
     * Created on first access, so it needs the fragment attached to an activity whose application
     * is a TsuApplication; the fragment itself is passed as the callback target.
     */
    private val presenter by lazy { CommunityListPresenter(activity?.application as TsuApplication, this) }

    @Inject lateinit var analyticsHelper: AnalyticsHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_community_suggested, container, false)
        adapter = SuggestedGroupsAdapter(requireContext().applicationContext, this)
        communitiesRecycler = view.findViewById(R.id.recyclerView)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        errorTextView = view.findViewById(R.id.errorTextView)
        communitiesRecycler.layoutManager = LinearLayoutManager(context)
        communitiesRecycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        communitiesRecycler.adapter = adapter
        // When offline, the spinner started by the swipe gesture is cleared here, because no
        // presenter callback will arrive to clear it.
        swipeRefreshLayout.setOnRefreshListener { if (requireActivity().isNetworkConnected()) presenter.onGroupsRefreshed() else { swipeRefreshLayout.isRefreshing = false; requireActivity().showConnectivityIssues() } }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireActivity().isNetworkConnected()) {
            // The spinner is set by hand here, since this first load is not started by a swipe
            // gesture.
            swipeRefreshLayout.isRefreshing = true
            presenter.onGroupsRefreshed()
        } else {
            requireActivity().showConnectivityIssues()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onGroupsFailed()
    }

    override fun onGroupLoaded(group: Group) {
        // A loaded single group triggers a full list reload rather than a change to one adapter
        // row.
        if (requireActivity().isNetworkConnected()) { swipeRefreshLayout.isRefreshing = true; presenter.onGroupsRefreshed() }
        else requireActivity().showConnectivityIssues()
    }

    override fun onGroupsListed(communities: List<Group>) {
        adapter.setGroups(communities)
        swipeRefreshLayout.isRefreshing = false
        // The lookup goes through the fragment's view, which is null once the view is destroyed,
        // so the visibility changes are then skipped.
        val recycler = view?.findViewById<RecyclerView>(ViewIds.communitiesList)
        recycler?.let { it.setVisibleOrGone(communities.isNotEmpty()) }
        errorTextView?.let { it.setVisibleOrGone(communities.isEmpty()) }
        // With zero groups the list is hidden and the error text shows the empty message instead.
        if (communities.isEmpty()) errorTextView?.setText(R.string.community_suggested_empty)
    }

    override fun onGroupError(message: String) {
        // The server message appears only through showMessage; the error text reuses the
        // empty-list string.
        showMessage(this, message)
        swipeRefreshLayout.isRefreshing = false
        view?.findViewById<RecyclerView>(ViewIds.communitiesList)?.let { it.setVisibleOrGone(false) }
        errorTextView?.setText(R.string.community_suggested_empty)
        errorTextView?.let { it.setVisibleOrGone(true) }
    }

    /**
     * Updates are applied in place through the adapter, while deletions reload the whole list.
     */
    override fun onGroupUpdated(group: Group) { adapter.resetGroupState(group) }
    override fun onGroupDeleted(group: Group) {
        if (requireActivity().isNetworkConnected()) { swipeRefreshLayout.isRefreshing = true; presenter.onGroupsRefreshed() }
        else requireActivity().showConnectivityIssues()
    }

    override fun onGroupOpened(group: Group) {}

    override fun onGroupDismiss(group: Group) {
        if (requireActivity().isNetworkConnected()) presenter.onGroupJoined(group) else requireActivity().showConnectivityIssues()
    }

    override fun onGroupJoin(group: Group) {
        if (requireActivity().isNetworkConnected()) presenter.onGroupLeft(group) else requireActivity().showConnectivityIssues()
    }

    override fun onGroupClick(group: Group) {
        val directions = AppDirections.openCommunityFeedFragment()
        // The tapped group is set on the directions before navigating, so the feed screen receives
        // it.
        directions.setGroup(group)
        findNavController().navigate(directions)
    }
}
