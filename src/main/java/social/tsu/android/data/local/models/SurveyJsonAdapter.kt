/*
 * Converts a Survey to and from a JSON object that uses short keys, such as "g_id" for gameId and
 * "max_q" for maxNumberOfQuestions. The field adapters are built once from the supplied Moshi
 * instance, and both directions reuse them. fromJson gathers each key into a local nullable
 * variable and builds the Survey only after the object closes, so a missing required key is caught
 * at the end. toJson writes the same eight keys in a fixed order.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SurveyJsonAdapter(moshi: Moshi) : JsonAdapter<Survey>() {
  /**
   * The index order here is the contract for the when branches in fromJson: selectName returns 0
   * for "id" through 7 for "q", and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "g_id", "j", "p_c", "s",
      "t", "max_q", "q")

  /**
   * Shared by the three required integer keys id, g_id and s.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "surveyId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "gameJackpot")

  /**
   * Shared by p_c and max_q, both of which may be null or absent.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "jackpotPercentBarrier")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfQuestionAdapter: JsonAdapter<List<Question>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java), emptySet(),
      "questionsList")

  /**
   * Capacity 28 is the exact length of "GeneratedJsonAdapter(Survey)": 21 characters for the
   * prefix, 6 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Survey").append(')') }

  override fun fromJson(reader: JsonReader): Survey {
    var surveyId: Int? = null
    var gameId: Int? = null
    var gameJackpot: Double? = null
    var jackpotPercentBarrier: Int? = null
    var surveyState: Int? = null
    var type: String? = null
    var maxNumberOfQuestions: Int? = null
    var questionsList: List<Question>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites its earlier value. A required key given an explicit JSON null
      // fails right here, while a required key that never appears fails only after endObject.
      when (reader.selectName(options)) {
        0 -> surveyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surveyId", "id",
            reader)
        1 -> gameId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameId", "g_id",
            reader)
        // j and p_c accept null and stay null when absent.
        2 -> gameJackpot = nullableDoubleAdapter.fromJson(reader)
        3 -> jackpotPercentBarrier = nullableIntAdapter.fromJson(reader)
        4 -> surveyState = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("surveyState", "s", reader)
        5 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "t", reader)
        6 -> maxNumberOfQuestions = nullableIntAdapter.fromJson(reader)
        7 -> questionsList = listOfQuestionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("questionsList", "q", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a required field was never seen, missingProperty is thrown. gameJackpot,
    // jackpotPercentBarrier and maxNumberOfQuestions pass through as null.
    return Survey(
        surveyId = surveyId ?: throw Util.missingProperty("surveyId", "id", reader),
        gameId = gameId ?: throw Util.missingProperty("gameId", "g_id", reader),
        gameJackpot = gameJackpot,
        jackpotPercentBarrier = jackpotPercentBarrier,
        surveyState = surveyState ?: throw Util.missingProperty("surveyState", "s", reader),
        type = type ?: throw Util.missingProperty("type", "t", reader),
        maxNumberOfQuestions = maxNumberOfQuestions,
        questionsList = questionsList ?: throw Util.missingProperty("questionsList", "q", reader)
    )
  }

  override fun toJson(writer: JsonWriter, survey: Survey?) {
    // This adapter accepts no null Survey; callers must wrap it with nullSafe() to write one.
    if (survey == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, survey.surveyId)
    writer.name("g_id")
    intAdapter.toJson(writer, survey.gameId)
    // Nullable values go to the nullable adapters, so a null jackpot or barrier is handed on
    // rather than rejected.
    writer.name("j")
    nullableDoubleAdapter.toJson(writer, survey.gameJackpot)
    writer.name("p_c")
    nullableIntAdapter.toJson(writer, survey.jackpotPercentBarrier)
    writer.name("s")
    intAdapter.toJson(writer, survey.surveyState)
    writer.name("t")
    stringAdapter.toJson(writer, survey.type)
    writer.name("max_q")
    nullableIntAdapter.toJson(writer, survey.maxNumberOfQuestions)
    writer.name("q")
    listOfQuestionAdapter.toJson(writer, survey.questionsList)
    writer.endObject()
  }
}
