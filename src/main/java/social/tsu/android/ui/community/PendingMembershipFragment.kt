package social.tsu.android.ui.community

import community.admin.PendingRequestActions
import community.admin.PendingRequestPresenter
import community.admin.PendingRequestView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.community.PendingMembershipFragmentArgs
import app.community.PendingRequestAdapter
import app.community.PendingRequestCallback
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.PendingRequest
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import app.ui.setVisibleOrGone

/**
 * Shows pending join requests for the community passed in the navigation arguments. Rows are
 * removed locally as each request completes, without reloading.
 */
class PendingMembershipFragment : Fragment(), PendingRequestCallback, PendingRequestView {

    private lateinit var community: Group
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyText: TextView
    private val args: PendingMembershipFragmentArgs by navArgs()
    /**
     * Created on first use. The cast throws if the fragment is not attached at that point.
     */
    private val presenter: PendingRequestActions by lazy {
        val application = activity?.application as TsuApplication
        PendingRequestPresenter(application, this)
    }
    private val adapter: PendingRequestAdapter by lazy {
        PendingRequestAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.community_pendings_list, container, false)
        val layoutManager = LinearLayoutManager(context)
        // Must be assigned before loadRequests, which reads the community id.
        community = args.community
        recyclerView = view.findViewById(R.id.community_pending_list)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        emptyText = view.findViewById(R.id.empty_text)

        val dividerItemDecoration = DividerItemDecoration(recyclerView.context,
                layoutManager.orientation)
        recyclerView.addItemDecoration(dividerItemDecoration)
        // Runs on every view creation, so returning from the back stack loads the requests again.
        loadRequests()
        return view
    }

    private fun loadRequests() {
        if (requireActivity().isNetworkConnected()) {
            presenter.dismissRequest(community.id)
        } else {
            requireActivity().showConnectivityIssues()
        }
    }

    override fun onRequestClicked(pendingRequest: PendingRequest) {
        findNavController().openUserProfile(pendingRequest.id)
    }

    override fun showPendingRequests(memberships: List<PendingRequest>) {
        adapter.setRequests(memberships)
        // The empty text is shown only when the list is empty.
        emptyText.setVisibleOrGone(memberships.isEmpty())
    }

    override fun showError(message: String) {
        showMessage(this, message)
    }

    override fun onRequestRemoved(membershipId: Int) {
        // The list shrinks locally, so the empty state is recomputed from the adapter's remaining
        // count rather than from a reload.
        adapter.removeByMembershipId(membershipId)
        emptyText.setVisibleOrGone(adapter.itemCount == 0)
    }

    override fun onRequestDenied(pendingRequest: PendingRequest) {
        // Offline, nothing is sent and the row stays in the list.
        if (requireActivity().isNetworkConnected()) {
            presenter.declineRequest(pendingRequest)
        } else {
            requireActivity().showConnectivityIssues()
        }
    }

    override fun onRequestAccepted(pendingRequest: PendingRequest) {
        if (requireActivity().isNetworkConnected()) {
            presenter.approveRequest(pendingRequest)
        } else {
            requireActivity().showConnectivityIssues()
        }
    }

    override fun onRequestApproved(membershipId: Int) {
        adapter.removeByMembershipId(membershipId)
        emptyText.setVisibleOrGone(adapter.itemCount == 0)
    }
}
