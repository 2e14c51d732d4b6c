package app.network.api

/**
 * The API key the app sends in the "x-api-key" header. The key is not part of the code: it is
 * read from the system property "tsu.api.key" (empty when unset).
 */
object ApiKeys {

    const val API_KEY_PROPERTY = "tsu.api.key"

    fun getApiKey(): String = System.getProperty(API_KEY_PROPERTY) ?: ""
}
