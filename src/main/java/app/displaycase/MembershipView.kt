/*
 * Lists membership, member, moderation and invite events a screen can react to, along with errors
 * from ErrorCallback.
 */
package app.displaycase

import social.tsu.android.network.model.Membership

interface MembershipView : ErrorCallback {
    /**
     * Every method here has an empty default body, so an implementer overrides only the events it
     * handles.
     */
    fun showMemberships(memberships: List<Membership>) {}
    fun onMembershipAccepted(membershipId: Int) {}
    fun onMembershipError(reason: String) {}
    fun onMembershipRemoved(membershipId: Int) {}
    fun onMembershipDeclined(membershipId: Int) {}
    fun onMemberBlocked(memberId: Int) {}
    fun onMemberUnblocked(memberId: Int) {}
    fun onMemberPromoted(memberId: Int) {}
    fun onMemberDemoted(memberId: Int) {}
    fun onInviteSent(userId: Int) {}
    fun onInviteCancelled(userId: Int) {}
    fun onInviteAccepted(userId: Int) {}
}
