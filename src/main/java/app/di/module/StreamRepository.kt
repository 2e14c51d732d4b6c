package app.di.module

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.LiveChatManager
import app.resource.DataState
import connection.state.ConnectionState
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.ConnectedEvent
import io.getstream.chat.android.client.events.MemberRemovedEvent
import io.getstream.chat.android.client.events.MessageDeletedEvent
import io.getstream.chat.android.client.events.UserStartWatchingEvent
import io.getstream.chat.android.client.events.UserStopWatchingEvent
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.socket.SocketListener
import io.getstream.chat.android.client.utils.observable.Disposable
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper

/**
 * The live stream's chat: the chat client of the live chat manager, the channel of the stream
 * being watched, and the states the live screen shows from that channel's events (a message still
 * there, a user still allowed to chat, a user watching, the connection).
 */
class StreamRepository(
    private val application: TsuApplication,
    private val analyticsHelper: AnalyticsHelper,
    private val liveChatManager: LiveChatManager,
) {

    val chatClient: ChatClient
        get() = liveChatManager.getChatClient()

    lateinit var channelClient: ChannelClient
        private set

    private var channelEvents: Disposable? = null
    private val deletedMessageIds = HashSet<String>()
    private val removedUserIds = HashSet<String>()
    private val watchingUserIds = HashSet<String>()
    private val messageStates = HashMap<String, MutableLiveData<DataState<Boolean>>>()
    private val userStates = HashMap<String, MutableLiveData<DataState<Boolean>>>()
    private val presenceStates = HashMap<String, MutableLiveData<DataState<Boolean>>>()
    private val connectionState = MutableLiveData<ConnectionState>(ConnectionState.Disconnected)

    private val socketListener = object : SocketListener() {
        override fun onConnecting() {
            connectionState.postValue(ConnectionState.Connecting)
        }

        override fun onConnected(event: ConnectedEvent) {
            connectionState.postValue(ConnectionState.Connected(event.user.id))
        }

        override fun onDisconnected() {
            connectionState.postValue(ConnectionState.Closed)
        }

        override fun onError(error: ChatError) {
            connectionState.postValue(ConnectionState.Disconnected)
        }
    }

    /** Connects the signed-in user to the chat; the connection's state is followed from here on. */
    suspend fun prepareChat(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        chatClient.removeSocketListener(socketListener)
        chatClient.addSocketListener(socketListener)
        liveChatManager.prepareUser(onSuccess, onFailure)
    }

    /** Takes the channel whose events the states follow. */
    fun initChannelClient(channelClient: ChannelClient) {
        channelEvents?.dispose()
        this.channelClient = channelClient
        channelEvents = channelClient.observe { onEvent(it) }
    }

    /** Watches the livestream channel with that id; its messages and watcher count come with it. */
    fun watchChannel(channelId: String): LiveData<DataState<Channel>> {
        val result = MutableLiveData<DataState<Channel>>(DataState.Loading)
        val channel = chatClient.channel(CHANNEL_TYPE, channelId)
        channel.watch().enqueue {
            if (it.isSuccess) {
                initChannelClient(channel)
                result.value = DataState.Success(it.data())
            } else {
                result.value = DataState.Error(it.error().message ?: channelId)
            }
        }
        return result
    }

    /** True while the message is in the channel; false once it is deleted. */
    fun observeMessageState(message: Message): LiveData<DataState<Boolean>> =
        messageStates.getOrPut(message.id) {
            MutableLiveData(DataState.Success(message.deletedAt == null && message.id !in deletedMessageIds))
        }

    /** True once the server has stored the message (it has its id and time). */
    fun observeMessageStatus(message: Message): LiveData<DataState<Boolean>> =
        MutableLiveData(DataState.Success(message.id.isNotEmpty() && message.createdAt != null))

    /** True while the user may chat in the channel; false once banned or removed. */
    fun observeUserStatus(messageUser: User): LiveData<DataState<Boolean>> =
        userStates.getOrPut(messageUser.id) {
            MutableLiveData(DataState.Success(!messageUser.banned && messageUser.id !in removedUserIds))
        }

    /** True while the user watches the channel. */
    fun observeUserPresence(messageUser: User): LiveData<DataState<Boolean>> =
        presenceStates.getOrPut(messageUser.id) {
            MutableLiveData(DataState.Success(messageUser.id in watchingUserIds))
        }

    fun observeConnectionState(): LiveData<ConnectionState> = connectionState

    /** Stops following the channel when the owner is destroyed. */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onChatViewDestroy()
        })
    }

    /** Leaves the channel and forgets its states. */
    fun onChatViewDestroy() {
        channelEvents?.dispose()
        channelEvents = null
        if (this::channelClient.isInitialized) channelClient.leave().enqueue { }
        chatClient.removeSocketListener(socketListener)
        deletedMessageIds.clear()
        removedUserIds.clear()
        watchingUserIds.clear()
        messageStates.clear()
        userStates.clear()
        presenceStates.clear()
    }

    private fun onEvent(event: ChatEvent) {
        when (event) {
            is MessageDeletedEvent -> {
                deletedMessageIds.add(event.message.id)
                messageStates[event.message.id]?.value = DataState.Success(false)
            }
            is MemberRemovedEvent -> {
                removedUserIds.add(event.user.id)
                userStates[event.user.id]?.value = DataState.Success(false)
            }
            is UserStartWatchingEvent -> {
                watchingUserIds.add(event.user.id)
                presenceStates[event.user.id]?.value = DataState.Success(true)
            }
            is UserStopWatchingEvent -> {
                watchingUserIds.remove(event.user.id)
                presenceStates[event.user.id]?.value = DataState.Success(false)
            }
            else -> {
            }
        }
    }

    private companion object {
        const val CHANNEL_TYPE = "livestream"
    }
}
