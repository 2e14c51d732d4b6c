/*
 * Carries an optional next page number, read from the JSON key next_page.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class CommunityMetadata(
    @Json(name = "next_page")
    val nextPage: Long?
)
