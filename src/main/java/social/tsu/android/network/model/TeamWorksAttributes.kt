/*
 * Carries a single terms-of-service flag, sent as "accepted_tos", that defaults to true.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class TeamWorksAttributes(
    @Json(name = "accepted_tos") val acceptTos: Boolean = true
)
