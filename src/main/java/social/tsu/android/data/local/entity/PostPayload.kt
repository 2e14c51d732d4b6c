/*
 * Wraps a single Post in a data class that holds only that post.
 */
package social.tsu.android.data.local.entity

data class PostPayload(
    val post : Post
)
