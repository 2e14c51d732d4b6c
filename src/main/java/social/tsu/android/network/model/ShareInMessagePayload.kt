/*
 * Shares one resource, given by type string and id, from one sender id to one recipient id.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

class ShareInMessagePayload(
    @Json(name = "resourceable_type") val resourceType: String,
    @Json(name = "resourceable_id") val resourceId: Long,
    @Json(name = "sender_id") val senderId: Int,
    @Json(name = "recipient_id") val recipientId: Int
)
