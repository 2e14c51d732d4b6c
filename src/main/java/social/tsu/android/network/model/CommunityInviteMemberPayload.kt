/*
 * Request body naming the user to invite, serialized as user_id.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class CommunityInviteMemberPayload(
    @Json(name = "user_id") val userId: Int,
)
