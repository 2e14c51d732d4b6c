/*
 * Carries the text of a comment as a single-field data object.
 */
package social.tsu.android.network.model

data class CommentDTO(
    val text: String,
)
