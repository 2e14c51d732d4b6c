package social.tsu.android.ui.user_profile.friends

/**
 * Different friend's list types.
 */
enum class FriendsListType {
    /**
     * Order matters: list types travel in navigation arguments as ordinals.
     */
    FRIEND_LIST,
    FOLLOWER_LIST,
    FOLLOWING_LIST
}
