/*
 * Records a user's last read time and unread message count, serialized by Moshi.
 */
package io.getstream.chat.android.offline.repository.domain.channel.userread

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
internal data class ChannelUserReadEntity(
    val userId: String,
    val lastRead: Date?,
    val unreadMessages: Int
)
