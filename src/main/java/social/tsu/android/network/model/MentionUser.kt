/*
 * Represents a user entry from mention JSON, mapping snake_case keys to properties. All fields are
 * non-null, and it converts into the local UserBaseInfo model.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json
import social.tsu.android.data.local.models.UserBaseInfo

data class MentionUser(
    @Json(name = "full_name") val fullName: String,
    val id: Int,
    val username: String,
    @Json(name = "profile_picture_url") val profilePictureUrl: String,
    @Json(name = "verified_status") val verifiedStatus: Int,
    val url: String,
) {
    /**
     * Copies five fields into UserBaseInfo; url is not passed on.
     */
    fun toUserBaseInfo(): UserBaseInfo =
        UserBaseInfo(
            id = id,
            username = username,
            fullName = fullName,
            profilePictureUrl = profilePictureUrl,
            verifiedStatus = verifiedStatus,
        )
}
