/*
 * Serves a pending-request screen by talking to two services: a membership repository for
 * approving and declining requests, and CommunityService for loading them. Both are created lazily
 * with this presenter as their view, which is why it implements both MembershipView and GroupView;
 * most of those callbacks do nothing here. Accepted and blocked memberships both reach the screen
 * as onRequestApproved, a sent invite reaches it as onRequestRemoved, and loaded requests reach it
 * through showPendingRequests.
 */
package community.admin

import app.displaycase.CommunityRepository
import app.displaycase.CommunityService
import app.displaycase.GroupView
import app.displaycase.MembershipApi
import app.displaycase.MembershipActions as MembershipRepository
import app.displaycase.MembershipView
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.PendingRequest

class PendingRequestPresenter(application: TsuApplication, view: PendingRequestView?) :
    PendingRequestActions(), MembershipView, GroupView {

    private val application: TsuApplication
    private var view: PendingRequestView? = view
    private val membershipApi: MembershipRepository by lazy { MembershipApi(application, this) }
    private val api: CommunityRepository by lazy { CommunityService(application, this) }

    override fun showMemberships(memberships: List<Membership>) {
    }

    override fun showGroupDetail(group: Group) {
    }

    override fun onMembershipAccepted(id: Int) {
        view?.onRequestApproved(id)
    }

    override fun onMembershipError(reason: String) {
    }

    override fun onMembershipDeclined(id: Int) {
    }

    override fun onMemberUnblocked(id: Int) {
    }

    override fun showGroups(communities: List<Group>) {
    }

    /**
     * showEmptyState, onMemberPromoted and onMembershipRemoved call showError with no message
     * text; only onSearchError passes a message through.
     */
    override fun showEmptyState() {
        view?.showError("");
    }

    override fun showPendingRequests(requests: List<PendingRequest>) {
        view?.showPendingRequests(requests)
    }

    override fun hideProgress() {
    }

    override fun showProgress() {
    }

    override fun showJoinedGroup(community: Group) {
    }

    override fun showLeftGroup(community: Group) {
    }

    override fun showUpdatedGroup(community: Group) {
    }

    /**
     * Approval and decline both pass the request's membershipId. Decline does so through
     * blockMember, whose result comes back in onMemberBlocked.
     */
    override fun approveRequest(pending: PendingRequest) {
        membershipApi.acceptMembership(pending.membershipId)
    }

    override fun declineRequest(pending: PendingRequest) {
        membershipApi.blockMember(pending.membershipId)
    }

    /**
     * Calls loadPendingRequests on the community service with this id; the presenter's
     * showPendingRequests forwards request lists to the view.
     */
    override fun dismissRequest(id: Int) {
        api.loadPendingRequests(id)
    }

    override fun onMemberBlocked(id: Int) {
        view?.onRequestApproved(id);
    }

    override fun onMemberPromoted(id: Int) {
        view?.showError("");
    }

    override fun onInviteCancelled(id: Int) {
    }

    override fun onInviteAccepted(id: Int) {
    }

    override fun onSearchError(message: String) {
        this.view?.showError(message)
    }

    override fun onMemberDemoted(id: Int) {
    }

    override fun onInviteSent(id: Int) {
        view?.onRequestRemoved(id);
    }

    override fun onMembershipRemoved(id: Int) {
        view?.showError("");
    }

    init {
        this.application = application
    }
}
