/*
 * Report body keyed by reportable_id, with type defaulting to "comment" and an integer nature.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class ReportCommentPayload(
    @Json(name = "reportable_id") val reportableId: Long,
    val type: String = "comment",
    val nature: Int,
)
