/*
 * Links a post id to a feed source type, with extras, order and optional new-post timestamp.
 */
package social.tsu.android.data.local.entity

data class FeedSourcePostJoin(
    val sourceType: FeedSource.Type,
    val postId: Long,
    val extras: String,
    val order: Long = 0,
    val newPostTimestamp: Long? = null,
)
