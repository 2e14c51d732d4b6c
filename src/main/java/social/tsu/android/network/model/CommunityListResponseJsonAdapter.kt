/*
 * Reads and writes CommunityListResponse as a JSON object whose single groups key holds an array
 * of Group. Each array is handed to a list adapter obtained from Moshi. fromJson ignores other
 * keys and fails if groups is absent or null. toJson writes the list back under the same key.
 */
package social.tsu.android.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON adapter for [CommunityListResponse].
 */
internal class CommunityListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommunityListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groups")

    /**
     * Built from the parameterized List<Group> type, so Moshi supplies a list adapter that in turn
     * decodes each element as a Group.
     */
    private val listOfGroupAdapter: JsonAdapter<List<Group>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Group::class.java),
            emptySet(),
            "groups",
        )

    override fun toString(): String = "GeneratedJsonAdapter(CommunityListResponse)"

    override fun fromJson(reader: JsonReader): CommunityListResponse {
        reader.beginObject()
        var groups: List<Group>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated groups key replaces the earlier list. An explicit null throws instead
                // of leaving groups unset.
                0 ->
                    groups =
                        listOfGroupAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "groups",
                                "groups",
                                reader,
                            )
            }
        }
        reader.endObject()
        // An object with no groups key, such as {}, throws missingProperty here rather than
        // producing an empty list.
        return CommunityListResponse(
            groups =
                groups
                    ?: throw com.squareup.moshi.internal.Util.missingProperty(
                        "groups",
                        "groups",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CommunityListResponse?,
    ) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("groups")
        listOfGroupAdapter.toJson(writer, value.groups)
        writer.endObject()
    }
}
