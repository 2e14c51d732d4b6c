/*
 * User-search wrapper whose users list is empty unless supplied.
 */
package social.tsu.android.network.model

data class SearchUsersResponse(
    val users: List<SearchUser> = emptyList()
)
