/*
 * Holds a typed text value and the DocumentSpans list attached to it.
 */
package social.tsu.android.network.model.alvania

data class DocumentText(
    val type: String,
    val text: String,
    val spans: List<DocumentSpans>
)
