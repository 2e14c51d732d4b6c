/*
 * Reads and writes Community as a JSON object with seven keys, mapping topic_id to topicId and
 * require_moderation to moderation. fromJson matches keys through options and decodes each value
 * with one of four per-type adapters. It also records in mask0 whether ordering was present. When
 * it was, the primary constructor is called directly; otherwise a reflective constructor that
 * takes the mask is looked up once and cached in constructorRef, so that Community supplies its
 * own value for ordering. toJson writes every property back under the same keys and in the same
 * order.
 */
package social.tsu.android.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Community].
 */
internal class CommunityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Community>() {
    /**
     * Cache for the constructor that takes the bit mask. It is Volatile so that a value stored by
     * one thread is seen by the others; two threads racing here each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<Community>? = null

    /**
     * selectName returns the position of a key in this list, so this order must match the numbered
     * branches in fromJson; any other key gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "description",
            "topic_id",
            "require_moderation",
            "visibility",
            "picture",
            "ordering",
        )

    /**
     * One instance serves name, description, visibility and ordering. A JSON null read through it
     * comes back as null, and fromJson turns that into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "topicId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "moderation")
    /**
     * Used only for picture, the one property where a JSON null is accepted and kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "picture")

    override fun toString(): String = "GeneratedJsonAdapter(Community)"

    override fun fromJson(reader: JsonReader): Community {
        reader.beginObject()
        // Bit 6 is cleared once "ordering" has been read; otherwise Community's default value is used.
        var mask0 = -1
        var name: String? = null
        var description: String? = null
        var topicId: Int? = null
        var moderation: Boolean? = null
        var visibility: String? = null
        var picture: String? = null
        var ordering: String? = null

        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra keys do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // index 0 — name
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "name", "name", reader,
                        )
                // index 1 — description
                1 -> description = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "description", "description", reader,
                        )
                // index 2 — topic_id
                2 -> topicId = intAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "topicId", "topic_id", reader,
                        )
                // index 3 — require_moderation
                3 -> moderation = booleanAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "moderation", "require_moderation", reader,
                        )
                // index 4 — visibility
                4 -> visibility = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "visibility", "visibility", reader,
                        )
                // index 5 — picture (nullable)
                5 -> picture = nullableStringAdapter.fromJson(reader)
                // index 6 — ordering
                6 -> {
                    ordering = stringAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "ordering", "ordering", reader,
                        )
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // Only bit 6 is ever cleared, so mask0 is either -1 (ordering absent) or 0x40.inv(), which
        // is -65 (ordering read). The second case means every defaulted value is known, and the
        // plain constructor is enough.
        if (mask0 == 0x40.inv()) {
            // Any required property missing from the object throws here, and the error names both
            // the Kotlin property and the JSON key; picture may stay null.
            return Community(
                name = name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader),
                description =
                    description
                        ?: throw com.squareup.moshi.internal.Util.missingProperty(
                            "description", "description", reader,
                        ),
                topicId =
                    topicId
                        ?: throw com.squareup.moshi.internal.Util.missingProperty(
                            "topicId", "topic_id", reader,
                        ),
                moderation =
                    moderation
                        ?: throw com.squareup.moshi.internal.Util.missingProperty(
                            "moderation", "require_moderation", reader,
                        ),
                visibility =
                    visibility
                        ?: throw com.squareup.moshi.internal.Util.missingProperty(
                            "visibility", "visibility", reader,
                        ),
                picture = picture,
                ordering = ordering as String,
            )
        }

        // The constructor is looked up by the seven property types plus an Int bit mask and the
        // marker type. The first call resolves it, and later calls reuse the cached value.
        val localConstructor: Constructor<Community> =
            this.constructorRef
                ?: Community::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // With bit 6 still set in mask0, the constructor uses Community's default for ordering in
        // place of the null passed here. The final null fills the marker slot.
        return localConstructor.newInstance(
            name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader),
            description
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "description", "description", reader,
                ),
            topicId
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "topicId", "topic_id", reader,
                ),
            moderation
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "moderation", "require_moderation", reader,
                ),
            visibility
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "visibility", "visibility", reader,
                ),
            picture,
            ordering,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Community?,
    ) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written with the same JSON names that options reads, so output from toJson
        // parses back through fromJson.
        writer.beginObject()
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("topic_id"); intAdapter.toJson(writer, value.topicId)
        writer.name("require_moderation"); booleanAdapter.toJson(writer, value.moderation)
        writer.name("visibility"); stringAdapter.toJson(writer, value.visibility)
        // picture goes through the nullable adapter, so a null picture is written as a JSON null
        // rather than throwing.
        writer.name("picture"); nullableStringAdapter.toJson(writer, value.picture)
        writer.name("ordering"); stringAdapter.toJson(writer, value.ordering)
        writer.endObject()
    }
}
