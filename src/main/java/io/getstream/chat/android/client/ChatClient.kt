package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.ConnectedEvent
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.socket.SocketListener
import io.getstream.chat.android.client.token.TokenProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the chat client (stream-chat-android-client 4.x, not served): the members the app
 * calls, backed by the chat channel of the stand-in server (ChatApi). A user connects with a
 * token from the app's TokenProvider; channels are watched, written to and observed through
 * ChannelClient.
 */
class ChatClient private constructor(val apiKey: String, val context: Context) {

    class Builder(private val apiKey: String, private val context: Context) {
        fun build(): ChatClient = ChatClient(apiKey, context.applicationContext ?: context).also { current = it }
    }

    @Volatile
    private var currentUser: User? = null

    @Volatile
    private var token: String? = null

    private val socketListeners = CopyOnWriteArrayList<SocketListener>()

    fun getCurrentUser(): User? = currentUser

    fun getCurrentToken(): String? = token

    fun addSocketListener(listener: SocketListener) {
        socketListeners.add(listener)
    }

    fun removeSocketListener(listener: SocketListener) {
        socketListeners.remove(listener)
    }

    /**
     * Connects the user: the token comes from the provider, and the server answers with the user
     * as it stores it. Listeners hear connecting, then connected or the error, on the main thread.
     */
    fun connectUser(user: User, tokenProvider: TokenProvider): Call<User> {
        notify { it.onConnecting() }
        val call = Call {
            val loaded = tokenProvider.loadToken()
            if (loaded.isEmpty()) throw IllegalStateException("No chat token for user ${user.id}")
            val body = mapOf("user" to ChatApi.toJson(user), "token" to loaded)
            val connected = ChatApi.user(ChatApi.request("POST", "connect", body, user.id).asJsonObject.get("user"))
            token = loaded
            currentUser = connected
            connected
        }
        return Call {
            val result = call.execute()
            if (result.isSuccess) notify { it.onConnected(ConnectedEvent(result.data())) }
            else notify { it.onError(result.error()) }
            if (result.isSuccess) result.data() else throw (result.error().cause ?: IllegalStateException(result.error().message))
        }
    }

    /** Tells the listeners of the connection again, as a reconnect of the socket does. */
    fun reconnectSocket() {
        val user = currentUser
        if (user == null) {
            socketListeners.forEach { it.onError(ChatError("No user connected")) }
        } else {
            socketListeners.forEach { it.onConnecting() }
            socketListeners.forEach { it.onConnected(ConnectedEvent(user)) }
        }
    }

    fun disconnect() {
        currentUser = null
        token = null
        socketListeners.forEach { it.onDisconnected() }
    }

    fun channel(channelType: String, channelId: String): ChannelClient = ChannelClient(channelType, channelId, this)

    fun flagUser(userId: String): Call<Unit> = Call {
        ChatApi.request("POST", "flag", mapOf("user_id" to userId), requireUserId())
        Unit
    }

    internal fun requireUserId(): String = currentUser?.id ?: throw IllegalStateException("No user connected")

    internal fun dispatch(event: ChatEvent) {
        socketListeners.forEach { it.onEvent(event) }
    }

    private fun notify(action: (SocketListener) -> Unit) {
        android.os.Handler(android.os.Looper.getMainLooper()).post { socketListeners.forEach(action) }
    }

    companion object {
        @Volatile
        private var current: ChatClient? = null

        val isInitialized: Boolean get() = current != null

        fun instance(): ChatClient = current
            ?: throw IllegalStateException("ChatClient.Builder::build() must be called before obtaining ChatClient instance")
    }
}
