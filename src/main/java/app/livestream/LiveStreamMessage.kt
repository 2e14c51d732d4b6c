package app.livestream

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User

/**
 * Data model for a live stream chat message.
 */
data class LiveStreamMessage(
    val user: User,
    val messageText: String,
    val isMine: Boolean,
    val streamMessage: Message?,
)
