/*
 * Maps the JSON key "referral_link" to a required, non-null link string.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class ReferralResponse(
    @Json(name = "referral_link") val referralLink: String
)
