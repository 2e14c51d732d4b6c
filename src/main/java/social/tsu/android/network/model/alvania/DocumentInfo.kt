/*
 * Document content: optional image, video and title; username and body text are required.
 */
package social.tsu.android.network.model.alvania

data class DocumentInfo(
    val top_image: TopImage? = null,
    val video: Video? = null,
    val title: List<DocumentTitle>? = null,
    val username: String,
    val body_text: List<DocumentText>
)
