/*
 * Converts between Question objects and JSON objects keyed by id, nth, time, is_a, t, q and a.
 * fromJson reads keys in any order into nullable locals through per-type delegate adapters, then
 * builds a Question after the closing brace, failing if any key was absent or held null. toJson
 * writes all seven keys back in one fixed order through the same delegates.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class QuestionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Question>() {
    /**
     * Order matters: selectName returns the position of the matched name in this list, so index 0
     * is id and 6 is a, matching the when branches in fromJson; reordering one without the other
     * would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "nth",
            "time",
            "is_a",
            "t",
            "q",
            "a",
        )

    /**
     * Shared by all three Int fields (id, nth and time), not only questionId.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "questionId",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isQuestionActive",
        )

    /**
     * Also reused for questionTitle.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "questionType",
        )

    /**
     * Each element is handled by whatever adapter the Moshi instance supplies for Answer.
     */
    private val listOfAnswerAdapter: JsonAdapter<List<Answer>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Answer::class.java,
            ),
            emptySet(),
            "answersList",
        )

    override fun toString(): String = "GeneratedJsonAdapter(Question)"

    /**
     * Each local stays null until its key is read, so a null after the loop means the key never
     * appeared; if a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Question {
        var questionId: Int? = null
        var questionNumber: Int? = null
        var answerAcceptedTime: Int? = null
        var isQuestionActive: Boolean? = null
        var questionType: String? = null
        var questionTitle: String? = null
        var answersList: List<Answer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under a known key is rejected right away with unexpectedNull,
                    // which is a different error from the missing-key check made after the loop.
                    questionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questionId",
                        "id",
                        reader
                    )
                }

                1 -> {
                    questionNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questionNumber",
                        "nth",
                        reader
                    )
                }

                2 -> {
                    answerAcceptedTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "answerAcceptedTime",
                        "time",
                        reader
                    )
                }

                3 -> {
                    isQuestionActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isQuestionActive",
                        "is_a",
                        reader
                    )
                }

                4 -> {
                    questionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questionType",
                        "t",
                        reader
                    )
                }

                5 -> {
                    questionTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questionTitle",
                        "q",
                        reader
                    )
                }

                6 -> {
                    answersList = listOfAnswerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "answersList",
                        "a",
                        reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-key checks below run in constructor-argument order, so an object holding
        // only id and nth fails on answerAcceptedTime (key time), the first unset field in that
        // order.
        reader.endObject()
        return Question(
            questionId = questionId ?: throw Util.missingProperty(
                "questionId",
                "id",
                reader
            ),
            questionNumber = questionNumber ?: throw Util.missingProperty(
                "questionNumber",
                "nth",
                reader
            ),
            answerAcceptedTime =
                answerAcceptedTime ?: throw Util.missingProperty(
                    "answerAcceptedTime",
                    "time",
                    reader
                ),
            isQuestionActive =
                isQuestionActive ?: throw Util.missingProperty(
                    "isQuestionActive",
                    "is_a",
                    reader
                ),
            questionType =
                questionType ?: throw Util.missingProperty(
                    "questionType",
                    "t",
                    reader
                ),
            questionTitle =
                questionTitle ?: throw Util.missingProperty(
                    "questionTitle",
                    "q",
                    reader
                ),
            answersList =
                answersList ?: throw Util.missingProperty(
                    "answersList",
                    "a",
                    reader
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Question?,
    ) {
        // Only non-null values can be written; callers with nullable values need the nullSafe()
        // wrapper the message names.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as options, each through the delegate that reads it
        // in fromJson.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.questionId)
        writer.name("nth")
        intAdapter.toJson(writer, value_.questionNumber)
        writer.name("time")
        intAdapter.toJson(writer, value_.answerAcceptedTime)
        writer.name("is_a")
        booleanAdapter.toJson(writer, value_.isQuestionActive)
        writer.name("t")
        stringAdapter.toJson(writer, value_.questionType)
        writer.name("q")
        stringAdapter.toJson(writer, value_.questionTitle)
        writer.name("a")
        listOfAnswerAdapter.toJson(writer, value_.answersList)
        writer.endObject()
    }
}
