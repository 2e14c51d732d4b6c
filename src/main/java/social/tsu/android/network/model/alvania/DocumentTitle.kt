/*
 * Has the same three fields as DocumentText, as a separate type for titles.
 */
package social.tsu.android.network.model.alvania

data class DocumentTitle(
    val type: String,
    val text: String,
    val spans: List<DocumentSpans>
)
