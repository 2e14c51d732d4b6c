/*
 * Holds the account and profile fields of a user as read from JSON by Moshi, with each @Json name
 * mapping a snake_case key to a camelCase property. The id and gender properties carry no
 * annotation, so their keys match the property names. Most properties are read-only, while
 * authToken, acceptFriendRequest, isWallPrivate and disableAds are var and can be changed after
 * parsing.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a missing key becomes null. The exception is disableAds, which
 * stays false when its key is missing.
 */
data class CreateAccountResponse (
    val id: Int?,
    @Json(name = "username") val username: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "auth_token") var authToken: String?,
    @Json(name = "full_name") val fullName: String?,
    @Json(name = "profile_picture_url") val profilePic: String?,
    @Json(name = "is_friend") val isFriend: Boolean?,
    @Json(name = "can_stream") val canStream: Boolean?,
    @Json(name = "can_have_shop") val canHaveShop: Boolean?,
    @Json(name = "friendship_status") val friendStatus: String?,
    @Json(name = "is_following") val isFollowing: Boolean?,
    @Json(name = "friend_count") val friendCount: Int?,
    @Json(name = "follower_count") val followerCount: Int?,
    @Json(name = "following_count") val followingCount: Int?,
    val gender: String?,
    @Json(name = "birthday") val birthday: String?,
    @Json(name = "is_birthday_private") val isBirthdayPrivate: Boolean?,
    @Json(name = "is_email_private") val isEmailPrivate: Boolean?,
    @Json(name = "is_phone_private") val isPhonePrivate: Boolean?,
    @Json(name = "verified_status") val verified: Int?,
    @Json(name = "is_confirmed") val isConfirmed: Boolean?,
    @Json(name = "display_profile_ads") val displayProfileAds: Boolean?,
    @Json(name = "accept_friend_request") var acceptFriendRequest: Boolean?,
    @Json(name = "is_wall_private") var isWallPrivate: Boolean?,
    @Json(name = "role") val role: String?,
    @Json(name = "phone_number") val phone: String?,
    @Json(name = "account_type") val accountType: String?,
    @Json(name = "kvps") val kvps: Map<String, String>?,
    @Json(name = "finished_registration") val finishedRegistration: Boolean?,
    @Json(name = "disable_ads") var disableAds: Boolean = false
)
