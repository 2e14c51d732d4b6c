/*
 * Same shape as the comment report, but type defaults to "message".
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class ReportMessagePayload(
    @Json(name = "reportable_id") val reportable_id: Long,
    val type: String = "message",
    val nature: Int
)
