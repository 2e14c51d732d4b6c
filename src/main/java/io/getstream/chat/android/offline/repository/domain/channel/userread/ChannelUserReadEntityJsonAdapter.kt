/*
 * Reads and writes ChannelUserReadEntity as a JSON object through Moshi, using string, nullable
 * date and primitive int adapters obtained in the constructor. No property has a default, so
 * fromJson gathers fields into nullable locals and calls the constructor directly once the object
 * ends, with no mask or reflection.
 */
package io.getstream.chat.android.offline.repository.domain.channel.userread

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

internal class ChannelUserReadEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelUserReadEntity>() {
    /**
     * Indices match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("userId", "lastRead", "unreadMessages")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    private val dateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "lastRead")

    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "unreadMessages")

    /**
     * userId and unreadMessages are required: an absent one throws missingProperty, and a JSON
     * null throws unexpectedNull. lastRead stays null when absent or null. Unknown names are
     * skipped, and a repeated name keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ChannelUserReadEntity {
        reader.beginObject()

        var userId: String? = null
        var lastRead: Date? = null
        var unreadMessages: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                    "userId", reader)
                1 -> {
                    lastRead = dateAdapter.fromJson(reader)
                }
                2 -> unreadMessages = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "unreadMessages", "unreadMessages", reader)

            }
        }
        reader.endObject()
        // The required-field checks run only after endObject, so the whole object is consumed
        // before any missingProperty error.
        return ChannelUserReadEntity(userId ?: throw Util.missingProperty("userId", "userId",
            reader),
            lastRead,
            unreadMessages ?: throw Util.missingProperty("unreadMessages", "unreadMessages",
                reader))
    }

    /**
     * Writes the three fields under the names fromJson reads; a null value throws instead of
     * writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ChannelUserReadEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)

        writer.name("lastRead")
        dateAdapter.toJson(writer, value.lastRead)

        writer.name("unreadMessages")
        integerAdapter.toJson(writer, value.unreadMessages)

        writer.endObject()
    }

    override fun toString(): String {
        // 43 is exactly the length of the result: 21 + 21 + 1 characters.
        return StringBuilder(43)
            .append("GeneratedJsonAdapter(").append("ChannelUserReadEntity").append(')').toString()
    }
}
