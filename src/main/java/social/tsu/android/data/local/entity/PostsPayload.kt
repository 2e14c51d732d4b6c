/*
 * Wraps a list of posts, where the list itself may be null.
 */
package social.tsu.android.data.local.entity

data class PostsPayload(val posts: List<Post>?)
