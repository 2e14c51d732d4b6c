/*
 * Hashtag model; the JSON key main_hashtag_id maps onto mainHashTagId.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class HashTag(
    val id: Int,
    val text: String?,
    @Json(name = "main_hashtag_id") val mainHashTagId: Int
)
