/*
 * Wraps a profile edit under a "user" key, next to a nullable "user_data" object.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class ProfileEditInfoDTO(
    @Json(name = "user")
    val user: ProfileEditInfo,

    @Json(name = "user_data")
    val userData: ProfileEditPrivateInfo?
)
