package social.tsu.android.data.local.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A live-stream game's question set; SurveyJsonAdapter reads it from the short keys below.
 */
@JsonClass(generateAdapter = true)
data class Survey(
    @Json(name = "id") val surveyId: Int,
    @Json(name = "g_id") val gameId: Int,
    @Json(name = "j") val gameJackpot: Double?,
    @Json(name = "p_c") val jackpotPercentBarrier: Int?,
    @Json(name = "s") val surveyState: Int,
    @Json(name = "t") val type: String,
    @Json(name = "max_q") val maxNumberOfQuestions: Int?,
    @Json(name = "q") val questionsList: List<Question>
)
