package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Body of api/v1/user/login: the username or email, the password and the app's version label.
 */
data class LoginRequest(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String,
    @Json(name = "version") val version: String
)
