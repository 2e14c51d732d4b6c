/*
 * Live streaming auth token reply read by Moshi; no field has a default, so each key must be
 * present.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class LiveStreamingAuthResponse(
    @Json(name = "token_type")
    val tokenType: String,
    @Json(name = "access_token")
    val accessToken: String,
    @Json(name = "refresh_token")
    val refreshToken: String,
    @Json(name = "expires_in")
    val expiresIn: Int
)
