/*
 * Screen-side contract for favourite, follow, membership and friendship updates, built on
 * ErrorCallback; every method has an empty default body, so implementers override only the ones
 * they need.
 */
package app.displaycase

import social.tsu.android.network.model.UserFriendshipStatus

interface CommunityFavouriteView : ErrorCallback {
    fun showLimitReached(limitType: LimitType) {}
    fun onFavouriteUpdated() {}

    fun updateFollowState(userId: Int, isFollowing: Boolean) {}
    fun updateMembership(communityId: Long?, isMember: Boolean) {}
    fun updateFriendshipStatus(userId: Int, status: UserFriendshipStatus) {}

    fun showLoading2() {}
    fun hideLoading2() {}

    fun onError2() {}
}
