/*
 * Holds a profile's birthdate and privacy flags, with Moshi mapping each field to its snake_case
 * JSON key.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so a caller can fill in only the settings it
 * changes.
 */
data class ProfileEditPrivateInfo(
    var birthdate: String? = null,
    @Json(name = "is_birthday_private") var isBirthdayPrivate: Boolean? = null,
    @Json(name = "is_email_private") var isEmailPrivate: Boolean? = null,
    @Json(name = "is_phone_private") var isPhonePrivate: Boolean? = null,
    @Json(name = "is_friends_private") var isFriendsPrivate: Boolean? = null,
    @Json(name = "is_followers_private") var isFollowersPrivate: Boolean? = null,
    @Json(name = "is_following_private") var isFollowingPrivate: Boolean? = null,
    @Json(name = "display_profile_ads") var displayProfileAds: Boolean? = null,
    @Json(name = "is_gender_private") var isGenderPrivate: Boolean? = null,
    @Json(name = "are_interests_private") var areInterestsPrivate: Boolean? = null
)
