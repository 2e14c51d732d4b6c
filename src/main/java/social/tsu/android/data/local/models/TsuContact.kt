package social.tsu.android.data.local.models

import com.squareup.moshi.Json

/**
 * A Tsu user in the signed-in user's contact lists (followers, followings, friends).
 */
data class TsuContact(
    val id: Int,
    val username: String? = null,
    @Json(name = "full_name") val fullName: String? = null,
    @Json(name = "profile_picture_url") val profilePictureUrl: String? = null,
    @Json(name = "verified_status") val verifiedStatus: Int? = null
) {
    /** Which of the lists a contact is paged from. */
    enum class Type { FRIEND, FOLLOWER, FOLLOWING }
}
