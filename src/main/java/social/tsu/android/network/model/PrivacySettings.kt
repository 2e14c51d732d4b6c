/*
 * Maps privacy and messaging flags from snake_case JSON keys to Kotlin properties through Moshi
 * @Json names, so renaming a property leaves parsing unchanged.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Every field defaults to null, so a key missing from the JSON stays null rather than false;
 * canMessage is a string, not a flag.
 */
data class PrivacySettings(
    @Json(name = "is_message_private")
    val isMessagePrivate: Boolean? = null,
    @Json(name = "can_message")
    val canMessage: String? = null,
    @Json(name = "is_facebook_private")
    val isFacebookPrivate: Boolean? = null,
    @Json(name = "is_twitter_private")
    val isTwitterPrivate: Boolean? = null,
    @Json(name = "is_instagram_private")
    val isInstagramPrivate: Boolean? = null,
    @Json(name = "is_friend_request_public")
    val isFriendRequestPublic: Boolean? = null,
    @Json(name = "donation_activated")
    val donationActivated: Boolean? = null,
    @Json(name = "is_wall_private")
    val isWallPrivate: Boolean? = null,
)
