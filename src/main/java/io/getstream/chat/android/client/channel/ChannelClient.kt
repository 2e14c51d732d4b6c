/*
 * Wraps one channel's endpoints under "channels/<type>/<id>". watch, leave, sendMessage,
 * deleteMessage, ban and muteUser each return a Call. Events arrive by polling: observe adds a
 * listener and starts a main-thread loop. Each second the loop fetches events newer than lastEvent
 * on a background executor, then posts them back to this channel's observers and to the client's
 * socket listeners. sendMessage and deleteMessage add an immediate fetch so their own events show
 * without waiting for the next tick.
 */
package io.getstream.chat.android.client.channel

import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.ChatApi
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.MemberRemovedEvent
import io.getstream.chat.android.client.events.MessageDeletedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.UserStartWatchingEvent
import io.getstream.chat.android.client.events.UserStopWatchingEvent
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.observable.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Stand-in for the chat client (stream-chat-android-client 4.x, not served): one chat channel of
 * the stand-in server. While observed it asks the server for the channel's new events once a
 * second of the app's clock (and right after each of its own requests) and hands them to the
 * observers on the main thread.
 */
class ChannelClient internal constructor(
    val channelType: String,
    val channelId: String,
    private val client: ChatClient,
) {
    /**
     * For example, type "livestream" and id "42" give "livestream:42".
     */
    val cid: String get() = "$channelType:$channelId"

    private val path get() = "channels/$channelType/$channelId"
    private val observers = CopyOnWriteArrayList<(ChatEvent) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The sequence number of the newest event seen. watch sets it from the server and fetchEvents
     * raises it, so each fetch asks only for later events.
     */
    @Volatile private var lastEvent = 0L
    private var polling = false

    fun watch(): Call<Channel> = Call {
        val json = ChatApi.request("POST", "$path/watch", emptyMap<String, Any>(), client.requireUserId()).asJsonObject
        // Without last_event the count starts at 0, so the first fetch asks for every event.
        lastEvent = json.get("last_event")?.asLong ?: 0L
        ChatApi.channel(json.get("channel"))
    }

    /** Stops watching the channel and its events. */
    fun leave(): Call<Unit> = Call {
        // Polling stops before the request is made, so events stop even if the request fails.
        stopPolling()
        ChatApi.request("POST", "$path/stop_watching", emptyMap<String, Any>(), client.requireUserId())
        Unit
    }

    fun sendMessage(message: Message): Call<Message> = Call {
        val body = mapOf("message" to mapOf("text" to message.text, "extra_data" to message.extraData))
        val sent = ChatApi.message(ChatApi.request("POST", "$path/message", body, client.requireUserId()).asJsonObject.get("message"))
        // Fetches right away when observed, so the sender sees its message event early. With no
        // observers it does nothing.
        pollSoon()
        sent
    }

    fun deleteMessage(messageId: String): Call<Message> = Call {
        val deleted = ChatApi.message(ChatApi.request("DELETE", "messages/$messageId", null, client.requireUserId()).asJsonObject.get("message"))
        pollSoon()
        deleted
    }

    fun ban(targetId: String, reason: String?, timeout: Int?): Call<Unit> = Call {
        ChatApi.request("POST", "$path/ban", mapOf("user_id" to targetId, "reason" to reason.orEmpty(), "timeout" to (timeout ?: 0)), client.requireUserId())
        Unit
    }

    fun muteUser(userId: String): Call<Unit> = Call {
        ChatApi.request("POST", "$path/mute", mapOf("user_id" to userId), client.requireUserId())
        Unit
    }

    fun observe(listener: (ChatEvent) -> Unit): Disposable {
        observers.add(listener)
        startPolling()
        return object : Disposable {
            override var isDisposed = false
            override fun dispose() {
                isDisposed = true
                observers.remove(listener)
                // Polling stops only when the last observer leaves, so the remaining observers
                // keep receiving events.
                if (observers.isEmpty()) stopPolling()
            }
        }
    }

    private val poll = object : Runnable {
        override fun run() {
            // A poll already queued when stopPolling ran returns without fetching or rescheduling.
            if (!polling) return
            fetchEvents()
            handler.postDelayed(this, POLL_MS)
        }
    }

    private fun startPolling() {
        // A second observe reuses the running loop instead of starting another.
        if (polling) return
        polling = true
        handler.postDelayed(poll, POLL_MS)
    }

    private fun stopPolling() {
        polling = false
        handler.removeCallbacks(poll)
    }

    private fun pollSoon() {
        if (polling) handler.post { fetchEvents() }
    }

    private fun fetchEvents() {
        // With no connected user this tick is skipped, but the loop keeps scheduling itself.
        val userId = client.getCurrentUser()?.id ?: return
        EXECUTOR.execute {
            val events = try {
                ChatApi.request("GET", "$path/events?after=$lastEvent", null, userId).asJsonArray
            } catch (e: Exception) {
                // A failed request delivers nothing. The next tick retries from the same
                // lastEvent.
                return@execute
            }
            val parsed = events.mapNotNull { element ->
                val obj = element.asJsonObject
                val seq = obj.get("seq").asLong
                // Events at or below lastEvent are skipped, so overlapping replies don't deliver
                // twice. With lastEvent 5 and sequences 4, 5, 6, only 6 is delivered.
                if (seq <= lastEvent) return@mapNotNull null
                lastEvent = seq
                val user = ChatApi.user(obj.get("user"))
                val watchers = obj.get("watcher_count")?.asInt ?: 0
                // Unknown types map to null and are dropped. lastEvent has already moved past
                // them, so they are not asked for again.
                when (obj.get("type").asString) {
                    "message.new" -> NewMessageEvent(user, ChatApi.message(obj.get("message")))
                    "message.deleted" -> MessageDeletedEvent(user, ChatApi.message(obj.get("message")))
                    "member.removed" -> MemberRemovedEvent(user)
                    "user.watching.start" -> UserStartWatchingEvent(user, watchers)
                    "user.watching.stop" -> UserStopWatchingEvent(user, watchers)
                    else -> null
                }
            }
            // Events are delivered on the main thread in server order. Each one goes to this
            // channel's observers first, then to the client's socket listeners.
            if (parsed.isNotEmpty()) handler.post {
                parsed.forEach { event ->
                    observers.forEach { it(event) }
                    client.dispatch(event)
                }
            }
        }
    }

    companion object {
        private const val POLL_MS = 1000L
        /**
         * One thread, shared by every ChannelClient, runs the fetches one at a time.
         */
        private val EXECUTOR = Executors.newSingleThreadExecutor { r -> Thread(r, "chat-events").apply { isDaemon = true } }
    }
}
