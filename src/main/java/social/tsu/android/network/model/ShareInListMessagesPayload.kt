/*
 * Shares one resource, given by type string and id, with several recipient ids; the body text may
 * be null.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

class ShareInListMessagesPayload(
    @Json(name = "resourceable_type") val resourceType: String,
    @Json(name = "resourceable_id") val resourceId: Long,
    @Json(name = "recipient_ids") val recipientIds: List<Int>,
    @Json(name = "body") val body: String?,
)
