/*
 * Describes a link to a page by id, slug and tags, with every field required.
 */
package social.tsu.android.network.model.alvania

data class UniversityPageLink(
    val id: String,
    val type: String,
    val tags: List<String>,
    val slug: String,
    val lang: String,
    val link_type: String,
    val isBroken: Boolean
)
