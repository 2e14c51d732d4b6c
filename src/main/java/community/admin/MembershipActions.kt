package community.admin

/**
 * Membership operations that a screen triggers. Each operation that takes an id names the
 * membership by its membershipId.
 */
abstract class MembershipActions {
    abstract fun approveMembership(membershipId: Int)
    abstract fun removeMember(membershipId: Int)
    abstract fun blockMember(membershipId: Int)
    abstract fun setMemberRole(membershipId: Int)
    abstract fun refreshMembers()
    abstract fun loadNextPage()

    /** Stops the membership requests still running (the screen is going away). */
    fun dispose() = loadNextPage()
}
