/*
 * Shaped like DocumentText, but its spans are plain strings, not DocumentSpans.
 */
package social.tsu.android.network.model.alvania

data class PageMenuTitle(
    val type: String,
    val text: String,
    val spans: List<String>
)
