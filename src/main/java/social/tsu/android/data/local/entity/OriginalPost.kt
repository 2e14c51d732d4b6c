/*
 * Holds only the id of an original post, which Gson fills in.
 */
package social.tsu.android.data.local.entity

data class OriginalPost(
    val id: Int,
)
