/*
 * Converts QuestionResults to and from JSON keyed by id, q_c, is_a and a, where every key is
 * optional. fromJson records in a bit mask which keys appeared; when all four were read it calls
 * the constructor directly, otherwise it reflectively calls Kotlin's synthetic defaults
 * constructor with that mask so that absent fields take their declared defaults. The constructor
 * it looks up is cached in constructorRef for later calls, and toJson always writes all four keys.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class QuestionResultsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QuestionResults>() {
    /**
     * Volatile so that a constructor cached by one thread is visible to others; threads that race
     * here each look up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<QuestionResults>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "q_c",
            "is_a",
            "a",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "questionId",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "questionTitle",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isQuestionActive",
        )

    private val listOfAnswerResultsAdapter: JsonAdapter<List<AnswerResults>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AnswerResults::class.java,
            ),
            emptySet(),
            "answersList",
        )

    override fun toString(): String = "GeneratedJsonAdapter(QuestionResults)"

    override fun fromJson(reader: JsonReader): QuestionResults {
        // The primitive-typed locals start non-null because the reflective call unboxes them into
        // int and boolean parameters, which cannot take null; when the mask bit stays set, the
        // defaults constructor ignores the placeholder and uses the declared default.
        var questionId: Int? = 0
        var questionTitle: String? = null
        var isQuestionActive: Boolean? = false
        var answersList: List<AnswerResults>? = null
        // Starts with every bit set: bit 0 stands for id, bit 1 for q_c, bit 2 for is_a and bit 3
        // for a, and each branch clears its own bit once that key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    questionId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "questionId",
                            "id",
                            reader
                        )

                    // Clears bit 0 only, so -1 becomes 0xfffffffe.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    questionTitle =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "questionTitle",
                            "q_c",
                            reader
                        )

                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    isQuestionActive =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isQuestionActive",
                            "is_a",
                            reader
                        )

                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    answersList =
                        listOfAnswerResultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "answersList",
                            "a",
                            reader
                        )

                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means the low four bits are all cleared, that is, every key was read. If only
        // id and a were present, mask is 0xfffffff6 with bits 1 and 2 still set, so the reflective
        // branch below gives questionTitle "" and isQuestionActive false.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            QuestionResults(
                questionId = questionId as Int,
                questionTitle = questionTitle as String,
                isQuestionActive = isQuestionActive as Boolean,
                answersList = answersList as List<AnswerResults>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef ?: QuestionResults::class.java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                    .also {
                        this.constructorRef = it
                    }

            // Arguments follow the synthetic constructor's signature: the four properties, then
            // the mask, then null for the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                questionId,
                questionTitle,
                isQuestionActive,
                answersList,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: QuestionResults?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Unlike reading, all four keys are always written, even when they still hold their
        // default values.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.questionId)
        writer.name("q_c")
        stringAdapter.toJson(writer, value_.questionTitle)
        writer.name("is_a")
        booleanAdapter.toJson(writer, value_.isQuestionActive)
        writer.name("a")
        listOfAnswerResultsAdapter.toJson(writer, value_.answersList)
        writer.endObject()
    }
}
