/*
 * One document entry in a results page, carrying identifiers, tags, publication dates, slugs and
 * language metadata, with the content itself held in data.
 */
package social.tsu.android.network.model.alvania

data class DocumentResults(
    val id: String,
    val uid: String? = null,
    val url: String? = null,
    val type: String,
    val href: String,
    val tags: List<String>,
    val first_publication_date: String,
    val last_publication_date: String,
    val slugs: List<String>,
    val linked_documents: List<String>? = null,
    val lang: String,
    val alternate_languages: List<String>? = null,
    val data: DocumentInfo
)
