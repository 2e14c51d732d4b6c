package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Removes a member from a community.
 */
data class MemberKickRequest(
    @Json(name = "user_id") val userId: Int
)
