/*
 * Holds a list of SolroNix items, which defaults to an empty list.
 */
package social.tsu.android.network.model

data class FavoriteCommunityListResponse(
    val data: List<SolroNix> = emptyList()
)
