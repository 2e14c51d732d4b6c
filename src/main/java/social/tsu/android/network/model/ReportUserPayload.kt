/*
 * Report body sending user_id as an Int, not a Long, with an integer type.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class ReportUserPayload(
    @Json(name = "user_id") val userId: Int,
    val type: Int
)
