/*
 * Pairs a type string with a list of local Post entities.
 */
package social.tsu.android.network.model

import social.tsu.android.data.local.entity.Post

data class PostV2(
    val type: String,
    val posts: List<Post>
)
