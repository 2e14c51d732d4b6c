/*
 * Immutable answer option that Moshi maps from the short JSON keys id and a.
 */
package social.tsu.android.data.local.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Answer(
    @Json(name = "id")
    val answerId: Int,
    @Json(name = "a")
    val answerTitle: String,
)
