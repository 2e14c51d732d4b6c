/*
 * Holds a page of Post entities plus a next_page value that may be null.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

import social.tsu.android.data.local.entity.Post

data class DiscoveryFeedResponse(
    val data: List<Post>,
    @Json(name = "next_page") val nextPage: DiscoveryPagination?
)
