/*
 * Describes a video link; only link_type is required and the rest default to null.
 */
package social.tsu.android.network.model.alvania

data class Video(
    val link_type: String,
    val name: String? = null,
    val kind: String? = null,
    val url: String? = null,
    val size: String? = null
)
