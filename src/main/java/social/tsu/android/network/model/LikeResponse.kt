/*
 * Reply to a like action, read by Moshi from snake_case keys; every field has a default, so
 * missing keys fall back to zero, empty or false.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class LikeResponse(
    @Json(name = "post_id")
    val postId: Int = 0,
    @Json(name = "like_count")
    val likeCount: Int = 0,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "button_text")
    val buttonText: String = "",
    @Json(name = "like_list")
    val likeList: List<String> = emptyList(),

    val error: Boolean? = false,
)
