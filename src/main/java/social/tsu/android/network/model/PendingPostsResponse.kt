/*
 * Moshi maps the JSON array "pending_group_posts" onto the posts list.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class PendingPostsResponse(
    @Json(name = "pending_group_posts") val posts: List<PendingPost>
)
