/*
 * Wraps PrivacySettings under the JSON key user_settings as a required, non-null field.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class PrivacySettingsDTO(
    @Json(name = "user_settings")
    val userSettings: PrivacySettings,
)
