/*
 * Holds one page result as an immutable value, with its content nested in a PageData and both
 * publication dates kept as raw strings.
 */
package social.tsu.android.network.model.alvania

/**
 * Only uid, url, linked_documents and alernate_languages default to null; every other field must
 * be supplied.
 */
data class PageResults(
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
    val alernate_languages: List<String>? = null,
    val data: PageData
)
