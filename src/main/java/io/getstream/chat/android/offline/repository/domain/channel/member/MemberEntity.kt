/*
 * Holds one member's role, timestamps, invite state and shadow-ban flag, keyed by userId, and asks
 * Moshi to build a JSON adapter for it.
 */
package io.getstream.chat.android.offline.repository.domain.channel.member

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
internal data class MemberEntity(
    val userId: String,
    val role: String = "",
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val isInvited: Boolean = false,
    val inviteAcceptedAt: Date? = null,
    val inviteRejectedAt: Date? = null,
    val shadowBanned: Boolean = false
)
