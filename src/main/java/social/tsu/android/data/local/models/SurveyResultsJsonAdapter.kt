/*
 * Converts SurveyResults to and from a five-key JSON object with the keys id, g_id, s, t and q.
 * fromJson reads the keys in any order into local nullable variables and builds the result only
 * after the object ends. toJson writes the keys in that fixed order. Only g_id is optional, and
 * the nullable int adapter lets it be null or missing.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SurveyResultsJsonAdapter(moshi: Moshi) : JsonAdapter<SurveyResults>() {
  /**
   * These index positions must match the when branches in fromJson: 0 for "id" up to 4 for "q",
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "g_id", "s", "t", "q")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "surveyId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "gameId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "itemType")

  private val listOfQuestionResultsAdapter: JsonAdapter<List<QuestionResults>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionResults::class.java),
      emptySet(), "questionsList")

  /**
   * 35 is 21 characters for "GeneratedJsonAdapter(", plus 13 for "SurveyResults", plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SurveyResults").append(')') }

  override fun fromJson(reader: JsonReader): SurveyResults {
    var surveyId: Int? = null
    var gameId: Int? = null
    var surveyState: Int? = null
    var itemType: String? = null
    var questionsList: List<QuestionResults>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"id":3,"s":null} fails at "s" with unexpectedNull. {"id":3} gets past the
      // loop and then fails on the missing s in the constructor call.
      when (reader.selectName(options)) {
        0 -> surveyId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("surveyId", "id", reader)
        // g_id may be an explicit null, and the local stays null when the key is absent.
        1 -> gameId = nullableIntAdapter.fromJson(reader)
        2 -> surveyState = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("surveyState", "s", reader)
        3 -> itemType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("itemType", "t", reader)
        4 -> questionsList = listOfQuestionResultsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("questionsList", "q", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SurveyResults(
        surveyId = surveyId ?: throw Util.missingProperty("surveyId", "id", reader),
        gameId = gameId,
        surveyState = surveyState ?: throw Util.missingProperty("surveyState", "s", reader),
        itemType = itemType ?: throw Util.missingProperty("itemType", "t", reader),
        questionsList = questionsList ?: throw Util.missingProperty("questionsList", "q", reader)
    )
  }

  override fun toJson(writer: JsonWriter, results: SurveyResults?) {
    // Writing null is refused; callers that need it must wrap this adapter with nullSafe().
    if (results == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, results.surveyId)
    writer.name("g_id")
    nullableIntAdapter.toJson(writer, results.gameId)
    writer.name("s")
    intAdapter.toJson(writer, results.surveyState)
    writer.name("t")
    stringAdapter.toJson(writer, results.itemType)
    writer.name("q")
    listOfQuestionResultsAdapter.toJson(writer, results.questionsList)
    writer.endObject()
  }
}
