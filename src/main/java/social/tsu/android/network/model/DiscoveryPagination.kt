/*
 * curated and popular are separate nullable integers, so either one may be null independently.
 */
package social.tsu.android.network.model

data class DiscoveryPagination(
    val curated: Int?,
    val popular: Int?
)
