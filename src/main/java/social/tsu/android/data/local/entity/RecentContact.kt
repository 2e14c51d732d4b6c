package social.tsu.android.data.local.entity

import app.chat.UserSession
import com.squareup.moshi.Json
import social.tsu.android.data.local.models.UserBaseInfo

/**
 * The last message of a conversation, as the recent-contacts list sends it and as the
 * `RecentContact` table stores it (see app.feed3.ChatDao); sender and recipient are stored as
 * prefixed columns. timestamp is in seconds since the epoch.
 */
data class RecentContact(
    val id: Int,
    @Json(name = "is_read") val isRead: Boolean? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "recipient_id") val recipientId: Int? = null,
    @Json(name = "sender_id") val senderId: Int? = null,
    @Json(name = "conversation_id") val conversationId: Int? = null,
    val text: String? = null,
    @Json(name = "picture_url") val pictureUrl: String? = null,
    val sender: UserBaseInfo? = null,
    val recipient: UserBaseInfo? = null,
    val timestamp: Int? = null
) {
    /**
     * The other side of the conversation: the recipient when the signed-in user sent the message,
     * otherwise the sender.
     */
    val otherUser: UserBaseInfo?
        get() = if (senderId == UserSession.currentUserId()) recipient else sender
}
