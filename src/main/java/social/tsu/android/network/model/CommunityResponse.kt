/*
 * Holds an optional Group plus an error flag and message, both with defaults.
 */
package social.tsu.android.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityResponse(
    val group: Group?,

    val error: Boolean = false,
    val message: String? = null
)
