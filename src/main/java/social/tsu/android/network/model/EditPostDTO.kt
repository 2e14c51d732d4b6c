/*
 * Carries the new text content for the post with the given id.
 */
package social.tsu.android.network.model

data class EditPostDTO (
    val content: String,
    val id: Long
)
