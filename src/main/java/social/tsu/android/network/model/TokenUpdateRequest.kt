/*
 * Pairs a device type with a device token; with no @Json names, the snake_case property names
 * themselves are the field names.
 */
package social.tsu.android.network.model

data class TokenUpdateRequest(
    val device_type: String,
    val device_token: String
)
