package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Marks the messages of a conversation with another user as read.
 */
data class MarkAsReadDTO(
    @Json(name = "sender_id") val senderId: Int
)
