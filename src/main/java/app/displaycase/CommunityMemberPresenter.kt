/*
 * Declares the member operations a concrete presenter must supply. These are adding, selecting by
 * range, reordering, removing and subscribing to member events.
 */
package app.displaycase

import social.tsu.android.network.model.CommunityMember

abstract class CommunityMemberPresenter : BaseService() {
    abstract fun addMember(member: CommunityMember)
    
    abstract fun selectMembers(
        start: Int,
        end: Int
    )
    
    abstract fun moveMember(
        id: Int,
        fromIndex: Int,
        toIndex: Int
    )
    
    abstract fun removeMember(member: CommunityMember)
    
    /**
     * Registers the CommunityMemberCallback through which member events are reported.
     */
    abstract fun onMemberEvent(callback: CommunityMemberCallback)
}
