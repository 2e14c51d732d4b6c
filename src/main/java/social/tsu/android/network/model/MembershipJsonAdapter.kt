/*
 * Converts Membership objects to and from JSON objects using Moshi. fromJson matches each key
 * against a fixed name list, reads the value with a per-type adapter into a local holder, and
 * skips unknown keys. It then builds the Membership, throwing if a required field is absent or
 * null. toJson writes all six fields in a fixed order under the same JSON names, so its output can
 * be read back by fromJson.
 */
package social.tsu.android.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MembershipJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Membership>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches 0 to 5
     * depend on this order, so reordering these names changes which field each key fills.
     */
    private val options = JsonReader.Options.of(
        "id",
        "status",
        "role",
        "group",
        "invited_by_id",
        "add_content",
    )

    /**
     * The last argument is only the property name used in error messages; stringAdapter is shared
     * by both status and role.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    private val nullableGroupAdapter: JsonAdapter<Group?> = moshi.adapter(Group::class.java, emptySet(), "group")
    /**
     * javaObjectType requests the boxed Integer type, so this adapter can accept JSON null for
     * invitedById, unlike intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "invitedById")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "addContent")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Membership").append(')')
    }

    override fun fromJson(reader: JsonReader): Membership {
        var id: Int? = null
        var status: String? = null
        var role: String? = null
        var group: Group? = null
        var invitedById: Int? = null
        var addContent: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key "role" returns 2, and any key not in options returns -1. If a
            // key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )

                1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader,
                )

                2 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "role",
                    "role",
                    reader,
                )

                // A JSON null here leaves group null, the same result as the key being absent, so
                // no error is raised.
                3 -> group = nullableGroupAdapter.fromJson(reader)

                4 -> invitedById = nullableIntAdapter.fromJson(reader)

                // unexpectedNull takes the Kotlin property name and the JSON key name, which
                // differ only for this field.
                5 -> addContent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "addContent",
                    "add_content",
                    reader,
                )

                -1 -> {
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // keys that are not listed in options do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required field that never appeared in the object is still null at this point, which
        // triggers missingProperty rather than unexpectedNull.
        return Membership(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader),
            group = group,
            invitedById = invitedById,
            addContent = addContent ?: throw Util.missingProperty(
                "addContent",
                "add_content",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: Membership?) {
        if (value == null) {
            // Null input is rejected; callers that need nullable output must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("group")
        nullableGroupAdapter.toJson(writer, value.group)
        writer.name("invited_by_id")
        nullableIntAdapter.toJson(writer, value.invitedById)
        writer.name("add_content")
        booleanAdapter.toJson(writer, value.addContent)
        writer.endObject()
    }
}
