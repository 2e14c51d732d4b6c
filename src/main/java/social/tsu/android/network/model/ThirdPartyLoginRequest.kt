package social.tsu.android.network.model

import app.chat.PlatformInfo
import com.squareup.moshi.Json

/**
 * deviceId is filled from PlatformInfo each time an instance is built without one; code and secret
 * default to null.
 */
data class ThirdPartyLoginRequest(
    // external auth client access token
    @Json(name = "access_token") val accessToken: String,
    // external auth client server code token
    @Json(name = "code") val serverCode: String? = null,
    @Json(name = "access_token_secret") val accessTokenSecret: String? = null,
    @Json(name = "device_id") val deviceId: String = PlatformInfo.constants.deviceId(),
)
