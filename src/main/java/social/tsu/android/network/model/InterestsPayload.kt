/*
 * Request body that sends the chosen interest IDs as a topic_ids array.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class InterestsPayload(
    @Json(name = "topic_ids")
    val interestIdList: List<Int>,
)
