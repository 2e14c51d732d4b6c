package social.tsu.android.ui.community

import community.admin.MembershipActions
import community.admin.MembershipPresenter
import community.admin.MembershipCallbacks as MembershipView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cache.CacheViewModel
import app.community.CommunityListener
import app.community.CommunityViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import app.logging.AppLog
import app.community.membership.MembershipAdapter
import app.community.membership.MembershipListener
import app.feed.nav.AppDirections
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage

/**
 * Lists the user's community memberships. Presenter results arrive through the MembershipView
 * callbacks, row actions through MembershipListener, and community screen events through
 * CommunityListener.
 */
class MyCommunitiesFragment : DaggerFragment(), MembershipView, MembershipListener,
    CommunityListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvNoData: androidx.appcompat.widget.AppCompatTextView

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private val viewModel: CacheViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so its listener list outlives this fragment's view and must be
     * cleaned up by hand.
     */
    private val communityViewModel: CommunityViewModel by activityViewModels()

    /**
     * Created on first use. The cast throws if the fragment is detached at that moment, because a
     * null activity gives a null application.
     */
    private val presenter: MembershipActions by lazy {
        val application = activity?.application as TsuApplication
        MembershipPresenter(application, this)
    }

    private val adapter: MembershipAdapter by lazy {
        val application = activity?.application as TsuApplication
        MembershipAdapter(application, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so the fragment stays a listener while
        // its view is destroyed and recreated.
        communityViewModel.listeners.add(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_communities, container, false)
        val layoutManager = LinearLayoutManager(context)
        swipeRefreshLayout = view.findViewById(R.id.my_communities_swipe_refresh)
        swipeRefreshLayout.setOnRefreshListener {
            refreshMemberships()
        }

        recyclerView = view.findViewById(R.id.recyclerview)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        tvNoData = view.findViewById(R.id.tvNoData)
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context,
                layoutManager.orientation)
        recyclerView.addItemDecoration(dividerItemDecoration)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        communityViewModel.listeners.remove(this)
        // The listener is removed first, so no later community event can start a refresh on the
        // disposed presenter.
        presenter.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshMemberships()
        // showMemberships and showError both clear this spinner.
        swipeRefreshLayout.isRefreshing = true
    }

    override fun showMemberships(memberships: List<Membership>) {
        swipeRefreshLayout.isRefreshing = false
        adapter.updateMemberships(memberships)
        // The empty state is read from the adapter's count after the update, not from the incoming
        // list.
        if (adapter.itemCount == 0) {
            tvNoData.show()
        } else {
            tvNoData.hide()
        }
    }

    override fun showError(message: String) {
        swipeRefreshLayout.isRefreshing = false
        showMessage(this, message)
    }

    override fun onMembershipAccepted(membership: Membership) {
        AppLog.debug("MyCommunitiesFragment", "show group id ${membership.group?.id}")
        val action = AppDirections.openCommunityFeedFragment()
        action.setMembership(membership)
        findNavController().navigate(action)
    }

    override fun onMembershipRejected(membership: Membership) = handleRequest(membership) {
        presenter.setMemberRole(membership.id)
        // The row stays expanded while the request is pending. The matching completion callback
        // collapses it by id.
        adapter.setMembershipExpanded(membership, true)
    }

    override fun onMembershipApproved(membershipId: Int) {
        // Only approval and removal invalidate the cache view model. The other completions just
        // update or collapse the row.
        viewModel.invalidate()
        adapter.removeMembership(membershipId)
        adapter.setExpandedById(membershipId, false)
    }

    override fun onMemberRemoved(membershipId: Int) {
        viewModel.invalidate()
        adapter.acceptMembership(membershipId)
        adapter.setExpandedById(membershipId, false)
    }

    override fun onMemberBlocked(membershipId: Int) {
        adapter.markAccepted(membershipId)
        adapter.setExpandedById(membershipId, false)
    }

    override fun onRoleChanged(membershipId: Int) {
        adapter.promoteToAdmin(membershipId)
        adapter.setExpandedById(membershipId, false)
    }

    override fun onMemberUnblocked(membershipId: Int) {
        adapter.setExpandedById(membershipId, false)
    }

    override fun onMemberUpdated(membershipId: Int) {
        adapter.setExpandedById(membershipId, false)
    }

    override fun onMembersLoaded(membershipId: Int) {
        adapter.setExpandedById(membershipId, false)
    }

    override fun onMembershipClicked(membership: Membership) = handleRequest(membership) {
        presenter.approveMembership(membership.id)
        adapter.setMembershipExpanded(membership, true)
    }

    override fun onMembershipRemoved(membership: Membership) = handleRequest(membership) {
        presenter.removeMember(membership.id)
        adapter.setMembershipExpanded(membership, true)
    }

    override fun onMembershipPromoted(membership: Membership) = handleRequest(membership) {
        presenter.blockMember(membership.id)
        adapter.setMembershipExpanded(membership, true)
    }

    /**
     * Any community screen event reloads the whole list.
     */
    override fun onGroupSelected(group: Group) {
        refreshMemberships()
    }

    override fun onCreateClicked() = refreshMemberships()

    override fun onSearchClicked() = refreshMemberships()

    override fun onSuggestedClicked() = refreshMemberships()

    override fun onMembershipRemoved(membershipId: Int) {
        adapter.setExpandedById(membershipId, false)
    }

    /**
     * Runs the action only when the network is connected. Offline, a connectivity notice is shown,
     * and neither the presenter call nor the row expansion happens.
     */
    private inline fun handleRequest(membership: Membership, action: () -> Unit) {
        if (requireActivity().isNetworkConnected()) {
            action.invoke()
        } else {
            requireActivity().showConnectivityIssues()
        }
    }

    /**
     * Offline, the list is left as it is and only the connectivity notice appears.
     */
    private fun refreshMemberships() {
        if (requireActivity().isNetworkConnected()) {
            presenter.refreshMembers()
        } else {
            requireActivity().showConnectivityIssues()
        }
    }

}
