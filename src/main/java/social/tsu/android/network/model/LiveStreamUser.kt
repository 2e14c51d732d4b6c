/*
 * Live stream user read by Moshi from snake_case keys; verified is an Int.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class LiveStreamUser(
    val id: Int,
    val username: String,
    @Json(name = "full_name")
    val fullName: String,
    @Json(name = "profile_picture_url")
    val profilePicture: String,
    val verified: Int
)
