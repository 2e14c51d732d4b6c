/*
 * Holds one page of trending PostV2 items in sources, with a nullable next_page.
 */
package social.tsu.android.network.model

data class PostsResponseTrending(
    val sources: List<PostV2>,
    val next_page: Long?,
)
