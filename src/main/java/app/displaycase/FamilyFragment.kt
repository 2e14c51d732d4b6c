package app.displaycase

import androidx.lifecycle.LiveData
import social.tsu.android.network.model.FriendRequest

/**
 * The friend service: the friend requests waiting for the signed-in user's answer, accepting and
 * declining them. The registered callbacks hear of each new list (updateMembership) and of a
 * reached limit (showLimitReached).
 */
abstract class FamilyFragment : BaseService() {

    abstract fun registerCallback(callback: CommunityFavouriteView)

    /** Loads the waiting friend requests again; [callback] hears how it went. */
    abstract fun refreshRequests(callback: ResponseCallback<Boolean>?)

    abstract fun friendRequests(): LiveData<List<FriendRequest>>

    abstract fun acceptRequest(userId: Int, callback: ResponseCallback<Boolean>)

    abstract fun declineRequest(userId: Int, callback: ResponseCallback<Boolean>)
}
