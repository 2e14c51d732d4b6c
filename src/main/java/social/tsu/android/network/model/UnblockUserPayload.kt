/*
 * Request body that writes the user ID under the JSON key user_id.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class UnblockUserPayload(
    @Json(name = "user_id") val userId: Int
)
