/*
 * Search result with user, hashtag and group lists, each empty unless supplied.
 */
package social.tsu.android.network.model

data class SearchResponse(
    val user: List<SearchUser> = emptyList(),
    val hashtag: List<HashTag> = emptyList(),
    val group: List<Group> = emptyList()
)
