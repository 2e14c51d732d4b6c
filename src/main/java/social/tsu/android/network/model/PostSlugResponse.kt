/*
 * Slug lookup result; slug is nullable, so a missing or null JSON value is accepted.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class PostSlugResponse(
    @Json(name = "slug") val slug: String?,
)
