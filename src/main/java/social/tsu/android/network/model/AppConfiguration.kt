/*
 * Holds the app configuration sent by the server, decoded by Moshi, with each @Json name mapping
 * one snake_case key onto a Kotlin property.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Nullable properties accept a missing or null key, and the four sign-up and Mixpanel flags
 * default to false when their key is absent, while other non-null properties such as ivsUrl must
 * be present for decoding to succeed.
 */
data class AppConfiguration(
    @Json(name = "min_ios_version") val miniOSVersion: String,
    @Json(name = "min_android_version") val minAndroidVersion: String,
    @Json(name = "welcome_images_bucket_url") val welcomeImageBucketUrl: String?,
    @Json(name = "min_amount_to_redeem") val minRedeemValue: Float,
    @Json(name = "max_tsupports_per_day") val maxSupportsPerDay: Int,
    @Json(name = "ecommerce_enabled") val ecommerceEnabled: Boolean?,
    @Json(name = "ivs_url") val ivsUrl: String,
    @Json(name = "tsu_live_chat_enabled") val chatEnabled: Boolean,
    @Json(name = "trivia_disclaimer_url") val triviaDisclaimerUrl: String?,
    @Json(name = "ivs_trivia_view_duration") val ivsTriviaDuration: Long?,
    @Json(name = "log_level") val logLevel: Int?,
    @Json(name = "teamworks_invite_id") val teamWorksId: Int,
    @Json(name = "teamworks_consent_language") val teamWorksConsentMessage: String,
    @Json(name = "release_android_version") val releaseAndroidVersion: String?,
    @Json(name = "mixpanel_active") val mixpanelActive: Boolean = false,
    @Json(name = "google_sign_up") val enableGoogleSignUp: Boolean = false,
    @Json(name = "facebook_sign_up") val enableFacebookSignUp: Boolean = false,
    @Json(name = "twitter_sign_up") val enableTwitterSignUp: Boolean = false
)
