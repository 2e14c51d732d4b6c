/*
 * Treats a channel as a direct message when it has exactly two members and the current user is one
 * of them.
 */
package app.chatutils

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel

private val Channel.isCurrentUserMember: Boolean
    get() {
        // With no signed-in user, the channel never counts as joined.
        val currentUserId = ChatClient.instance().getCurrentUser()?.id ?: return false
        return members.any { it.user.id == currentUserId }
    }

val Channel.isDirectMessage: Boolean
    get() = members.size == 2 && isCurrentUserMember
