/*
 * Connects a member-management screen to the membership repository. The admin actions of the
 * abstract base class become repository calls. Repository results arrive through MembershipView
 * and are relayed to a MembershipCallbacks view, often under a different callback name; for
 * example, an accepted membership reaches the view as onMembershipRemoved. The repository is
 * created lazily with this presenter as its view. Removal and invite-sent results are not
 * forwarded.
 */
package community.admin

import app.displaycase.MembershipApi
import app.displaycase.MembershipActions as MembershipRepository
import app.displaycase.MembershipView
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Membership

class MembershipPresenter(
    application: TsuApplication,
    view: MembershipCallbacks?
) : MembershipActions(),
    MembershipView {

    /**
     * MembershipRepository is the import alias for app.displaycase.MembershipActions, which is a
     * different type from the community.admin MembershipActions this class extends.
     */
    private val api: MembershipRepository by lazy { MembershipApi(application, this) }
    private var view: MembershipCallbacks? = view

    override fun onMembershipAccepted(id: Int) {
        view?.onMembershipRemoved(id)
    }

    override fun onMembershipError(reason: String) {
        view?.showError(reason)
    }

    override fun onMembershipDeclined(id: Int) {
        view?.onMembershipApproved(id)
    }

    override fun approveMembership(membershipId: Int) {
        api.acceptMembership(
            membershipId
        )
    }

    override fun onSearchError(message: String) {
        view?.showError(message)
    }

    override fun removeMember(membershipId: Int) {
        api.updateMembership(
            membershipId
        )
    }

    override fun blockMember(membershipId: Int) {
        api.declineMembership(
            membershipId
        )
    }

    override fun setMemberRole(membershipId: Int) {
        api.removeMember(
            membershipId
        )
    }

    override fun onMembershipRemoved(id: Int) {}

    override fun onInviteSent(id: Int) {}

    override fun onMemberBlocked(id: Int) {
        this.view?.onMemberRemoved(id)
    }

    override fun refreshMembers() {
        api.refreshMembers()
    }

    /**
     * The base class's dispose also calls this method, so disposing the presenter clears the
     * repository's memberships.
     */
    override fun loadNextPage() {
        api.clearMemberships()
    }

    override fun showMemberships(memberships: List<Membership>) {
        this.view?.showMemberships(memberships)
    }

    override fun onInviteCancelled(id: Int) {
        view?.onMembersLoaded(id)
    }

    override fun onInviteAccepted(id: Int) {
        view?.onMemberBlocked(id)
    }

    override fun onMemberPromoted(id: Int) {
        view?.onMemberUpdated(id)
    }

    override fun onMemberDemoted(id: Int) {
        view?.onRoleChanged(id)
    }

    override fun onMemberUnblocked(id: Int) {
        view?.onMemberUnblocked(id)
    }
}
