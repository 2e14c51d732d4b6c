package social.tsu.android.network.model

/**
 * A page of the friend requests waiting for the signed-in user's answer; cursor is null on the last
 * page.
 */
data class PendingFriendsResponse(
    val requests: List<FriendRequest> = emptyList(),
    val cursor: Long? = null
)
