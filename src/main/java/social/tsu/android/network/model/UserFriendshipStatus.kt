package social.tsu.android.network.model

/**
 * The friendship between the signed-in user and another user, read from the server's
 * friendship_status string ("requested", "pending", "accepted"); anything else is UNKNOWN.
 */
enum class UserFriendshipStatus {
    REQUESTED,
    PENDING,
    ACCEPTED,
    UNKNOWN
}
