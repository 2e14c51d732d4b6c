/*
 * Has the same shape as the trending response: a PostV2 list plus nullable next_page.
 */
package social.tsu.android.network.model

data class PostsResponseV2(
    val sources: List<PostV2>,
    val next_page: Long?,
)
