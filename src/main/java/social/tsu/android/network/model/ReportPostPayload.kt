/*
 * Report body sent as post_id with an integer type.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class ReportPostPayload(
    @Json(name = "post_id") val postId: Long,
    val type: Int
)
