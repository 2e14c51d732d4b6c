package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Request payload for creating a post.
 *
 * @property content The text content of the post.
 * @property streamId Optional ID of a stream linked to the post.
 * @property privacy The privacy setting of the post. Default is 0.
 */
data class CreatePostPayload(
    val content: String,
    
    @Json(name = "stream_id") val streamId: String? = null,

    val privacy: Int = 0
)
