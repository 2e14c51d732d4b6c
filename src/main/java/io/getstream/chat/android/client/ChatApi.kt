/*
 * Sends JSON requests to "chat/<path>" under the URL from Settings.getLocalServerUrl and turns the
 * replies into chat models. request does the blocking HTTP exchange. user, message and channel
 * then map the parsed JSON onto User, Message and Channel; channel builds its messages with
 * message, which builds the sender with user. One Gson instance serves every conversion.
 */
package io.getstream.chat.android.client

import app.network.api.Settings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.util.Date

/**
 * Stand-in for the chat service's HTTP API (the chat client's own server is not reachable here):
 * the chat channel of the stand-in server, at "chat/..." under the app's local server URL.
 */
internal object ChatApi {
    /**
     * Dates travel as ISO-8601 instant strings in both directions. Text that Instant.parse rejects
     * makes deserialization throw.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> Date.from(Instant.parse(json.asString)) })
        .registerTypeAdapter(Date::class.java, JsonSerializer<Date> { date, _, _ -> JsonPrimitive(date.toInstant().toString()) })
        .create()

    /**
     * This blocks on the network, so callers run it inside a Call off the main thread. Any failure
     * surfaces as an exception.
     */
    fun request(method: String, path: String, body: Any? = null, userId: String? = null): JsonElement {
        val base = Settings.getLocalServerUrl()
        if (base.isEmpty()) throw IOException("No chat server configured")
        val connection = URL("$base/chat/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        // The acting user goes in the X-Chat-User header. Without a userId the header is left out.
        userId?.let { connection.setRequestProperty("X-Chat-User", it) }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
        }
        val code = connection.responseCode
        // Status 400 or above reads the error stream and throws with its text. A missing error
        // stream gives an empty text.
        val stream = if (code < 400) connection.inputStream else connection.errorStream
        val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
        if (code >= 400) throw IOException("Chat request $method $path failed ($code): $text")
        // An empty or blank reply becomes JsonNull rather than a parse error. Callers that then
        // call asJsonObject on it throw.
        return if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text)
    }

    fun user(json: JsonElement): User = gson.fromJson(json, User::class.java)

    fun message(json: JsonElement): Message {
        val obj = json.asJsonObject
        val message = gson.fromJson(obj, Message::class.java)
        obj.get("user")?.takeIf { it.isJsonObject }?.let { message.user = user(it) }
        return message
    }

    fun channel(json: JsonElement): Channel {
        val obj = json.asJsonObject
        return Channel().apply {
            type = obj.get("type").asString
            id = obj.get("id").asString
            // A missing watcher_count gives 0 and a missing messages array gives an empty list.
            // type and id are required, and a missing one throws.
            watcherCount = obj.get("watcher_count")?.asInt ?: 0
            messages = obj.getAsJsonArray("messages")?.map { message(it) }?.toMutableList() ?: mutableListOf()
        }
    }

    fun toJson(value: Any): JsonObject = gson.toJsonTree(value).asJsonObject
}
