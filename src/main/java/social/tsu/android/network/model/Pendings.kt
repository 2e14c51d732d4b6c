/*
 * Holds a pending total plus the friend requests read from the "friend_requests" JSON key.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class Pendings(
    val total: Int,
    @Json(name = "friend_requests") val friendRequests: List<FriendRequest>,
)
