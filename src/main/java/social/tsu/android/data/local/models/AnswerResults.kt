/*
 * Answer result read from short JSON keys. Count and percentage are nullable, and only isSelected
 * is mutable, defaulting to false.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerResults(
    @Json(name = "id")
    val answerId: Int,
    @Json(name = "a_c")
    val answerTitle: String,

    @Json(name = "t")
    val answersCount: Int?,
    @Json(name = "p")
    val answerPercentage: String?,
    @Json(name = "c")
    val isAnswerCorrect: Boolean,

    var isSelected: Boolean = false
)
