package app.chat

import app.json.PrivacyMapper
import app.logging.AppLog
import app.network.api.ApiConfig
import app.network.api.SettingsApi
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.ChatUserData
import social.tsu.android.helper.AnalyticsHelper

/**
 * Connects the session user to the chat client and supplies tokens for that user.
 */
class LiveChatManager(
    private val application: TsuApplication,
    private val userSettingsApi: SettingsApi,
    private val analyticsHelper: AnalyticsHelper,
) {

    /**
     * Built on first use. The inner provider reads currentUser each time a token is requested.
     */
    private val tokenProvider: Lazy<ChatTokenProvider> = lazy {
        ChatTokenProvider()
    }

    private var currentUser: ChatUserData? = null

    /**
     * Options are applied only when given. The socket is reconnected in either case.
     */
    fun connectUser(
        connectOptions: io.getstream.chat.android.client.socket.SocketListener? = null,
    ) {
        getChatClient().apply {
            if (connectOptions != null) {
                addSocketListener(connectOptions)
            }
        }.reconnectSocket()
    }

    /** Stops telling that listener of the chat connection's state and events. */
    fun removeChatListener(eventListener: io.getstream.chat.android.client.socket.SocketListener) {
        getChatClient().removeSocketListener(eventListener)
    }

    fun getChatClient(): ChatClient {
        // Reuses the existing ChatClient when one is initialized. Otherwise a new client is built
        // from the configured API key.
        return if (ChatClient.isInitialized) {
            ChatClient.instance()
        } else {
            val client = ChatClient.Builder(ApiConfig.chatApiKey, application)
                .build()

            client
        }
    }

    private fun resolveTokenProvider(): ChatTokenProvider {
        return tokenProvider.value
    }

    suspend fun prepareUser(onSuccess: () -> Unit, onError: (String) -> Unit) {
        withContext(Dispatchers.IO) {
            try {
                val chatClient = getChatClient()
                val chatUser = Factory.buildChatUserData()
                // Stored before connecting so ChatTokenProvider sees this user when a token is
                // requested.
                currentUser = chatUser
                val user = chatUser.toUser()

                // Build the domain instance only when none exists yet
                try {
                    // An IllegalStateException from instance() is treated as "no instance yet". Any other
                    // exception falls through to the outer catch and reaches onError.
                    io.getstream.chat.android.offline.ChatDomain.instance()
                } catch (ex: IllegalStateException) {
                    io.getstream.chat.android.offline.ChatDomain
                        .Builder(
                            application,
                            chatClient
                        )
                        .build()
                }

                val currentConnectedUser = chatClient.getCurrentUser()

                // If id, name and avatarURL all match, the connected user is kept and connectUser
                // is skipped. Any difference reconnects.
                val isSameUser = currentConnectedUser != null
                        && currentConnectedUser.name == user.name
                        && currentConnectedUser.id == user.id
                        && currentConnectedUser.extraData["avatarURL"] == user.extraData["avatarURL"]

                if (isSameUser) {
                    AppLog.info(logTag, "Do no need setUpChatUser. Use: ${user.id}")

                    withContext(Dispatchers.Main) { onSuccess() }

                    return@withContext
                }

                chatClient.connectUser(
                    user,
                    resolveTokenProvider(),
                ).enqueue { result ->
                    if (result.isSuccess) {
                        AppLog.info(logTag, "setUpChatUser completed: ${user.id}")
                        onSuccess()
                    } else {
                        // When the error carries no throwable, one is built from message so analytics
                        // always gets an exception. The message uses cause first, then message, then
                        // "unknown error".
                        val error = result.error()
                        val throwable = error.cause ?: Exception(error.message)
                        analyticsHelper.logException(throwable)

                        AppLog.error(
                            logTag,
                            "setUpChatUser onError: $error",
                            throwable
                        )
                        onError(
                            error.cause?.localizedMessage
                                ?: error.message
                                ?: "unknown error",
                        )
                    }
                }
            } catch (ex: Exception) {
                // Failures thrown before the connect callback end up here, including failures
                // while building the user.
                AppLog.error(logTag, "setUpChatUser onError: ${ex.message}", ex)
                withContext(Dispatchers.Main) { onError(ex.message ?: "unknown error") }
            }
        }
    }


    // Loads a chat token for the current user; empty when the user or the response is missing
    inner class ChatTokenProvider : io.getstream.chat.android.client.token.TokenProvider {
        /**
         * Makes a blocking call through blockingGet(). The username goes through PrivacyMapper first,
         * and "" is returned when there is no user, no username or no token.
         */
        override fun loadToken(): String {
            return currentUser?.username?.let { username ->
                val privacyUsername = PrivacyMapper.mapUsername(username)
                userSettingsApi.getChatToken(privacyUsername)
                    .blockingGet()
                    .body()
                    ?.data
                    ?.token
            }.orEmpty()
        }
    }

    companion object Factory {
        private val logTag = LiveChatManager::class.java.simpleName

        fun buildChatUserData(): ChatUserData {
            // Dots in the username become underscores, e.g. "a.b" becomes "a_b". Missing values
            // become 0 or "", while profileUrl stays nullable.
            val username = UserSession.username
                ?.replace('.', '_')
            val userId = UserSession.userId
            val name = UserSession.name
            val profileUrl = UserSession.profileUrl
            val isAgeValid = UserSession.isAgeValid

            return ChatUserData(
                userId ?: 0,
                username ?: "",
                name ?: "",
                profileUrl,
                isAgeValid,
            )
        }
    }
}
