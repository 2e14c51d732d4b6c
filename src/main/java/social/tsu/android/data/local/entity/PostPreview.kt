/*
 * Holds a link with an optional host, plus a nullable title, description and image URL that can be
 * changed after construction.
 */
package social.tsu.android.data.local.entity

data class PostPreview(
    val link: String,
    val host: String?,
    var title: String?,
    var description: String?,
    var imageUrl: String?
)
