/*
 * Pairs a start and end position with a type string; DocumentText and DocumentTitle list these as
 * spans.
 */
package social.tsu.android.network.model.alvania

data class DocumentSpans(
    val start: Int,
    val end: Int,
    val type: String
)
