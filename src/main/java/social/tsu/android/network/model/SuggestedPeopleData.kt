/*
 * Describes one suggested user profile as Moshi reads it from JSON. Each @Json annotation maps a
 * snake_case key, such as full_name, to the property beside it. Every property is nullable and
 * defaults to null, so a key missing from the payload leaves that property null.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Only isFriend and isFollowing are var, so friend or follow state can be changed on an existing
 * instance. Other properties need copy() to change. Data-class equality compares every property,
 * including these mutable ones.
 */
data class SuggestedPeopleData (
        @Json(name = "id") val id: Int? = null,
        @Json(name = "username") val userName: String? = null,
        @Json(name = "full_name") val fullName: String? = null,
        @Json(name = "profile_picture_url") val profilePictureURL: String? = null,
        @Json(name = "cover_picture_url") val coverPictureURL: String? = null,
        @Json(name = "is_friend") var isFriend: Boolean? = null,
        @Json(name = "can_stream") val canStream: Boolean? = null,
        @Json(name = "can_have_shop") val canHaveShop: Boolean? = null,
        @Json(name = "friendship_status") val friendShipStatus: String? = null,
        @Json(name = "is_following") var isFollowing: Boolean? = null,
        @Json(name = "friend_count") val friendCount: Int? = null,
        @Json(name = "follower_count") val followerCount: Int? = null,
        @Json(name = "following_count") val followingCount: Int? = null,
        @Json(name = "gender") val gender: String? = null,
        @Json(name = "birthday") val birthday: String? = null,
        @Json(name = "is_email_private") val isEmailPrivate: Boolean? = null,
        @Json(name = "is_phone_private") val isPhonePrivate: Boolean? = null,
        @Json(name = "verified_status") val verifiedStatus: Int? = null,
        @Json(name = "display_profile_ads") val displayProfileAd: Boolean? = null ,
        @Json(name = "accept_friend_request") val acceptFriendRequest: Boolean? = null,
        @Json(name = "is_wall_private") val isWallPrivate: Boolean? = null,
        @Json(name = "role") val role: String? = null,
        @Json(name = "phone_number") val phoneNumber: String? = null
)
