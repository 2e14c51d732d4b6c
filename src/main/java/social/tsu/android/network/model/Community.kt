/*
 * Holds community settings mapped to JSON through Moshi's generated adapter, with ordering falling
 * back to "popular" when the key is absent.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Community(
    val name: String,
    val description: String,
    @Json(name = "topic_id") val topicId: Int,
    @Json(name = "require_moderation") val moderation: Boolean,
    val visibility: String,
    val picture: String?,
    val ordering: String = "popular"
)
