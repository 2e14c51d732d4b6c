package social.tsu.android.network.model

import app.chat.UserSession
import com.squareup.moshi.Json

/**
 * A direct message of a conversation, as the server sends it and as the `ChatMessages` table stores
 * it (see app.feed3.ChatDao). timestamp is in seconds since the epoch.
 */
data class Message(
    val id: Int,
    @Json(name = "is_read") val isRead: Boolean = false,
    @Json(name = "created_at") val createdAt: String = "",
    @Json(name = "recipient_id") val recipientId: Int = 0,
    @Json(name = "sender_id") val senderId: Int = 0,
    @Json(name = "conversation_id") val conversationId: Int = 0,
    val text: String? = null,
    @Json(name = "picture_url") val pictureUrl: String? = null,
    val resource: MessageResource? = null,
    val timestamp: Int = 0
) {
    /** The other side of the conversation: the recipient of a message the signed-in user sent, else its sender. */
    val otherUser: Int
        get() = if (senderId == UserSession.currentUserId()) recipientId else senderId
}
