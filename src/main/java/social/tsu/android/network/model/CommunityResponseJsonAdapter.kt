/*
 * Converts CommunityResponse to and from JSON with Moshi, using one adapter per field obtained
 * from the given Moshi instance. While reading, a bit mask records which defaulted fields
 * appeared. If both error and message were present, the primary constructor is called. Otherwise a
 * cached reflective constructor receives the mask, so Kotlin fills in the omitted defaults.
 */
package social.tsu.android.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommunityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CommunityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("group", "error", "message")

    private val nullableGroupAdapter: JsonAdapter<Group?> =
            moshi.adapter(Group::class.java, emptySet(), "group")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "error")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<CommunityResponse>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("CommunityResponse").append(')') }

    override fun fromJson(reader: JsonReader): CommunityResponse {
        var group: Group? = null
        var error: Boolean? = false
        var message: String? = null
        // All bits start set; bit 1 (value 2) marks error and bit 2 (value 4) marks message as
        // still absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    group = nullableGroupAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit null for error throws, since the property is a non-null Boolean.
                    error = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 2 and 4 cleared, so both defaulted keys were read. For example, if
        // only group and error are present, the mask is -3 and the else branch runs.
        if (mask0 == -7) {
            return CommunityResponse(
                group = group,
                error = error!!,
                message = message
            )
        } else {
            // The synthetic constructor takes the three fields, the mask and a marker. It is
            // looked up once and kept in constructorRef for later reads.
            val localConstructor: Constructor<CommunityResponse> = this.constructorRef ?:
                    CommunityResponse::class.java.getDeclaredConstructor(Group::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For each set bit the constructor uses the default and ignores the passed value, so a
            // missing message becomes null.
            return localConstructor.newInstance(
                group,
                error,
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CommunityResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group")
        nullableGroupAdapter.toJson(writer, value.group)
        writer.name("error")
        booleanAdapter.toJson(writer, value.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
