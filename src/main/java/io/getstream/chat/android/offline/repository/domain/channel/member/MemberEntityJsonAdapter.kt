/*
 * Converts MemberEntity to and from JSON objects through Moshi, handing each field's value to an
 * adapter obtained from the Moshi instance in the constructor. fromJson reads names in any order,
 * skips unknown ones and records in a bit mask which defaulted properties appeared. When all of
 * them appeared it calls the primary constructor. Otherwise it uses a defaults constructor found
 * by reflection and cached in constructorRef. toJson writes all eight fields in declaration order.
 */
package io.getstream.chat.android.offline.repository.domain.channel.member

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Date

internal class MemberEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MemberEntity>() {
    /**
     * Positions here are the indices selectName returns, so the when branches in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("userId", "role", "createdAt", "updatedAt", "isInvited",
                "inviteAcceptedAt", "inviteRejectedAt", "shadowBanned")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * Nullable and shared by all four date properties, so a JSON null gives a null date rather
     * than an error.
     */
    private val dateAdapter: JsonAdapter<Date?> =
            moshi.adapter(Date::class.java, emptySet(), "createdAt")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isInvited")

    /**
     * Looked up on first use; concurrent first calls may each look it up, and the last write is
     * kept.
     */
    @Volatile
    private var constructorRef: Constructor<MemberEntity>? = null

    /**
     * A missing or null userId, or a null role, isInvited or shadowBanned, throws. An absent
     * defaulted field keeps its Kotlin default, and a repeated name keeps its last value.
     */
    override fun fromJson(reader: JsonReader): MemberEntity {
        reader.beginObject()

        var userId: String? = null
        var role: String? = null
        var createdAt: Date? = null
        var updatedAt: Date? = null
        var invited: Boolean = false
        var inviteAcceptedAt: Date? = null
        var inviteRejectedAt: Date? = null
        var shadowBanned: Boolean = false

        // Each cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                1 -> {
                    role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                    // Bit 1 marks role and bits 2 to 7 mark the later properties. Bit 0 would be
                    // userId, which has no default and is never cleared.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    createdAt = dateAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    updatedAt = dateAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    invited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInvited",
                            "isInvited", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    inviteAcceptedAt = dateAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    inviteRejectedAt = dateAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    shadowBanned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shadowBanned",
                            "shadowBanned", reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // -255 is -1 with bits 1 to 7 cleared, so every defaulted property was present and role is
        // known to be set. If only role is absent, mask0 is -253 and the else branch runs.
        if (mask0 == -255) {
            return MemberEntity(userId ?: throw Util.missingProperty("userId", "userId", reader),
                    role as String, createdAt, updatedAt, invited, inviteAcceptedAt, inviteRejectedAt, shadowBanned)
        } else {
            // The parameter types are the primary ones plus an Int mask and a marker. This
            // constructor applies the Kotlin default to each parameter whose mask bit is still
            // set, so placeholders such as a null role are ignored.
            val localConstructor = this.constructorRef ?:
            MemberEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java, Date::class.java,
                            Date::class.java, Boolean::class.java, Date::class.java, Date::class.java, Boolean::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            return localConstructor.newInstance(userId ?: throw Util.missingProperty("userId",
                        "userId", reader), role, createdAt, updatedAt, invited, inviteAcceptedAt, inviteRejectedAt,
                    shadowBanned, mask0, null)
        }

    }

    /**
     * Uses the same field names fromJson reads; null dates are handed to dateAdapter rather than
     * skipped.
     */
    override fun toJson(writer: JsonWriter, value: MemberEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)

        writer.name("role")
        stringAdapter.toJson(writer, value.role)

        writer.name("createdAt")
        dateAdapter.toJson(writer, value.createdAt)

        writer.name("updatedAt")
        dateAdapter.toJson(writer, value.updatedAt)

        writer.name("isInvited")
        booleanAdapter.toJson(writer, value.isInvited)

        writer.name("inviteAcceptedAt")
        dateAdapter.toJson(writer, value.inviteAcceptedAt)

        writer.name("inviteRejectedAt")
        dateAdapter.toJson(writer, value.inviteRejectedAt)

        writer.name("shadowBanned")
        booleanAdapter.toJson(writer, value.shadowBanned)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 is exactly the length of the result: 21 + 12 + 1 characters.
        return StringBuilder(34)
                .append("GeneratedJsonAdapter(").append("MemberEntity").append(')').toString()
    }
}
