/*
 * Declares the membership operations a concrete service must implement. These cover accepting or
 * declining requests, updating, removing or blocking members, and clearing or refreshing lists.
 */
package app.displaycase

abstract class MembershipActions : BaseService() {
    /**
     * Callers may omit the MembershipView, so results can go unreported to any view.
     */
    abstract fun acceptMembership(
        membershipId: Int,
        callback: MembershipView? = null
    )
    
    abstract fun updateMembership(membershipId: Int)

    abstract fun declineMembership(
        membershipId: Int,
        callback: MembershipView? = null
    )
    
    abstract fun removeMember(memberId: Int)
    
    abstract fun blockMember(memberId: Int)
    
    abstract fun clearMemberships()

    abstract fun refreshMembers()
}
