/*
 * Membership events that a screen receives from MembershipPresenter: most carry an id, plus an
 * error reason and a membership list.
 */
package community.admin

import social.tsu.android.network.model.Membership

interface MembershipCallbacks {
    fun onMemberUnblocked(id: Int)
    fun onRoleChanged(id: Int)
    fun showError(reason: String)
    fun showMemberships(memberships: List<Membership>)
    fun onMemberBlocked(id: Int)
    fun onMembersLoaded(id: Int)
    fun onMemberUpdated(id: Int)
    fun onMembershipApproved(id: Int)
    fun onMemberRemoved(id: Int)
    fun onMembershipRemoved(id: Int)
}
