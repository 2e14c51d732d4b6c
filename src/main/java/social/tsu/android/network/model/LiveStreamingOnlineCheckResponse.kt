package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Whether a user is broadcasting now, and the stream to join if so.
 */
data class LiveStreamingOnlineCheckResponse(
    val broadcasting: Boolean = false,
    @Json(name = "stream_name") val streamName: String? = null,
    val user: LiveStreamUser? = null
)
