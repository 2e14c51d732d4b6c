/*
 * Converts CommunityPayload to and from JSON with Moshi, passing the nested group object to a
 * Community adapter obtained from the given Moshi instance. Reading skips unknown keys and
 * requires group to be present and non-null, while writing emits the single group field.
 */
package social.tsu.android.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommunityPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<CommunityPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("group")

    private val communityAdapter: JsonAdapter<Community> = moshi.adapter(Community::class.java,
            emptySet(), "group")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("CommunityPayload").append(')') }

    override fun fromJson(reader: JsonReader): CommunityPayload {
        reader.beginObject()
        var group: Community? = null
        while (reader.hasNext()) {
            // selectName gives 0 for group and -1 for any name outside options.
            when (reader.selectName(options)) {
                0 -> {
                    group = communityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
       // A missing group key throws here, while an explicit null has already thrown during the
       // read.
       return CommunityPayload(
            group = group ?: throw Util.missingProperty("group", "group", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CommunityPayload?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group")
        communityAdapter.toJson(writer, value.group)
        writer.endObject()
    }
}
