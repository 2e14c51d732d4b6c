/*
 * Carries a single user id under the JSON key user_id.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class BlockUserPayload(@Json(name = "user_id") val userId: Int)
