/*
 * Reads the users from the JSON "data" key, defaulting to an empty list.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class MentionUsersResponse(
    @Json(name = "data") val users: List<MentionUser> = emptyList(),
)
