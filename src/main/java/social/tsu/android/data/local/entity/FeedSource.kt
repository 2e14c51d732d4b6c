package social.tsu.android.data.local.entity

/**
 * A feed that posts are listed in (table `feed_source`); the post-to-feed links are
 * FeedSourcePostJoin rows keyed by the same type.
 */
data class FeedSource(
    val type: Type
) {
    enum class Type {
        MAIN,
        USER,
        COMMUNITY,
        USER_PHOTOS,
        USER_VIDEOS,
        DISCOVERY_FEED,
        HASHTAG,
        VIDEO_FEED,
        SINGLE_POST
    }
}
