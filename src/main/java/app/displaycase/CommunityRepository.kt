package app.displaycase

import social.tsu.android.network.model.Group

/**
 * The community requests the presenters make (DefaultCommunityService does them); results come
 * back through the GroupView given to the service.
 */
interface CommunityRepository {

    val logTag: String

    fun createCommunity(name: String, description: String, categoryId: Int, allowMembers: Boolean,
                        visibility: GroupPrivacy, avatar: String?)

    fun deleteCommunity(communityId: Int)

    fun dismissCommunity(group: Group, serviceCallback: ResponseCallback<Boolean>)

    fun getPendingRequests2(communityId: Int)

    fun loadPendingRequests(communityId: Int) = getPendingRequests2(communityId)

    fun joinCommunity(group: Group)

    fun loadSuggestedCommunities()

    fun updateCommunity(communityId: Int, name: String, description: String, categoryId: Int,
                        allowMembers: Boolean, visibility: GroupPrivacy, avatar: String?)

    fun disposeAll()

    /** Drops the requests still running (the screen is going away). */
    fun retry() = disposeAll()
}
