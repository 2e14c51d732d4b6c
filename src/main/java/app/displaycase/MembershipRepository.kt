/*
 * Declares group and membership lookups and changes. Each operation returns nothing and hands its
 * result to the supplied ResponseCallback, typed as Boolean, a single Group or a list.
 */
package app.displaycase

import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.PendingPost

abstract class MembershipRepository : BaseService() {
    /**
     * The only parameter is a user id, with no group id.
     */
    abstract fun isMember(userId: Int, callback: ResponseCallback<Boolean>)
    abstract fun loadMemberships(userId: Int, callback: ResponseCallback<List<Membership>>)
    abstract fun loadPendingPosts(groupId: Int, callback: ResponseCallback<List<PendingPost>>)
    abstract fun leaveGroup(groupId: Int, callback: ResponseCallback<Boolean>)
    abstract fun joinGroup(groupId: Int, callback: ResponseCallback<Boolean>)
    abstract fun loadGroup(groupId: Int, callback: ResponseCallback<Group>)
    abstract fun deleteGroup(groupId: Int, callback: ResponseCallback<Boolean>)
}
