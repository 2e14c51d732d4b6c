/*
 * Wraps the list of post view items that arrives under the JSON key views.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class PostViewsPayload(
    @Json(name = "views") val postViewsPayload: List<PostViewPayloadItem>,
)
