/*
 * Holds survey results read from JSON with short keys. Only gameId may be null or absent; every
 * other property is required.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SurveyResults (
        @Json(name = "id")  val surveyId: Int,
        @Json(name = "g_id")  val gameId: Int?,
        @Json(name = "s") val surveyState: Int,
        @Json(name = "t") val itemType: String,
        @Json(name = "q") val questionsList: List<QuestionResults>
) {
}
