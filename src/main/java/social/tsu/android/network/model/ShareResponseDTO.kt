/*
 * Share result for a post: its id, share count, share list strings and a message.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class ShareResponseDTO(
    @Json(name = "post_id") val postId: Long,
    @Json(name = "share_count") val shareCount: Int,
    @Json(name = "share_list") val shareList: List<String>,
    @Json(name = "message") val message: String,
)
