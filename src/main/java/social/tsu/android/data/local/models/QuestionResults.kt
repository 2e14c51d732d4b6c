/*
 * Holds the results for one question, read from keys id, q_c, is_a and a; every field has a
 * default, so any key may be absent.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionResults(
    @Json(name = "id") val questionId: Int = -1,
    @Json(name = "q_c") val questionTitle: String = "",
    @Json(name = "is_a") val isQuestionActive: Boolean = false,
    @Json(name = "a") val answersList: List<AnswerResults> = emptyList(),
)
