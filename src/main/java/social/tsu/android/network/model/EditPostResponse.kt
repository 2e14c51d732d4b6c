/*
 * Holds a post's content returned from an edit, with its mention strings.
 */
package social.tsu.android.network.model

data class EditPostResponse (
    val content : String,
    val mentions : List<String>
)
