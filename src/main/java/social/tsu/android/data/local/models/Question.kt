/*
 * Holds one question as exchanged in JSON, with short wire keys mapped to descriptive property
 * names; no field has a default, so all seven must be present and non-null.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Question(
    @Json(name = "id") val questionId: Int,
    @Json(name = "nth") val questionNumber: Int,
    @Json(name = "time") val answerAcceptedTime: Int,
    @Json(name = "is_a") val isQuestionActive: Boolean,
    @Json(name = "t") val questionType: String,
    @Json(name = "q") val questionTitle: String,
    @Json(name = "a") val answersList: List<Answer>,
)
