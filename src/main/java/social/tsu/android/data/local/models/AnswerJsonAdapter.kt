/*
 * Converts Answer to and from a JSON object with keys id and a, handing each value to Moshi's Int
 * and String adapters. fromJson accepts the keys in any order, skips unknown ones, and builds the
 * Answer only after the object ends; toJson always writes id first, then a.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Answer>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is id and 1 is a.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "a")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "answerId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "answerTitle")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Answer").append(')')
    }

    override fun fromJson(reader: JsonReader): Answer {
        var answerId: Int? = null
        var answerTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value, and a JSON null for either key throws instead
            // of being stored.
            when (reader.selectName(options)) {
                0 -> answerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerId",
                        "id", reader)
                1 -> answerTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerTitle",
                        "a", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object leaves its local null, so construction throws
        // missingProperty; for example, {"id":3} fails on a.
        return Answer(
                answerId = answerId ?: throw Util.missingProperty("answerId", "id", reader),
                answerTitle = answerTitle ?: throw Util.missingProperty("answerTitle", "a",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Answer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.answerId)
        writer.name("a")
        stringAdapter.toJson(writer, value_.answerTitle)
        writer.endObject()
    }
}
