/*
 * Pairs a stream id with an upload URL, which Moshi reads from upload_url.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class StreamUploadEndpoint(
    val id: String,
    @Json(name = "upload_url") val uploadUrl: String
)
