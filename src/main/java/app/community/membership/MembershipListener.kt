/*
 * Callbacks for actions taken on a membership row, each receiving the membership concerned.
 */
package app.community.membership

import social.tsu.android.network.model.Membership

interface MembershipListener {
    fun onMembershipClicked(membership: Membership)
    fun onMembershipAccepted(membership: Membership)
    fun onMembershipPromoted(membership: Membership)
    fun onMembershipRejected(membership: Membership)
    fun onMembershipRemoved(membership: Membership)
}
