package app.network.api

/**
 * Keys of the outside services the app talks to besides its own server. The chat service's API
 * key is read from the system property "tsu.chat.api.key" (empty when unset).
 */
object ApiConfig {

    const val CHAT_API_KEY_PROPERTY = "tsu.chat.api.key"

    val chatApiKey: String
        get() = System.getProperty(CHAT_API_KEY_PROPERTY) ?: ""
}
