/*
 * Maps one supporter entry from snake_case JSON keys; only the three name fields are nullable with
 * null defaults, while userId, totalSupports and avatarUrl must be supplied.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class Supporters(
    @Json(name = "user_id") val userId: Long,
    @Json(name = "total_supports") val totalSupports: Int,
    @Json(name = "firstname") val firstName: String? = null,
    @Json(name = "lastname") val lastName: String? = null,
    @Json(name = "fullname") val fullName: String? = null,
    @Json(name = "avatar_url") val avatarUrl: String
)
