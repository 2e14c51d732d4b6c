/*
 * Pending request record read by Moshi, with the profile picture and membership id taken from
 * snake_case JSON keys.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class PendingRequest(
    val id: Int,
    val username: String,
    val fullname: String,
    @Json(name = "profile_picture_url") val profilePictureUrl: String,
    @Json(name = "membership_id") val membershipId: Int
)
