package app.displaycase

/**
 * The account limits the server can report as reached when following or befriending.
 */
enum class LimitType {
    DAILY_FOLLOW,
    DAILY_UNFOLLOW,
    MAX_FOLLOWS,
    MAX_FRIENDS,
    MAX_PENDING_FRIENDS
}
