package io.getstream.chat.android.client.events

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User

/**
 * Stand-in for the chat client (stream-chat-android-client 4.x, not served): the events of a chat
 * channel and of the chat connection, as the stand-in server's chat channel delivers them.
 */
sealed class ChatEvent(val type: String)

/** An event that names a user. */
interface UserEvent {
    val user: User
}

class ConnectedEvent(override val user: User) : ChatEvent("health.check"), UserEvent

class NewMessageEvent(override val user: User, val message: Message) : ChatEvent("message.new"), UserEvent

class MessageDeletedEvent(override val user: User, val message: Message) : ChatEvent("message.deleted"), UserEvent

class MemberRemovedEvent(override val user: User) : ChatEvent("member.removed"), UserEvent

class UserStartWatchingEvent(override val user: User, val watcherCount: Int) : ChatEvent("user.watching.start"), UserEvent

class UserStopWatchingEvent(override val user: User, val watcherCount: Int) : ChatEvent("user.watching.stop"), UserEvent
